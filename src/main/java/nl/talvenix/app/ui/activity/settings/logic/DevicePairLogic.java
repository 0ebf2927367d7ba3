/*
 * Wires the settings pair button. run() attaches the click listener, and a click resets the stored
 * user status to 0 and the screen name to empty, then starts DevicePairActivity.
 */
package nl.talvenix.app.ui.activity.settings.logic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.activity.login.DevicePairActivity;
import nl.talvenix.app.ui.activity.settings.SettingsFragment;

public class DevicePairLogic extends BaseLogic {


    public DevicePairLogic(final SettingsFragment host, final View view) {
        super(host, view);

    }

    private void onPairButtonClick(View view) {
        SettingsFragment host = getHost();

        Activity activity = host.getActivity();

        Intent intent = new Intent(activity, DevicePairActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the current task's activities, so Back does
        // not return to settings.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // With status 0, ScreenNameLogic afterwards shows "?" instead of the stored name.
        AppUtils.saveUserStatus(activity, 0);
        AppUtils.saveSecureValue(activity, "ScreenName", "");

        activity.startActivity(intent);
    }

    @Override
    public void run() {
        View view = getView();

        View pairButton = view.findViewById(R.id.button);
        pairButton.setOnClickListener(v -> onPairButtonClick(v));
    }
}
