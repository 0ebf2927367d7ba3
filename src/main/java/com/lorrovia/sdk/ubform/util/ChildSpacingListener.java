package com.lorrovia.sdk.ubform.util;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Space;

import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Spreads equally wide children across the parent once, on the first pre-draw pass after the
 * parent has been measured.
 */
public final class ChildSpacingListener implements ViewTreeObserver.OnPreDrawListener {

    private final LinearLayout parentLayout;
    private final int maxSpacing;
    private final int verticalPadding;

    /**
     * Updates the spacing between the children and the containers margins. If the equal spaces do not exceed maxSpacing, a full equal
     * spacing rule will apply between all children and the container edges. Otherwise, the maxSpacing will be used for intermediate
     * margins and the remaining space is split into the left and right margins.
     *
     * @param parent         Parent layout
     * @param maxSpacing     Maximum allowed spacing
     * @param verticalPadding Vertical padding of container
     */
    public ChildSpacingListener(LinearLayout parent, int maxSpacing, int verticalPadding) {
        this.parentLayout = parent;
        this.maxSpacing = maxSpacing;
        this.verticalPadding = verticalPadding;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the spacers added below, which change the layout, don't run this
        // listener again.
        parentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        View firstChild = parentLayout.getChildAt(0);
        // All children are taken to be as wide as the first one; an empty parent has no child 0
        // and fails here.
        int buttonsWidth = firstChild.getWidth() * parentLayout.getChildCount();
        int freeSpace = parentLayout.getWidth() - buttonsWidth;

        // n children leave n+1 gaps: two edge paddings and n-1 inner spaces. E.g. width 400 with
        // three 100-wide children leaves 100 free, 25 per gap.
        int spaceBetween = freeSpace / (parentLayout.getChildCount() + 1);
        // the equal spaces do not exceed maxSpacing, so all spaces can be equal
        if (spaceBetween <= maxSpacing) {
            parentLayout.setPadding(spaceBetween, verticalPadding, spaceBetween, verticalPadding);
            this.addSpacer(parentLayout, spaceBetween);
        } else {
            //take maxSpacing for center spaces
            int center = (parentLayout.getChildCount() - 1) * maxSpacing;
            // The edges share what the fixed inner spaces leave. E.g. free 300, three children,
            // maxSpacing 50: (300 - 100) / 2 = 100 per side.
            int remaining = (freeSpace - center) / 2;
            parentLayout.setPadding(remaining, verticalPadding, remaining, verticalPadding);
            this.addSpacer(parentLayout, maxSpacing);
        }
        return true;
    }

    private void addSpacer(LinearLayout parent, int space) {
        // odd positions between the children receive a spacer
        Iterable<Integer> spacerIds = RangesKt.until(0, parent.getChildCount() * 2 - 1);
        ArrayList<Object> destination = new ArrayList<>();

        for (Object element : spacerIds) {
            int it = ((Number) element).intValue();
            if (it % 2 == 1) {
                destination.add(element);
            }
        }

        Iterator iterator = destination.iterator();

        while (iterator.hasNext()) {
            int i = ((Number) iterator.next()).intValue();

            Context context = parent.getContext();
            parent.addView(createSpacer(context, space), i);
        }
    }

    private Space createSpacer(Context context, int space) {
        Space spacer = new Space(context);
        // Only the width carries the spacing; the height stays 1.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(space, 1);
        spacer.setLayoutParams(layoutParams);
        return spacer;
    }
}
