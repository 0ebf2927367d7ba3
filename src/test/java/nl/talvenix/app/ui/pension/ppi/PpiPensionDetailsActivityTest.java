/*
 * Drives PpiPensionDetailsActivity under Robolectric after logging in through the server rule, and
 * waits for each asynchronous load by polling with waitFor. The setup builds the activity and
 * waits until the monthly payout text is filled. The helpers open a row by clicking it and wait
 * for a view that only the target screen has; back waits for the overview's capital row to return.
 * One test checks the capital, pot, scenario and AOW screens against the server's data. The other
 * sends an ANW request, reads it back from the server's private store by reflection, then clears
 * the app's caches and reopens the partner view.
 */
package nl.talvenix.app.ui.pension.ppi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.actions.ui.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.ReplacementServer;

/** The PPI pension capital screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PpiPensionDetailsActivityTest {

    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Built in logInAndOpen, so each test starts with a new activity.
     */
    private PpiPensionDetailsActivity activity;

    @Before
    public void logInAndOpen() {
        ReplacementServerRule.logIn();
        // The PPI product card opens the activity with a plain intent.
        activity = Robolectric.buildActivity(PpiPensionDetailsActivity.class, new Intent(context, PpiPensionDetailsActivity.class)).setup().get();
        // setup() returns before the data has arrived, so the texts that the tests read are only
        // filled once the payout text is non-empty.
        ReplacementServerRule.waitFor(() -> payoutView() != null);
    }

    /**
     * Returns null both when the view is missing and when its text is still empty, so a waitFor on
     * non-null passes only once the payout is rendered.
     */
    private TextView payoutView() {
        TextView payout = activity.findViewById(R.id.monthly_payout_value_field);
        return payout != null && payout.getText().length() > 0 ? payout : null;
    }

    /**
     * No null check: the id must be on screen, or this throws a NullPointerException.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The label is the text of the row's first child, so the row must be a ViewGroup whose child 0
     * is a TextView, or the casts throw.
     */
    private String label(int rowId) {
        return ((TextView) ((ViewGroup) activity.findViewById(rowId)).getChildAt(0)).getText().toString();
    }

    /**
     * Clicking replaces the shown content, so the test waits for a view of the target screen
     * before asserting on it.
     */
    private void open(int rowId, int shownId) {
        activity.findViewById(rowId).performClick();
        ReplacementServerRule.waitFor(() -> activity.findViewById(shownId) != null);
    }

    private void back() {
        activity.onBackPressed();
        ReplacementServerRule.waitFor(() -> activity.findViewById(R.id.details_capital_value_click_field) != null);
    }

    @Test
    public void detailsPotScenariosAndAowShowTheParticipantsCapital() {
        // The expected text is built with the app's own euro formatter, so the comparison holds
        // whatever formatting and suffix that formatter applies.
        String capital = AppUtils.formatEuroAmountWithSuffix(context, "48250.75", null).toString();
        assertEquals(capital, text(R.id.details_capital_value_field));
        // Kept to compare with the scenario screen further on.
        String median = payoutView().getText().toString();

        open(R.id.details_capital_value_click_field, R.id.pension_pot_footer);
        assertEquals(capital, text(R.id.pension_pot_footer));
        assertEquals("Bouwbedrijf Utrecht BV", text(R.id.pension_pot_number_field));
        back();

        open(R.id.monthly_payout_value, R.id.pension_scenario_cloud_field);
        // The scenario screen's text need only be a prefix of the overview's payout text, not the
        // same string.
        assertTrue(median.startsWith(text(R.id.pension_scenario_cloud_field)));
        back();

        // Each row is labelled by what it opens: link1 the AOW details, link2 the partner pension.
        assertEquals(context.getString(R.string.layout_ppi_link_aow), label(R.id.ppi_overview_link1));
        assertEquals(context.getString(R.string.layout_ppi_link_partner), label(R.id.ppi_overview_link2));
        open(R.id.ppi_overview_link1, R.id.details_aow_aow_life_field);
        assertTrue(text(R.id.details_aow_aow_life_field).contains("67"));
        assertTrue(text(R.id.details_aow_aow_dob_field).contains("14-08-2047"));
    }

    /**
     * Looks only at the direct children of contentContainer and returns the first Button; null
     * when the container is missing or holds no button, which the tests read as the form not being
     * offered.
     */
    private Button anwFormButton() {
        ViewGroup content = activity.findViewById(R.id.contentContainer);
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof Button) {
                return (Button) content.getChildAt(i);
            }
        }
        return null;
    }

    /** The one ANW request the replacement server keeps in its data. */
    private JsonObject storedAnwRequest() throws Exception {
        // Reads the private fields "store" and "data" by name, so renaming either breaks this
        // helper; data must be a JsonObject holding ppi.anwRequests.
        Field storeField = ReplacementServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(server.server);
        Field dataField = store.getClass().getDeclaredField("data");
        dataField.setAccessible(true);
        JsonArray requests = ((JsonObject) dataField.get(store)).getAsJsonObject("ppi").getAsJsonArray("anwRequests");
        // Fails when the confirm sent no request or more than one.
        assertEquals(1, requests.size());
        return requests.get(0).getAsJsonObject();
    }

    @Test
    public void partnerPensionLeadsToAnAnwRequestTheServerKeeps() throws Exception {
        open(R.id.ppi_overview_link2, R.id.contentContainer);
        // The partner content fills in after contentContainer appears, so the form button is
        // awaited on its own.
        ReplacementServerRule.waitFor(() -> anwFormButton() != null);
        anwFormButton().performClick();
        ReplacementServerRule.waitFor(() -> activity.findViewById(R.id.radio_query_option1) != null);
        TextView premium = activity.findViewById(R.id.paragraph4);
        // Waiting for the premium paragraph makes sure the form has loaded before any choice is
        // made.
        ReplacementServerRule.waitFor(() -> premium.getText().length() > 0);

        // The customer changes their mind: the second option is the one sent.
        ((RadioButton) activity.findViewById(R.id.radio_query_option1)).setChecked(true);
        RadioButton chosen = activity.findViewById(R.id.radio_query_option2);
        chosen.setChecked(true);
        activity.findViewById(R.id.date_field).performClick();
        // The date field's click leaves the picker as the latest dialog. DatePicker months are
        // zero-based, so 0 is January.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 0, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work so that the picked date is applied before the form is
        // completed.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) activity.findViewById(R.id.anw_hiaat_confirm_check)).setChecked(true);
        Button confirm = activity.findViewById(R.id.pension_anw_hiaat_confirm_button);
        // With a reason, a date and the checkbox set, the confirm button must be enabled.
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        // The picker is still the latest dialog until the result dialog opens, so the test waits
        // for a different dialog that is showing.
        ReplacementServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.ppi_pension_confirm_result_success_title),
                ((TextView) result.findViewById(R.id.title)).getText().toString());
        // The server stores the visible label of the chosen option as notification_reason.
        assertEquals(chosen.getText().toString(), storedAnwRequest().get("notification_reason").getAsString());
        result.findViewById(R.id.button_overview).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // In a later session (the app's caches cleared) the server reports the ANW-hiaat pension
        // as determined: the partner view shows its amount and no longer offers the form.
        MijnTalvenixApplication.fromContext(context).clearCaches();
        // After clearCaches the caching repository is set up again, so reopening the partner view
        // fetches from the server.
        MijnTalvenixApplication.fromContext(context).initCachingRepository();
        open(R.id.ppi_overview_link2, R.id.contentContainer);
        // Waits until the progress view is no longer visible and more than six children are laid
        // out, so the determined-pension content is complete before the form button is checked.
        ReplacementServerRule.waitFor(() -> activity.findViewById(R.id.progress).getVisibility() != View.VISIBLE
                && ((ViewGroup) activity.findViewById(R.id.contentContainer)).getChildCount() > 6);
        assertEquals(null, anwFormButton());
    }
}
