/*
 * Hosts the PPI pension flow as a sequence of fragments swapped into one container. Fragments ask
 * for the next screen through handleEvent with a PensionDetailsView value; it tracks the screen,
 * sets the header title, builds a new fragment and replaces the current one with a forward or
 * backward slide. The activity remembers the current screen and fragment, so the back key either
 * leaves from the details screen or is passed to the current fragment, which chooses the screen to
 * return to. onCreate starts the flow on the details screen.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.views.TabletHeader;
import nl.talvenix.app.lorrovia.LorroviaManager;

public class PpiPensionDetailsActivity extends NavigationDrawerActivity implements PpiView {

    /**
     * Every screen the flow can show; each value has its own case in handleEvent, which chooses
     * the fragment class and the tracking title.
     */
    public enum PensionDetailsView {
        DETAILS_VIEW,
        PENSION_POT_VIEW,
        PENSION_SCENARIO_VIEW,
        PENSION_SCENARIO_INFO_VIEW,
        PENSION_AOW_DETAILS_VIEW,
        PENSION_RISK_PROFILE_VIEW,
        PENSION_RISK_PROFILE_INTRO_VIEW,
        PENSION_FIN_SITUATION_VIEW,
        PENSION_QUESTIONAIRE_VIEW,
        PENSION_QUESTIONAIRE_OUTCOME_VIEW,
        PENSION_FINAL_RESULT_SCENARIOS_VIEW,
        PENSION_FINAL_INVESTMENT_PROFILE_VIEW,
        PENSION_FINAL_CONFIRM_REQUEST_VIEW,
        PENSION_ANW_HIAAT_FORM_VIEW,
        PENSION_ANW_HIAAT_MORE_INFO,
        PENSION_PARTNER_VIEW
    }

    /**
     * Fragment last placed in the container; onBackPressed forwards dismissal to it.
     */
    private Fragment currentFragment;
    /**
     * Screen last shown; only DETAILS_VIEW lets the back key use the default handling.
     */
    private PensionDetailsView currentView;

    /**
     * Set in onCreate; chooses between the phone title view and the tablet header.
     */
    private boolean isTablet;
    /**
     * Last message given to showMessage; null until the first call.
     */
    private String subtitle;

    /**
     * Phones show the title in a plain text view and tablets in the header's primary text, so each
     * layout has to provide the matching id.
     */
    private void setDynamicTitle(String title) {
        if (!isTablet) {
            CustomTalvenixTextView view = findViewById(R.id.dynamic_title);
            view.setText(title);
        } else {
            TabletHeader header = findViewById(R.id.header);
            header.setPrimaryText(title);
        }
    }

    @Override
    @Deprecated
    public void handleEvent(PensionDetailsView view, boolean isBack) {
        // The title is reset to the default first, so screens whose case sets no banner show the
        // default and no banner from an earlier screen is left behind.
        currentView = view;
        setDynamicTitle(getString(R.string.talvenix_capital));

        // Each case logs the screen with its lowercased title and creates a new fragment instance,
        // so no fragment state carries over between screens.
        switch (view) {
            case DETAILS_VIEW:
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_details_title).toLowerCase());
                currentFragment = new PpiPensionDetailsFragment();
                break;
            case PENSION_POT_VIEW:
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_pot_title).toLowerCase());
                currentFragment = new PensionPotFragment();
                break;
            case PENSION_SCENARIO_VIEW:
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_scenario_title).toLowerCase());
                currentFragment = new ScenarioFragment();
                break;
            case PENSION_SCENARIO_INFO_VIEW:
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_scenario_info_title).toLowerCase());
                currentFragment = new ScenarioInfoFragment();
                break;
            case PENSION_AOW_DETAILS_VIEW:
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_aow_details_title).toLowerCase());
                currentFragment = new PpiAowDetailsFragment();
                break;
            case PENSION_RISK_PROFILE_VIEW:
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_riskprofile_title).toLowerCase());
                currentFragment = new PpiRiskProfileFragment();
                break;
            case PENSION_RISK_PROFILE_INTRO_VIEW:
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_riskprofile_intro_title).toLowerCase());
                currentFragment = new RiskProfileIntroFragment();
                break;
            case PENSION_FIN_SITUATION_VIEW:
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_fin_situation_title).toLowerCase());
                // The financial-situation screen and the five questionnaire and final-step screens
                // after it replace the default title with this same banner text.
                setDynamicTitle(getString(R.string.ppi_pension_fin_situation_banner_text));
                currentFragment = new FinancialSituationFragment();
                break;
            case PENSION_QUESTIONAIRE_VIEW:
                setDynamicTitle(getString(R.string.ppi_pension_fin_situation_banner_text));
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_question_title).toLowerCase());
                currentFragment = new PpiQuestionFragment();
                break;
            case PENSION_QUESTIONAIRE_OUTCOME_VIEW:
                setDynamicTitle(getString(R.string.ppi_pension_fin_situation_banner_text));
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_question_outcome_title).toLowerCase());
                currentFragment = new PpiOutcomeFragment();
                break;
            case PENSION_FINAL_RESULT_SCENARIOS_VIEW:
                setDynamicTitle(getString(R.string.ppi_pension_fin_situation_banner_text));
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_final_scenario_title).toLowerCase());
                currentFragment = new ResultScenariosFragment();
                break;
            case PENSION_FINAL_INVESTMENT_PROFILE_VIEW:
                setDynamicTitle(getString(R.string.ppi_pension_fin_situation_banner_text));
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_final_investment_title).toLowerCase());
                currentFragment = new RiskProfileFragment();
                break;
            case PENSION_FINAL_CONFIRM_REQUEST_VIEW:
                setDynamicTitle(getString(R.string.ppi_pension_fin_situation_banner_text));
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_final_confirm_request_title).toLowerCase());
                currentFragment = new FinalConfirmFragment();
                break;
            case PENSION_ANW_HIAAT_FORM_VIEW:
                // The ANW hiaat form has its own header text, while the more-info screen below
                // keeps the default title.
                setDynamicTitle(getString(R.string.ppi_pension_anw_hiaat_header));
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_anw_hiaat_title).toLowerCase());
                currentFragment = new PensionAnwHiaatFormFragment();
                break;
            case PENSION_PARTNER_VIEW:
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_partner_pension_title).toLowerCase());
                currentFragment = new PartnerPensionOverviewFragment();
                break;
            case PENSION_ANW_HIAAT_MORE_INFO:
                trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_anw_hiaat_more_info).toLowerCase());
                currentFragment = new PpiAnwHiaatMoreInfoFragment();
                break;
            default:
                break;
        }

        if (currentFragment != null) {

            // Going back slides the new screen in from the left and the old one out to the right;
            // going forward is the mirror image.
            int inAnim = isBack ? R.anim.slide_in_left : R.anim.slide_in_right;
            int outAnim = isBack ? R.anim.slide_out_right : R.anim.slide_out_left;

            FragmentManager fragmentManager = getSupportFragmentManager();
            // The transaction is not added to the back stack, so going back is handled by
            // onBackPressed below, not by the fragment manager.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(inAnim, outAnim)
                    .replace(R.id.details_container, currentFragment)
                    .commit();

            // Every screen change starts scrolled to the top.
            ScrollView sv = findViewById(R.id.main_scroll_layout);
            sv.scrollTo(0, 0);
        }
    }

    @Override
    public void showMessage(String message) {
        // Only stored here; getSubtitle hands it back on request.
        subtitle = message;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void onBackPressed() {
        // On the details screen the default back handling applies; anywhere else the current
        // fragment decides, and a fragment that is not an AccountListener makes back do nothing.
        if (currentView == PensionDetailsView.DETAILS_VIEW) {
            super.onBackPressed();
        } else if (currentFragment != null && currentFragment instanceof AccountListener) {
            ((AccountListener) currentFragment).notifyDismissed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before any call to handleEvent, which relies on it for the title.
        isTablet = getResources().getBoolean(R.bool.is_tablet);

        LayoutInflater inflater = getLayoutInflater();
        // The flow layout goes into the drawer activity's content frame before the first fragment
        // is placed in details_container.
        inflater.inflate(R.layout.ppi_overview_layout, contentFrame);

        showDetailsView();
    }

    private void showDetailsView() {
        // Works like handleEvent for DETAILS_VIEW, except that this first instance gets the
        // show_pop_up argument; returning to the details screen through handleEvent creates a
        // fragment without that argument.
        currentFragment = new PpiPensionDetailsFragment();
        trackScreen(TrackingPage.TALVENIX_CAPPITAL, getString(R.string.ppi_pension_details_title).toLowerCase());

        // The first page is asked to show its pop-up.
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_pop_up",true);
        currentFragment.setArguments(bundle);

        currentView = PensionDetailsView.DETAILS_VIEW;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Always uses the forward animation, and unlike handleEvent it changes no title and does
        // not reset the scroll position.
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.details_container, currentFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loading is inherited; once it is set below, the tracking and feedback calls are skipped
        // on later resumes unless it goes back to false.
        if (!loading) {
            trackScreen(TrackingPage.PPI_PENSIONS_DETAIL);
            LorroviaManager.trackSection("VS Pensioen");
            LorroviaManager.showFeedback(this, "Random");
            loading = true;
        }
    }
}
