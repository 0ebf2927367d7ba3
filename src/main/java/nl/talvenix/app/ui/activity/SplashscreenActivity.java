/*
 * Shows the splash layout and nothing else. Both onCreate overloads set it, and Android calls the
 * one with a PersistableBundle only for activities declared to persist across reboots.
 */
package nl.talvenix.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

import nl.talvenix.app.R;

public class SplashscreenActivity extends Activity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.splashscreen);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
    }
}
