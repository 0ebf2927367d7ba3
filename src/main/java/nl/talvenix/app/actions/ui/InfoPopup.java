/*
 * Shows a white, rounded text popup next to an anchor view. The Builder gathers text, corner
 * radius, border width, cancelability and side, and show() both builds and displays the popup in a
 * single step. The constructor measures the text to place the popup above the anchor when TOP is
 * requested; any other gravity leaves it as a plain drop-down below. The instance then only
 * reports whether it is showing and dismisses it.
 */
package nl.talvenix.app.actions.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small text popup anchored to a view, shown above it (Gravity.TOP) or below it.
 */
public class InfoPopup {

    private final PopupWindow window;

    private InfoPopup(Builder builder) {
        Context context = builder.anchor.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText(builder.text);
        text.setTextColor(Color.BLACK);
        // Spacing is given in dp and converted with the display density: 12dp at density 2 is 24
        // px.
        int padding = (int) (12 * density);
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // arrowWidth only sets the border width, as half of it in pixels, at least 1: arrowWidth 4
        // at density 2 gives a 4 px stroke, and 0 gives 1 px.
        background.setStroke((int) Math.max(1, builder.arrowWidth * density / 2), Color.LTGRAY);
        background.setCornerRadius(builder.cornerRadius * density);
        text.setBackground(background);

        window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // When cancelable, the window is outside-touchable and focusable, and a tap on the text
        // dismisses it; when not cancelable, only dismiss() closes it.
        window.setOutsideTouchable(builder.cancelable);
        window.setFocusable(builder.cancelable);
        if (builder.cancelable) {
            text.setOnClickListener(v -> window.dismiss());
        }
        // Measured without limits so its natural height is known before the window lays it out.
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A drop-down starts at the anchor's bottom edge, so moving up by the anchor's height plus
        // the popup's height puts it just above. With a 48 px anchor and a 100 px popup, the
        // offset is -148. An anchor not yet laid out has height 0.
        int yOffset = builder.gravity == Gravity.TOP ? -(builder.anchor.getHeight() + text.getMeasuredHeight()) : 0;
        window.showAsDropDown(builder.anchor, 0, yOffset);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    public static class Builder {
        private final View anchor;
        private CharSequence text;
        private float cornerRadius;
        private float arrowWidth;
        private boolean cancelable;
        /**
         * Below the anchor unless setGravity(Gravity.TOP) is called.
         */
        private int gravity = Gravity.BOTTOM;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setArrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Each call creates and shows another popup.
         */
        public InfoPopup show() {
            return new InfoPopup(this);
        }
    }
}
