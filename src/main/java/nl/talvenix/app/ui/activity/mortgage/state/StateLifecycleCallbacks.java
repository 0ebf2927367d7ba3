/*
 * Lifecycle hooks matching the activity callbacks of the same names; onBackPressed returns a
 * boolean.
 */
package nl.talvenix.app.ui.activity.mortgage.state;

import android.os.Bundle;

public interface StateLifecycleCallbacks {
    void onCreate(Bundle savedInstanceState);

    boolean onBackPressed();

    void onResume();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
