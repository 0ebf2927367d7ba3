package com.elrelio.supertooltips;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elrelio.supertooltips.exception.ViewNotFoundException;

/**
 * Shows one tooltip at a time in the activity's {@link ToolTipRelativeLayout}; tapping the
 * tooltip dismisses it.
 */
public class ToolTipManager implements ToolTipView.OnToolTipViewClickedListener {

    private Activity activity;
    /** The tooltip on screen, or null. */
    protected ToolTipView toolTipView;

    public ToolTipManager(Activity activity) {
        this.activity = activity;
    }

    /** Replaces any open tooltip with one for toolTip, pointing at view. */
    public void show(ToolTip toolTip, View view) {
        dismiss();
        ToolTipRelativeLayout container = findContainer(activity.getWindow().getDecorView());
        if (container == null) {
            throw new ViewNotFoundException();
        }
        toolTipView = container.showToolTipForView(toolTip, view);
        toolTipView.setOnToolTipViewClickedListener(this);
    }

    @Override
    public void onToolTipViewClicked(ToolTipView view) {
        if (view == toolTipView) {
            toolTipView = null;
        }
        view.remove();
    }

    public void dismiss() {
        if (toolTipView != null) {
            toolTipView.remove();
            toolTipView = null;
        }
    }

    /** Dismisses the open tooltip and lets go of the activity. */
    public void destroy() {
        dismiss();
        activity = null;
    }

    private static ToolTipRelativeLayout findContainer(View view) {
        if (view instanceof ToolTipRelativeLayout) {
            return (ToolTipRelativeLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ToolTipRelativeLayout found = findContainer(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
