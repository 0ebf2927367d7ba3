/*
 * Extends the library's ToolTipManager so that an optional anchor view appears while a tooltip is
 * up and fades away when it goes. show() makes the anchor visible at half opacity. dismiss(), a
 * click on the tooltip, or a click on the anchor fades it to transparent and then hides it. With a
 * null anchor the class acts as the plain manager.
 */
package nl.talvenix.app.ui.utils.tooltips;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.annotation.Nullable;

import com.elrelio.supertooltips.ToolTip;
import com.elrelio.supertooltips.ToolTipManager;
import com.elrelio.supertooltips.ToolTipView;

public class AnchoredTooltip extends ToolTipManager {

    private final View anchor;
    private final boolean hasAnchor;

    public AnchoredTooltip(Activity context, @Nullable View anchor) {
        super(context);
        this.anchor=anchor;
        this.hasAnchor=anchor!=null;
        // Clicking the anchor calls dismiss(), the same path dismissIfShowing uses.
        if(hasAnchor)
            anchor.setOnClickListener(this::onAnchorClick);
    }

    @Override
    public void show(ToolTip tooltip, final View view) {
        super.show(tooltip,view);
        if(hasAnchor) {
            // Cancelling first stops a running fade-out, whose end action would otherwise hide the
            // anchor again after it was shown.
            anchor.animate().cancel();
            anchor.animate().alpha(0.5f);
            anchor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onToolTipViewClicked(ToolTipView tooltipObject) {
        super.onToolTipViewClicked(tooltipObject);
        fadeOutAnchor();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        fadeOutAnchor();
    }

    public boolean dismissIfShowing(){
        // Read before dismiss() runs, so the result reflects the state prior to dismissal.
        final boolean showing= toolTipView!=null && toolTipView.getParent()!=null;
        dismiss();
        return showing;
    }

    private void onAnchorClick(View v) {
        dismiss();
    }

    private void fadeOutAnchor() {
        if (hasAnchor){
            anchor.animate().cancel();
            // The animated fade with an end action needs API 16, so below that the anchor is
            // hidden at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                anchor.animate().alpha(0.0f)
                        .withEndAction(() -> anchor.setVisibility(View.INVISIBLE));
            } else {
                anchor.setVisibility(View.INVISIBLE);
            }
        }
    }
}
