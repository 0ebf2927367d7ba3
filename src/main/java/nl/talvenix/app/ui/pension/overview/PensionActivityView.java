/*
 * Wraps the overview screen's views and implements the presenter's display interface: a loading
 * indicator, an error view and a list fed by PensionOverviewAdapter. The constructor binds the
 * views through ButterKnife, wires header option changes, list actions and the optional tablet
 * documents button to the presenter, and creates the tooltip manager. Each show method toggles
 * loading and error visibility and refreshes the whole adapter.
 */
package nl.talvenix.app.ui.pension.overview;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elrelio.supertooltips.ToolTipRelativeLayout;

import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.pension.overview.adapter.PensionOverviewAdapter;
import nl.talvenix.app.ui.pension.views.PensionOptionsHeaderView;
import nl.talvenix.app.ui.utils.tooltips.AnchoredTooltip;
import nl.talvenix.app.ui.utils.tooltips.TooltipHelper;
import nl.talvenix.app.ui.utils.tooltips.TooltipShowListener;

public class PensionActivityView implements PensionOverviewPresenter.PensionView, TooltipShowListener {

    RecyclerView list;
    View loading;
    View error;
    PensionOptionsHeaderView header;
    ToolTipRelativeLayout toolTipContainer;
    View tint;

    /**
     * Present only in layouts that contain a tertiaryContainer; null otherwise.
     */
    @Nullable
    View tabletDocumentButton;

    private final PensionOverviewAdapter entriesAdapter;
    private final AnchoredTooltip tooltipManager;

    PensionActivityView(Activity activity, View view, PensionPresenter presenter) {
        // Must run first: every view field used below is null until binding fills it.
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        list.setLayoutManager(layoutManager);
        entriesAdapter = new PensionOverviewAdapter(view.getContext(), presenter);
        list.setAdapter(entriesAdapter);
        // Created after binding because it needs the bound tint view.
        tooltipManager = new AnchoredTooltip(activity, tint);

        header.setListener(presenter);
        // The help icon shows an HTML tooltip anchored to the view that was clicked.
        header.setHelpListener(view1 -> onTooltipShown(view1, TooltipHelper.getHtmlString(view1.getContext(), R.string.pension_details_tooltip, 0.83F)));

        if (tabletDocumentButton != null) {
            tabletDocumentButton.setOnClickListener(v -> presenter.openDocuments());
        }
    }

    public AnchoredTooltip getTooltipManager() {
        return tooltipManager;
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
        // The list keeps its last entries while the loading indicator is visible.
        error.setVisibility(View.GONE);
    }

    @Override
    public void showEntries(List<PensionOverviewItem> entries) {
        loading.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        entriesAdapter.setItems(entries);
        // Redraws every row, which also refreshes the selection state of unchanged items.
        entriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable t) {
        loading.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        // Empties the list so old entries are not shown beside the error.
        entriesAdapter.setItems(null);
        entriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTooltipShown(View view, CharSequence title) {
        TooltipHelper.showTooltip(tooltipManager, toolTipContainer, view, title);
    }
}
