/*
 * Follows the drawer's profile entry from the phone overview to the personal information screen
 * and on to the name and contact details. Each activity is built from the intent the previous one
 * started. The details must match the person record the replacement server returns after login.
 * The drawer item is found by its title, and the next screen's intent is polled for, since it need
 * not be recorded right after the menu action.
 */
package nl.talvenix.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationView;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.ui.activity.overview.ProductOverviewPhoneActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Personal details from the drawer's profile entry, with the server's person record, phone layout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void logIn() {
        ReplacementServerRule.logIn();
    }

    @Test
    public void drawerProfileOpensNameAndContactWithThePersonsDetails() {
        ProductOverviewPhoneActivity home = Robolectric.buildActivity(ProductOverviewPhoneActivity.class).setup().get();
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Matched by the localized title, not by id; if several titles match, the last one wins,
        // and with none profile stays null.
        MenuItem profile = null;
        for (int i = 0; i < drawer.size(); i++) {
            if (home.getString(R.string.nav_item_profile).contentEquals(drawer.getItem(i).getTitle())) {
                profile = drawer.getItem(i);
            }
        }
        ((MenuBuilder) drawer).performItemAction(profile, 0);
        Intent[] opened = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so other intents are skipped
        // until the personal information one appears; the array holds it because a lambda cannot
        // assign a local.
        ReplacementServerRule.waitFor(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && PersonalInformationActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        PersonalInformationActivity overview = Robolectric.buildActivity(PersonalInformationActivity.class, opened[0]).setup().get();

        // Tapping name_and_contact must start the details screen, which is checked before it is
        // built.
        overview.findViewById(R.id.name_and_contact).performClick();
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals(PersonalInformationDetailsActivity.class.getName(), next.getComponent().getClassName());
        PersonalInformationDetailsActivity details = Robolectric.buildActivity(PersonalInformationDetailsActivity.class, next).setup().get();

        // The name, email and mobile number must equal the values in the server's person record.
        assertEquals("J. de Vries", ((TextView) details.findViewById(R.id.name)).getText().toString());
        assertEquals("j.devries@example.nl", ((TextView) details.findViewById(R.id.email_address)).getText().toString());
        assertEquals("0612345678", ((TextView) details.findViewById(R.id.telephone_mobile)).getText().toString());
    }
}
