/*
 * Two immutable menu events, one carrying a float stroke width and one an int color. The private
 * constructor lets only these nested classes extend PaintEvent.
 */
package com.lorrovia.sdk.ubform.screenshot.paint;

public abstract class PaintEvent {

    private PaintEvent() {}

    public static final class StrokeWidth extends PaintEvent {
        private final float strokeWidth;

        public StrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public final float getStrokeWidth() {
            return strokeWidth;
        }
    }

    public static final class Color extends PaintEvent {
        private final int color;

        public Color(int color) {
            this.color = color;
        }

        public final int getColor() {
            return color;
        }
    }
}
