/*
 * Callback with one method that takes a tooltip view and the content shown in it.
 */
package nl.talvenix.app.ui.utils.tooltips;

import android.view.View;

public interface TooltipShowListener {

    void onTooltipShown(View tooltipView, CharSequence content);
}
