/*
 * Shows the preference screen from R.xml.settings. Leaving it with back resets the stored user
 * status and opens the device pairing screen without animation.
 */
package nl.talvenix.app.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.activity.login.DevicePairActivity;

public class UserSettingActivity extends PreferenceActivity
{
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent mainActivity = new Intent(this, DevicePairActivity.class);

        // Status 0 makes NavigationHolder show the decoupled menu on its next refresh.
        AppUtils.saveUserStatus(this, 0);

        startActivity(mainActivity);

        overridePendingTransition(0, 0); //0 for no animation

        finish();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
