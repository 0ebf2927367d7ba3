package nl.talvenix.app.ui.activity.sso;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.StringRes;

import java.io.File;

/**
 * Abstraction for the host environment required by the single-sign-on flow.
 */
public interface SsoHost {
    /** Context of the host. */
    Context getContext();

    /** Files directory of the host. */
    File getFilesDir();

    /** Package manager of the host. */
    PackageManager getPackageManager();

    /** Resolve a localized string from resources. */
    String getString(@StringRes int titleRes);

    /**
     * Session token held by the host; this is the only member that exposes session state.
     */
    String getSessionToken();

    /** Start a new activity for a result, delegating to the underlying container. */
    void startActivityForResult(Intent intent, int requestCode);

    /** Ask the host to request runtime permissions. */
    void requestPermissions(String[] permissions, int requestCode);

    /** Run the given action on the UI thread. */
    void runOnUiThread(Runnable action);
}
