package nl.talvenix.app.ui.activity.login.pin;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import nl.talvenix.app.actions.ui.AppUtils;

/** Hides the keyboard of the PIN screen when the screen goes out of view. */
public class PinLoginHelper {

    public PinLoginHelper(PinLoginActivity activity) {
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_STOP) {
                AppUtils.hideKeyboard(activity);
            }
        });
    }
}
