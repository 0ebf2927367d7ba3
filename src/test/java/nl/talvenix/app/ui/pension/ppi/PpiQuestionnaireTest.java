/*
 * Drives the risk-profile questionnaire of PpiPensionDetailsActivity under Robolectric. Each test
 * logs in, builds the activity, waits for the payout text and then calls handleEvent to open the
 * financial-situation view. One test checks which answer enables the next button. The other
 * answers the financial situation, confirms the dialog and takes the six questions with the B
 * choice each time. It then checks the offensive outcome, views the scenarios and confirms the
 * profile. After the caches are cleared, a new activity shows that profile.
 */
package nl.talvenix.app.ui.pension.ppi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The risk-profile questionnaire (behind PPI_PROFILE_EDITOR, entered here as the intro page does):
 * the financial situation starts the risk tool, whose questions lead to a risk profile.
 */
@RunWith(RobolectricTestRunner.class)
public class PpiQuestionnaireTest {

    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    private PpiPensionDetailsActivity activity;

    /**
     * The id must belong to a RadioButton that is on screen, or the cast or the call throws.
     */
    private void check(int id) {
        ((RadioButton) activity.findViewById(id)).setChecked(true);
    }

    /**
     * Returns "" for a view not yet on screen, so waitFor can poll for text before the screen
     * exists without throwing.
     */
    private String text(int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /**
     * Clicks R.id.button of the latest dialog without waiting, so the dialog must already be
     * shown.
     */
    private void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button).performClick();
    }

    @Test
    public void anOtherPensionSizeChosenLastEnablesTheNextButton() {
        Context context = ApplicationProvider.getApplicationContext();
        ReplacementServerRule.logIn();
        activity = Robolectric.buildActivity(PpiPensionDetailsActivity.class, new Intent(context, PpiPensionDetailsActivity.class)).setup().get();
        ReplacementServerRule.waitFor(() -> text(R.id.monthly_payout_value_field).length() > 0);

        // Opens the financial-situation view directly instead of by clicking through the intro
        // page.
        activity.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_FIN_SITUATION_VIEW, false);
        ReplacementServerRule.waitFor(() -> activity.findViewById(R.id.radio_query1_option1) != null);
        check(R.id.radio_query1_option1);
        check(R.id.radio_query3_option2);
        check(R.id.radio_query2_option1);
        View next = activity.findViewById(R.id.pension_fin_situation_button);
        // With the three main questions answered the button is still disabled.
        assertFalse(next.isEnabled());
        // Another pension, its size given by one of the options that need no amount.
        check(R.id.radio_subquery2_option3);
        // The sub-question answer, checked last, is the one that enables the button.
        assertTrue(next.isEnabled());
    }

    @Test
    public void financialSituationAndSixQuestionsGiveTheRiskProfile() {
        Context context = ApplicationProvider.getApplicationContext();
        ReplacementServerRule.logIn();
        activity = Robolectric.buildActivity(PpiPensionDetailsActivity.class, new Intent(context, PpiPensionDetailsActivity.class)).setup().get();
        ReplacementServerRule.waitFor(() -> text(R.id.monthly_payout_value_field).length() > 0);
        // The profile before the questionnaire; the last wait expects a different text.
        assertEquals("Neutrale Life Cycle", text(R.id.ppi_overview_riskprofiletext));

        activity.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_FIN_SITUATION_VIEW, false);
        ReplacementServerRule.waitFor(() -> activity.findViewById(R.id.radio_query1_option1) != null);
        check(R.id.radio_query1_option1);
        check(R.id.radio_query2_option2);
        check(R.id.radio_query3_option2);
        activity.findViewById(R.id.pension_fin_situation_button).performClick();
        // The dialog's button is what starts the risk tool's questions.
        confirmDialog();

        // Questions 1 to 5 come from the server in turn; the fifth is followed by an information
        // dialog and the last question.
        for (int question = 1; question <= 6; question++) {
            // Questions 1 to 5 carry a numbered title; the sixth uses its own string resource.
            String title = "Vraag " + question + " van 6";
            if (question == 6) {
                title = context.getString(R.string.ppi_pension_question_title_last);
            }
            // Copied into a final local so the lambda can use it.
            final String expected = title;
            // Each question loads from the server, so the test waits for the title of that
            // question before answering.
            ReplacementServerRule.waitFor(() -> expected.equals(text(R.id.question_title)));
            check(R.id.pension_b_choice);
            activity.findViewById(R.id.question_button).performClick();
            if (question == 5) {
                // After the fifth answer, the information dialog must be confirmed before question
                // six appears.
                confirmDialog();
            }
        }

        ReplacementServerRule.waitFor(() -> text(R.id.outcome_lifecycle).length() > 0);
        // Always choosing the risky plan gives the offensive profile.
        assertTrue(text(R.id.outcome_lifecycle).contains("Offensief"));

        // The five scenarios, then the confirmation, which the server keeps as the new profile.
        activity.findViewById(R.id.more_details_link).performClick();
        ReplacementServerRule.waitFor(() -> activity.findViewById(R.id.pension_back_button) != null);
        activity.findViewById(R.id.pension_back_button).performClick();
        // Returning from the scenarios reloads the outcome, so it is awaited again before its
        // button is clicked.
        ReplacementServerRule.waitFor(() -> text(R.id.outcome_lifecycle).length() > 0);
        activity.findViewById(R.id.outcome_button).performClick();
        // The confirm screen is loaded before its checkbox can be set.
        ReplacementServerRule.waitFor(() -> activity.findViewById(R.id.pension_confirm_check) != null);
        ((android.widget.CheckBox) activity.findViewById(R.id.pension_confirm_check)).setChecked(true);
        activity.findViewById(R.id.pension_confirm_button).performClick();
        // The result dialog is the latest one once it carries button_overview.
        ReplacementServerRule.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_overview) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.ppi_pension_confirm_result_success_title),
                ((TextView) result.findViewById(R.id.title)).getText().toString());
        result.findViewById(R.id.button_overview).performClick();

        // A later session shows the confirmed profile instead of the neutral one the customer had.
        MijnTalvenixApplication.fromContext(context).clearCaches();
        // The cache is cleared and set up again so that the new activity fetches the profile from
        // the server.
        MijnTalvenixApplication.fromContext(context).initCachingRepository();
        activity = Robolectric.buildActivity(PpiPensionDetailsActivity.class, new Intent(context, PpiPensionDetailsActivity.class)).setup().get();
        // The waitFor fails unless the server now reports the confirmed profile.
        ReplacementServerRule.waitFor(() -> text(R.id.ppi_overview_riskprofiletext).equals("Offensieve Life Cycle"));
    }
}
