/*
 * Gives beforeTextChanged and onTextChanged empty bodies. afterTextChanged stays abstract, so
 * every concrete subclass must define it.
 */
package nl.talvenix.app.actions.ui;

import android.text.TextWatcher;

/**
 * A TextWatcher whose users only override afterTextChanged.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
