/*
 * A LinearLayout that draws its children in reverse order, so the first child is drawn last and
 * covers the ones after it where they overlap.
 */
package nl.talvenix.app.ui.activity.service_contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ReversedLinearLayout extends LinearLayout {

    public ReversedLinearLayout(Context context) {
        this(context, null, 0);
    }

    public ReversedLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReversedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getChildDrawingOrder is consulted only after this flag is set.
        setChildrenDrawingOrderEnabled(true);
    }

    // Draws children in reverse order, so earlier children end up on top.
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // With 3 children, drawing step 0 returns child 2 and step 2 returns child 0.
        return childCount - 1 - i;
    }
}
