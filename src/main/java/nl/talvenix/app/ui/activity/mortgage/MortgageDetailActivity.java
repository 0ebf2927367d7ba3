/*
 * Hosts the mortgage detail screen and hands most of its behaviour to a phone or tablet state
 * object. onCreate fetches MortgageDetailViewModel from the application navigator and applies the
 * intent's MortgageIntentParams to it. It then chooses TabletState or PhoneState from
 * R.bool.is_tablet and forwards that object the activity lifecycle, back presses and permission
 * results. The view model has to receive the params before addMenuItems runs, because the quick
 * actions offered depend on its quote mode.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.os.Bundle;

import androidx.annotation.NonNull;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.ActionFactory;
import nl.talvenix.app.actions.ui.QuickActionsController;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.ui.activity.mortgage.state.PhoneState;
import nl.talvenix.app.ui.activity.mortgage.state.StateLifecycleCallbacks;
import nl.talvenix.app.ui.activity.mortgage.state.TabletState;
import nl.talvenix.app.lorrovia.LorroviaManager;

public class MortgageDetailActivity extends NavigationDrawerActivity {
    private MortgageDetailViewModel viewModel;
    private StateLifecycleCallbacks state;
    public  MortgageIntentParams params;

    public MortgageDetailActivity() {
        super(false);
    }

    @Override
    public void onBackPressed() {
        // The state object handles back first; only when it returns false does the activity go
        // back with the slide-out animation.
        if (!state.onBackPressed()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is obtained from the navigator by class rather than created here.
        viewModel = MijnTalvenixApplication.fromActivity(this).getNavigator().get(MortgageDetailViewModel.class);
        params = MortgageIntentParams.fromIntent(getIntent());
        // fromIntent returns null when the intent carries no params, and applyParams then keeps
        // its existing values.
        getViewModel().applyParams(this.params, this);

        if (getResources().getBoolean(R.bool.is_tablet)) {
            state = new TabletState(this);
        } else {
            state = new PhoneState(this);
        }

        state.onCreate(savedInstanceState);

        addMenuItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        state.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        state.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracking and the feedback prompt run only while the inherited loading flag is false. The
        // flag is then set, so later resumes skip them unless it is reset elsewhere.
        if (!loading) {
            trackScreen(TrackingPage.MORTGAGE_DETAIL);
            LorroviaManager.trackSection("VS Hypotheken");
            LorroviaManager.showFeedback(this, "Random");
            loading = true;

        }
        // The state object is resumed on every resume, whether or not tracking ran.
        state.onResume();
    }

    public MortgageDetailViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Rent and FAQ actions are always added; the payoff and interest actions are added only when
     * not in quote mode.
     */
    public void addMenuItems() {
        QuickActionsController quickActions = getMenuHelper();
        quickActions.addAction(ActionFactory.hypotheekRentAction());
        if (!getViewModel().isQuoteMode()) {
            quickActions.addAction(ActionFactory.extraPayoffAction());
            quickActions.addAction(ActionFactory.fixedInterestAction());
            quickActions.addAction(ActionFactory.changeInterestAction());
        }
        quickActions.addAction(ActionFactory.hypotheekFaqAction());
    }



}
