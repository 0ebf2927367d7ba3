/*
 * Tests the settings chooser with local preferences only; no server rule is used. setUp marks the
 * user as logged in with status 1, stores a screen name and makes the biometric manager's shadow
 * report that it can authenticate. open() builds a new activity from a fresh SettingsState each
 * time, so a second open reads back what the first one stored.
 */
package nl.talvenix.app.ui.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.biometricauthentication.BiometricSettingsKt;
import nl.talvenix.app.ui.activity.login.DevicePairActivity;
import nl.talvenix.app.ui.activity.settings.SettingsState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/** The settings chooser (ChooserActivity with SettingsState), phone and tablet. */
@RunWith(RobolectricTestRunner.class)
public class ChooserActivityTest {

    /**
     * Application context, set again before each test.
     */
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // Status 1 is the logged-in status; the decouple test expects it reset to 0.
        AppUtils.saveUserStatus(context, 1);
        // The tablet test expects this stored name in the details pane.
        AppUtils.saveSecureValue(context, "ScreenName", "J. de Vries");
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    }

    /**
     * Each call builds and resumes a separate activity.
     */
    private ChooserActivity open() {
        return Robolectric.buildActivity(ChooserActivity.class, ChooserActivity.createIntent(context, new SettingsState(context))).setup().get();
    }

    /** The fingerprint row comes last but for the bottom space. */
    private static SwitchCompat fingerprintToggle(ChooserActivity chooser) {
        RecyclerView list = chooser.findViewById(R.id.list);
        // Pair equality compares both parts, so the key must be (FINGERPRINT, null) exactly;
        // findViewHolderForAdapterPosition returns null if that row is not laid out.
        int row = chooser.getItems().indexOf(new Pair<>(ChooserItemType.FINGERPRINT, (Integer) null));
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.toggle_button);
    }

    @Test
    public void fingerprintToggleIsKeptForTheNextVisit() {
        SwitchCompat toggle = fingerprintToggle(open());
        assertFalse(toggle.isChecked());
        toggle.performClick();

        // The switch click must write the setting to the default shared preferences.
        assertTrue(BiometricSettingsKt.isFingerprintSettingEnabled(PreferenceManager.getDefaultSharedPreferences(context)));
        // A second activity must show that stored value, so the switch state does not live only in
        // the first screen.
        assertTrue(fingerprintToggle(open()).isChecked());
    }

    @Test
    public void decoupleOnPhoneResetsStatusAndOpensPairing() {
        ChooserActivity chooser = open();
        RecyclerView list = chooser.findViewById(R.id.list);
        // Top space and description come before the four setting rows; decouple is the fourth.
        list.getChildAt(5).performClick();
        Intent detail = shadowOf(chooser).getNextStartedActivity();
        // The detail page is built from the intent the chooser started, as the system would.
        ChooserDetailActivity page = Robolectric.buildActivity(ChooserDetailActivity.class, detail).setup().get();

        page.findViewById(R.id.button).performClick();
        // Confirming decouple resets the user status from 1 to 0 and starts the pairing screen.
        assertEquals(0, AppUtils.getUserStatus(context));
        assertEquals(DevicePairActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsTheSelectedSettingBesideTheList() {
        ChooserActivity chooser = open();
        // On a tablet the details pane is filled at once, showing the stored screen name.
        assertEquals("J. de Vries", ((TextView) chooser.findViewById(R.id.details).findViewById(R.id.name)).getText().toString());
    }
}
