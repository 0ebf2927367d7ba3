/*
 * Builds plain divider rows whose only content is a background color, fixed at construction. The
 * two named factories choose a color resource and then share create(), which inflates the divider
 * layout.
 */
package nl.talvenix.app.ui.adapter.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import nl.talvenix.app.R;

public final class DividerHolder extends BaseHolder {

    private int color;

    public DividerHolder(final View itemView, int color) {
        super(itemView);
        this.color = color;
        // The color is applied once here, and bind() does nothing, so a recycled divider keeps the
        // color it was created with.
        applyColor();
    }

    public static DividerHolder createDivider(Context context, ViewGroup parent) {
        return create(context, parent, ContextCompat.getColor(context, R.color.divider_color));
    }

    public static DividerHolder createWhiteDivider(Context context, ViewGroup parent) {
        return create(context, parent, ContextCompat.getColor(context, R.color.white));
    }

    public static DividerHolder create(final Context context, final ViewGroup parent, final int color) {
        final View view = LayoutInflater.from(context).inflate(R.layout.holders_divider, parent, false);

        return new DividerHolder(view, color);
    }

    @Override
    public void bind() {

    }

    /**
     * Returns this so a call can be chained; calling it again just applies the stored color again.
     */
    public Holder applyColor() {
        itemView.setBackgroundColor(color);

        return this;
    }
}
