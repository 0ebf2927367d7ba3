/*
 * Hosts the pension overview screen and serves as its router. onCreate builds the presenter and
 * the view wrapper around the drawer layout; onResume attaches the presenter, which starts a load,
 * and onPause detaches it, so loading restarts on every resume. When the presenter asks to open an
 * entitlement, a tablet (isTablet, filled in by the view binding) swaps an EntitlementFragment
 * into the container, while a phone starts EntitlementActivity. Option changes reach that fragment
 * only while it is the one shown in the container.
 */
package nl.talvenix.app.ui.pension.overview;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.elrelio.supertooltips.ToolTipRelativeLayout;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.QuickActionsController;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.models.pension.view.Accrual;
import nl.talvenix.app.models.pension.view.Period;
import nl.talvenix.app.ui.activity.documents.NewDocumentsActivity;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;
import nl.talvenix.app.ui.pension.entitlement.EntitlementActivity;
import nl.talvenix.app.ui.pension.entitlement.EntitlementFragment;
import nl.talvenix.app.ui.utils.tooltips.TooltipShowListener;
import nl.talvenix.app.lorrovia.LorroviaManager;

public class PensionActivity extends NavigationDrawerActivity implements PensionOverviewPresenter.PensionRouter {

    ToolTipRelativeLayout toolTipContainer;
    View tint;
    private PensionOverviewPresenter presenter;
    private PensionActivityView activityView;
    /**
     * Ensures the screen tracking and feedback prompt fire once per activity instance rather than
     * on every resume.
     */
    private boolean screenTracked;
    /**
     * Set from the is_tablet resource by the view binding class, not by code in this class.
     */
    boolean isTablet;

    public PensionActivity() {
        super(false);
    }

    /**
     * Does nothing on a phone; replace discards any detail fragment already in the container.
     */
    public void showTabletEntitlement(int index, Accrual accrual, Period period) {
        if (isTablet) {
            EntitlementFragment fragment = EntitlementFragment.newInstance(index, accrual, period);
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        }
    }

    @Override
    public void openDocuments() {
        startActivity(NewDocumentsActivity.factory.createIntent(this, DocumentCategory.PENSION));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open tooltip; the normal back behavior runs only when no tooltip
        // was showing.
        if (!activityView.getTooltipManager().dismissIfShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pension_details);

        presenter = new PensionOverviewPresenter();
        activityView = new PensionActivityView(this, findViewById(R.id.drawer_layout), presenter);
        new QuickActionsController(this, 6);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching clears view and router and disposes the load subscription, so no results are
        // delivered while paused.
        presenter.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity serves as both the router and the context the presenter loads with.
        presenter.attach(activityView, this, this);

        if (!screenTracked) {
            trackScreen(TrackingPage.PENSIONS_DETAIL);
            LorroviaManager.trackSection("VS Pensioen");
            LorroviaManager.showFeedback(this, "Random");
            screenTracked = true;
        }
    }

    public TooltipShowListener getTooltipHost() {
        return activityView;
    }

    @Override
    public void openEntitlement(int index, PensionOverviewItem item, Accrual accrual, Period period) {
        if (isTablet) {
            showTabletEntitlement(index, accrual, period);
        } else {
            startActivity(EntitlementActivity.createIntent(this, index, accrual, period));
        }
        // Tracked after navigating in both layouts, with the item's label as extra information.
        trackScreen(TrackingPage.PENSION_INCOME, item.label);
    }

    @Override
    public void updateDetail(Accrual accrual, Period period) {
        // On a phone, or before any detail was opened, the container holds no EntitlementFragment
        // and the call does nothing.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof EntitlementFragment) {
            ((EntitlementFragment) fragment).setOptions(accrual, period);
        }
    }
}
