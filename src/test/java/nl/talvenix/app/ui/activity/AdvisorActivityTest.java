/*
 * Opens AdvisorActivity through its createIntent factory with an advisor parsed from a JSON string
 * and checks what the card shows. The single address string must appear split into two lines at
 * its comma. Tapping email must start a send intent addressed to the advisor. With a null advisor
 * the screen must only show a toast.
 */
package nl.talvenix.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import nl.talvenix.app.R;
import nl.talvenix.app.models.insurance_advisor.Advisor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The insurance advisor card, as InsuranceDetailActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class AdvisorActivityTest {

    /**
     * The address holds exactly one comma, which the card is expected to split on.
     */
    private static final String ADVISOR = "{\"name\":\"Talvenix Klantenservice\",\"telephone\":\"030 123 45 67\","
            + "\"email\":\"service@talvenix.example\",\"address\":\"Postbus 100, 3500 AA Utrecht\"}";

    @Test
    public void insuranceAdvisorShowsContactAndMails() {
        Intent intent = AdvisorActivity.createIntent(ApplicationProvider.getApplicationContext(), new Advisor(ADVISOR), "Autoverzekering");
        AdvisorActivity activity = Robolectric.buildActivity(AdvisorActivity.class, intent).setup().get();

        assertEquals("Talvenix Klantenservice", ((TextView) activity.findViewById(R.id.adviser_name_value)).getText().toString());
        // "Postbus 100, 3500 AA Utrecht" becomes the part before the comma and, on the next line,
        // the rest without its leading space.
        assertEquals("Postbus 100", ((TextView) activity.findViewById(R.id.address_value_1)).getText().toString());
        assertEquals("3500 AA Utrecht", ((TextView) activity.findViewById(R.id.address_value_2)).getText().toString());
        TextView call = activity.findViewById(R.id.btn_phone_adviser);
        // The phone button's label is the number itself.
        assertEquals("030 123 45 67", call.getText().toString());

        activity.findViewById(R.id.btn_email_email_adviser).performClick();
        // Robolectric records this intent instead of opening a mail app.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL holds a string array, and its first entry must be the advisor's address.
        assertEquals("service@talvenix.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void withoutAdvisorSaysNoneIsAvailable() {
        // A null advisor must still give a valid intent; the check is the toast text.
        Intent intent = AdvisorActivity.createIntent(ApplicationProvider.getApplicationContext(), null, "Autoverzekering");
        Robolectric.buildActivity(AdvisorActivity.class, intent).setup();

        assertEquals("Geen adviseur beschikbaar", ShadowToast.getTextOfLatestToast());
    }
}
