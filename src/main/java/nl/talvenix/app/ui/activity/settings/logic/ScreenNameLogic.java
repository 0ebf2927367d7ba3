/*
 * Shows the screen name in the name TextView when run. The secure "ScreenName" value is used only
 * when user status is 1; any other status shows "?", as after DevicePairLogic resets it to 0.
 */
package nl.talvenix.app.ui.activity.settings.logic;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.activity.settings.SettingsFragment;

public class ScreenNameLogic extends BaseLogic {


    public ScreenNameLogic(final SettingsFragment host, final View view) {
        super(host, view);
    }

    private CharSequence resolveScreenName() {
        SettingsFragment host = getHost();
        FragmentActivity activity = host.getActivity();
        if (AppUtils.getUserStatus(activity) != 1) {
            return "?";
        }
        return AppUtils.getSecureValue(activity, "ScreenName");
    }

    @Override
    public void run() {
        View view = getView();

        TextView tv = (TextView) view.findViewById(R.id.name);
        tv.setText(resolveScreenName());
    }
}
