/*
 * Lists the settings pages in display order, each with a title string resource and the
 * TrackingPage reported for it; the ordinal of each constant doubles as its position in the
 * settings list.
 */
package nl.talvenix.app.ui.activity.settings;

import android.content.Context;

import java.util.ArrayList;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.ArrayUtils;

public enum SettingsItem {

    ACCOUNT_SETTINGS(R.string.account_settings, TrackingPage.SETTINGS_ACCOUNT),
    EDIT_PIN_CODE(R.string.edit_pincode, TrackingPage.SETTINGS_CHANGE_PIN),
    TERMS_AND_CONDIITONS(R.string.terms_and_conditions, TrackingPage.SETTINGS_TERMS_CONDITIONS),
    DECOUPLE(R.string.decouple_device, TrackingPage.SETTINGS_UNCOUPLE_DEVICE);

    final int titleResId;
    final TrackingPage setting;

    SettingsItem(int titleResId, TrackingPage setting) {
        this.titleResId = titleResId;
        this.setting = setting;
    }

    public static ArrayList<String> getTitles(Context context) {
        ArrayList<String> list = new ArrayList<>();
        // The lambda resolves each title through the context, so list positions match ordinals
        // only as long as ArrayUtils.forEach walks the array front to back.
        ArrayUtils.forEach(SettingsItem.values(), (type)-> list.add(context.getString(type.titleResId)));

        return list;
    }

    public TrackingPage getSetting() {
        return setting;
    }
}
