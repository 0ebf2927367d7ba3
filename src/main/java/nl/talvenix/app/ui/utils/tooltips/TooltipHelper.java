/*
 * Builds tooltips whose content is a height-capped scroll view holding text, and shows them
 * through an AnchoredTooltip. showTooltip builds the new ToolTip, clears the current one, then
 * shows the new one. getHtmlString turns a string resource, formatted only when arguments are
 * given, into styled text.
 */
package nl.talvenix.app.ui.utils.tooltips;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrelio.supertooltips.ToolTipRelativeLayout;
import com.elrelio.supertooltips.ToolTip;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.utils.HtmlUtils;
import nl.talvenix.app.ui.utils.MaxHeightScrollView;

public class TooltipHelper {

    /**
     * Calls dismiss() on the tooltip before showing the new one at anchorView.
     */
    public static void showTooltip(AnchoredTooltip tooltip, ToolTipRelativeLayout root, View anchorView, CharSequence tooltipText) {
        ToolTip tipFormatter = createTooltip(root, anchorView, tooltipText);
        tooltip.dismiss();
        tooltip.show(tipFormatter, anchorView);
    }

    public static ToolTip createTooltip(ToolTipRelativeLayout root, View anchor, CharSequence tooltipText) {
        Context context = anchor.getContext();
        // Inflated with root so the layout params resolve, but attachToRoot is false, so the view
        // is not added to root here.
        MaxHeightScrollView tooltipView = (MaxHeightScrollView) LayoutInflater.from(context).inflate(R.layout.pension_details_tooltip_small, root, false);
        TextView textView = tooltipView.findViewById(R.id.content);

        ToolTip tipFormatter = new ToolTip();
        tipFormatter.withContentView(tooltipView);
        tipFormatter.withShadow();
        tipFormatter.withAnimationType(ToolTip.AnimationType.FROM_MASTER_VIEW);

        Rect anchorRect = new Rect();
        textView.setText(tooltipText);
        // getGlobalVisibleRect gives the visible part of the anchor in root coordinates, so its
        // bottom is measured down from the top.
        anchor.getGlobalVisibleRect(anchorRect);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int bottomBarPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, metrics);
        // Caps the tooltip to the room below the anchor, minus 36dp. For example, with a 1920px
        // screen, the anchor bottom at 1200 and density 3: 1920 - 1200 - 108 = 612px.
        int maxHeight = metrics.heightPixels - anchorRect.bottom - bottomBarPadding;
        tooltipView.setMaxHeight(maxHeight);

        return tipFormatter;
    }

    public static Spanned getHtmlString(Context context, int id, Object... args) {
        // Formatting happens only when args are given. Without args the raw resource is used, so a
        // literal % in it needs no escaping.
        String string = args != null && args.length > 0
                ? context.getString(id, args)
                : context.getString(id);

        return HtmlUtils.fromHtml(string);
    }
}
