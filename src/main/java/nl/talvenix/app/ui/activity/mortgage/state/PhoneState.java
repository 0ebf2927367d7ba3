/*
 * Drives the phone layout of the mortgage detail screen as the activity's lifecycle delegate.
 * onCreate inflates the layout, binds views, wires four links and subscribes refreshState to the
 * view model's state before starting a load. Each state change then cross-fades between the
 * loading, error and content views, and ProductDetailsComponent refreshes as content appears.
 * Links open the bouwdepot, borrower-details or advisor screens through createTabIntent, or the
 * documents list. onDestroy removes the listener that onCreate added.
 */
package nl.talvenix.app.ui.activity.mortgage.state;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.Nullable;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.QuickActionsController;
import nl.talvenix.app.ui.activity.AdvisorActivity;
import nl.talvenix.app.ui.activity.documents.NewDocumentsActivity;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;
import nl.talvenix.app.ui.activity.mortgage.MortgageBorrowerDetailsActivity;
import nl.talvenix.app.ui.activity.mortgage.MortgageBouwdepotActivity;
import nl.talvenix.app.ui.activity.mortgage.MortgageDetailActivity;
import nl.talvenix.app.ui.activity.mortgage.MortgageDetailViewModel;
import nl.talvenix.app.ui.utils.AnimatorCallbacks;
import nl.talvenix.app.ui.utils.callbacks.VoidCallback;

public final class PhoneState implements StateLifecycleCallbacks {

    /**
     * Filled in by PhoneState_ViewBinding when setupViews binds, and nulled again by its unbind.
     */
    public View content;
    public View loading;
    public View error;
    private final MortgageDetailActivity activity;
    protected ViewGroup detailsContainer;
    private final ProductDetailsComponent productDetails;

    public PhoneState(MortgageDetailActivity activity) {
        this.activity = activity;
        this.productDetails = new ProductDetailsComponent(activity);
    }

    private MortgageDetailViewModel getDetailState() {
        return activity.getViewModel();
    }

    /**
     * Order matters here. The layout must be set before binding, and binding must fill
     * detailsContainer before the details content is inflated into it. ProductDetailsComponent can
     * only bind after that inflation puts its views in place.
     */
    private void setupViews() {
        // Set view
        activity.setContentView(R.layout.activity_mortgage_detail);
        butterknife.ButterKnife.bind(this, activity);
        activity.getLayoutInflater().inflate(R.layout.content_mortgage_details, detailsContainer);

        productDetails.bindViews(detailsContainer);

        // The tab numbers here must match the cases in createTabIntent: 0 bouwdepot, 1 borrower
        // details, 2 advisor.
        activity.contentFrame.findViewById(R.id.bouwdepot_link)
                .setOnClickListener(view -> this.startTab(0));

        activity.contentFrame.findViewById(R.id.hypotheekdetails_link)
                .setOnClickListener(view -> this.startTab(1));

        activity.contentFrame.findViewById(R.id.documents_link)
                .setOnClickListener(view -> this.openDocuments());

        activity.contentFrame.findViewById(R.id.mijn_advisor_link)
                .setOnClickListener(view -> this.startTab(2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setupViews();
        new QuickActionsController(activity, 3);

        // The listener is registered before the first render and before load, so state changes
        // triggered by load reach refreshState. The screen starts in whatever state the view model
        // already holds.
        getDetailState().getState().addListener(refreshListener);
        refreshState();
        getDetailState().load();
    }

    public void backBtnClick(View view) {
        activity.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onResume() {
        // Renders again on every resume, in addition to the refreshes driven by the listener.
        refreshState();
    }

    void onRetryErrorClicked() {
        getDetailState().load();
    }

    /**
     * Cancelling first stops any fade still running on this view before the new listener and
     * target alpha are set. The view becomes GONE only when the animation ends, so it stays
     * visible while fading.
     */
    private void fadeOut(View view) {
        final ViewPropertyAnimator animator = view.animate();
        final AnimatorCallbacks callback = new AnimatorCallbacks();
        callback.setOnEndListener(animation -> view.setVisibility(View.GONE));
        animator.cancel();
        animator.setListener(callback).alpha(0);
    }

    @Override
    public boolean onBackPressed() {
        return AppUtils.closeDrawerIfOpen(activity.drawerLayout);
    }

    // Refresh the view upon state changes
    private final Runnable refreshListener = this::refreshState;

    /**
     * Refreshes the state-dependent aspects of the UI.
     *
     * While loading, the loading view is shown; on failure, the error view is shown;
     * otherwise the content view is faded in and the product details are refreshed.
     */
    private void refreshState()
    {
        // Loading is checked before failure, so a retry in progress shows the loading view even if
        // the previous load failed.
        if (getDetailState().isLoading()) {
            // Set view to loading
            // Fade out content view
            fadeOutAll(content, error);

            // Fade in loading view
            showView(loading);

        } else if(getDetailState().isFailed()) {
            // Set view to error
            // Fade out content view
            fadeOutAll(content, loading);

            // Fade in error view
            showView(error);

        } else {
            // Set view to ready / content
            // Fade out loading view
            fadeOutAll(loading, error);

            // Fade in content view
            fadeIn(content, productDetails::refresh);
        }
    }

    /**
     * Visibility switches to VISIBLE at animation start rather than at once, and startAction runs
     * at that same moment. For content this refreshes the product details just as the fade begins.
     * A view left at alpha 0 by fadeOut fades back up to 1.
     */
    private void fadeIn(View view, @Nullable VoidCallback startAction) {
        final ViewPropertyAnimator animator = view.animate();
        final AnimatorCallbacks callback = new AnimatorCallbacks();
        callback.setOnStartListener(animation -> {
            view.setVisibility(View.VISIBLE);
            if (startAction != null) {
                startAction.call();
            }
        });
        animator.cancel();
        animator.setListener(callback).alpha(1);
    }

    private void fadeOutAll(View... views) {
        for (View view : views) {
            fadeOut(view);
        }
    }

    private void showView(View view) {
        fadeIn(view, null);
    }

    /**
     * Opens the documents screen for the mortgages category with a slide-in-from-right transition.
     */
    public void openDocuments() {
        final Intent intent = NewDocumentsActivity.factory.createIntent(activity, DocumentCategory.MORTGAGES);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void startTab(int tab) {
        activity.startActivity(createTabIntent(tab));
    }

    @Override
    public void onDestroy() {
        // Unregister listener
        getDetailState().getState().removeListener(refreshListener);
    }

    /**
     * Maps 0, 1 and 2 to the bouwdepot, borrower-details and advisor screens; any other number
     * throws IllegalArgumentException. Case 2 reads the advisor from the current state value, so
     * it needs that value to be present.
     */
    public Intent createTabIntent(int tab) {
        switch (tab) {
        case 0:
            return activity.params.createIntent(activity, MortgageBouwdepotActivity.class);
        case 1:
            return new Intent(activity, MortgageBorrowerDetailsActivity.class);
        case 2:
            return AdvisorActivity
                .createIntent(activity, getDetailState().getState().getValue().getAdvisor());
        default:
            throw new IllegalArgumentException();
        }
    }
}
