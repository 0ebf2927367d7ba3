/*
 * Passes menu events to a PaintView: a stroke width event sets the stroke width and a color event
 * sets the color. Any other event type is ignored, and invoke returns Unit.
 */
package com.lorrovia.sdk.ubform.screenshot.paint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class EventHandler implements Function1<PaintEvent, Unit> {
    private final PaintView paintView;

    EventHandler(PaintView paintView) {
        this.paintView = paintView;
    }

    @Override
    public Unit invoke(PaintEvent event) {
        if (event instanceof PaintEvent.StrokeWidth) {
            paintView.setStrokeWidth(((PaintEvent.StrokeWidth) event).getStrokeWidth());
        } else if (event instanceof PaintEvent.Color) {
            paintView.setColor(((PaintEvent.Color) event).getColor());
        }
        return Unit.INSTANCE;
    }
}
