/*
 * Opens the messages screen from any activity with a slide-in-from-right transition.
 */
package nl.talvenix.app.core.ui.activity;

import android.app.Activity;
import android.content.Intent;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.MessagesActivity;

public final class MessagesLauncher {

    public static void openMessages(Activity activity) {
        Intent messages = new Intent(activity, MessagesActivity.class);
        activity.startActivity(messages);

        // overridePendingTransition must follow startActivity to apply to this launch.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
