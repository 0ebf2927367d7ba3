/*
 * Drives the entitlement screen's widgets for the presenter. It binds views from the given root,
 * fills the RecyclerView adapter when rows arrive, passes header selections to the view model, and
 * turns row clicks into tooltips or the AOW info screen. Tooltips go through listener, which
 * defaults to this view when the tooltip views exist and can be replaced with setListener, as the
 * fragment does with its host.
 */
package nl.talvenix.app.ui.pension.entitlement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elrelio.supertooltips.ToolTipRelativeLayout;

import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.models.pension.EntitlementViewModel;
import nl.talvenix.app.models.pension.view.Accrual;
import nl.talvenix.app.models.pension.view.Period;
import nl.talvenix.app.ui.pension.aow.AowInfoActivity;
import nl.talvenix.app.ui.pension.entitlement.row.EntitlementAdapter;
import nl.talvenix.app.ui.pension.entitlement.row.EntitlementRowType;
import nl.talvenix.app.ui.pension.views.PensionOptionsHeaderView;
import nl.talvenix.app.ui.pension.views.SelectionStore;
import nl.talvenix.app.ui.utils.tooltips.AnchoredTooltip;
import nl.talvenix.app.ui.utils.tooltips.TooltipHelper;
import nl.talvenix.app.ui.utils.tooltips.TooltipShowListener;

public class EntitlementView
        implements EntitlementPresenter.EntitlementCallback,
        TooltipShowListener,
        EntitlementAdapter.ItemClickListener {
    RecyclerView list;
    View loading;
    View error;
    PensionOptionsHeaderView header;
    ToolTipRelativeLayout toolTipContainer;
    View tint;

    private final EntitlementAdapter adapter;
    private final AnchoredTooltip toolTipHelper;
    private TooltipShowListener listener;

    EntitlementView(Activity activity, View source, EntitlementViewModel viewModel) {
        // Binding fills the view fields; list is required, while the other views may be null,
        // which the checks below handle.
        ButterKnife.bind(this, source);
        LinearLayoutManager layoutManager = new LinearLayoutManager(source.getContext());
        list.setLayoutManager(layoutManager);
        adapter = new EntitlementAdapter(this);
        list.setAdapter(adapter);

        if (header != null) {
            header.setListener(viewModel);
        }

        // Tooltip support needs an activity and both tooltip views. Otherwise toolTipHelper stays
        // null and listener stays unset until setListener is called.
        if (activity != null && toolTipContainer != null && tint != null) {
            toolTipHelper = new AnchoredTooltip(activity, tint);
            listener = this;
        } else {
            toolTipHelper = null;
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void showEntitlements(List<EntitlementItem> items) {
        // Replaces the adapter's rows outright and redraws the whole list.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    // TooltipShowListener
    @Override
    public void onTooltipShown(View anchor, CharSequence text) {
        // Shows the text anchored at the tapped view, using the helper and container made in the
        // constructor.
        TooltipHelper.showTooltip(toolTipHelper, toolTipContainer, anchor, text);
    }

    // EntitlementAdapter
    @Override
    public void onItemClick(EntitlementItem roadmapItem, int position) {
        // Only AOW heading rows react to a row click, opening the AOW info screen; every other row
        // type is ignored.
        if (roadmapItem.getType() == EntitlementRowType.AOW) {
            list.getContext().startActivity(new Intent(list.getContext(), AowInfoActivity.class));
        }
    }

    @Override
    public void onItemViewClick(
            EntitlementItem item,
            int position,
            View anchor) {
        final int resourceId;

        // Picks the tooltip text for the row type; types without a case here return without
        // showing anything.
        switch (item.getType()) {
            case SALARY:
                resourceId = R.string.pension_details_tooltip_salary;
                break;

            case TALVENIX_PENSION:
                resourceId = R.string.pension_details_tooltip_talvenix_pension;
                break;

            case NET_PENSION:
                resourceId = R.string.pension_details_tooltip_net_pension;
                break;

            case AOW:
                resourceId = R.string.pension_details_tooltip_aow;
                break;

            case OTHERS:
                resourceId = R.string.pension_details_tooltip_others;
                break;

            default:
                return;
        }

        Context context = anchor.getContext();
        // The string resource is read as HTML, so the tooltip can show formatted text.
        Spanned text = TooltipHelper.getHtmlString(context, resourceId);

        listener.onTooltipShown(anchor, text);
    }

    public void setOptions(Accrual accrual, Period period) {
        if (header != null) {
            // Each enum's ordinal is used as the selector index, and refresh then redraws the
            // header.
            header.getAdapter().setSelectionIndex(SelectionStore.SelectionKind.ACCRUAL, accrual.ordinal());
            header.getAdapter().setSelectionIndex(SelectionStore.SelectionKind.PERIOD, period.ordinal());
            header.refresh();
        }
    }

    public void setListener(TooltipShowListener listener) {
        // Passing null stops forwarding; the fragment does this on pause and sets its host again
        // on resume.
        this.listener = listener;
    }
}
