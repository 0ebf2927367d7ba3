package nl.talvenix.app.ui.activity.insurance;

import android.view.View;

/**
 * Listener for actions of the insurance user interface
 */
public interface InsuranceActionListener {

    /**
     * Receives the tapped view together with the chosen action string.
     */
    public void onActionSelected(View v, String action);

    public void onDismiss();
}
