/*
 * Shared base for settings sections: holds the host fragment and the section's root view, and each
 * subclass wires that view when run() is called.
 */
package nl.talvenix.app.ui.activity.settings.logic;

import android.view.View;

import nl.talvenix.app.ui.activity.settings.SettingsFragment;

abstract class BaseLogic implements Runnable {
    protected final SettingsFragment host;
    protected final View view;

    public BaseLogic(final SettingsFragment host, final View view) {
        this.host = host;
        this.view = view;
    }

    protected SettingsFragment getHost() {
        return host;
    }
    protected View getView() { return view; }
}
