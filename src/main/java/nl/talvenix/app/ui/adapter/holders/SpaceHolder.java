/*
 * Empty spacer rows in a top or a bottom variant. The variant is fixed at construction and toggles
 * three Space views once, so bind() has nothing to do.
 */
package nl.talvenix.app.ui.adapter.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.legacy.widget.Space;

import nl.talvenix.app.R;

public class SpaceHolder extends BaseHolder {

    /**
     * Any variant other than TYPE_TOP is treated like TYPE_BOTTOM by applyVisibility.
     */
    public static final int TYPE_TOP = 0;
    public static final int TYPE_BOTTOM = 1;

    Space barSpace;

    Space topSpace;

    Space bottomSpace;

    private int variant;

    public SpaceHolder(final View itemView, final int variant) {
        super(itemView);
        this.variant = variant;
        // This runs after super(), which has already bound the three Space fields, so they are set
        // when it reads them.
        applyVisibility();
    }

    public static SpaceHolder createBottomSpace(final Context context, final ViewGroup parent) {
        return create(context, parent, TYPE_BOTTOM);
    }

    public static SpaceHolder createTopSpace(final Context context, final ViewGroup parent) {
        return create(context, parent, TYPE_TOP);
    }

    public static SpaceHolder create(final Context context, final ViewGroup parent, final int variant) {
        final View view = LayoutInflater.from(context).inflate(R.layout.holders_space, parent, false);

        return new SpaceHolder(view, variant);
    }

    @Override
    public void bind() {

    }

    public Holder applyVisibility() {
        // For TYPE_TOP (0), the bar and top spaces are visible and the bottom space is gone. For
        // TYPE_BOTTOM (1), it is the reverse.
        final boolean showTop = variant == TYPE_TOP;

        barSpace.setVisibility(showTop ? View.VISIBLE : View.GONE);
        topSpace.setVisibility(showTop ? View.VISIBLE : View.GONE);
        bottomSpace.setVisibility(showTop ? View.GONE : View.VISIBLE);

        return this;
    }
}
