package nl.talvenix.app.ui.activity.login;

import android.app.Activity;

/**
 * Contract for a pairing screen: a device-change callback and its host activity.
 */
public interface DevicePairView {
    void onDeviceChanged();
    Activity getActivity();
}
