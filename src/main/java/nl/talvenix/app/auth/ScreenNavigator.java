/*
 * Static helpers that move the user to fixed screens: a blocking server-error dialog built from
 * string resources, and the terms screen.
 */
package nl.talvenix.app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.activity.login.TermsActivity;

public final class ScreenNavigator {

    /**
     * Show a blocking server error dialog
     * @param context to use for showing a context window.
     */
    public static void showServerError(Context context) {
        AppUtils.showBlockingDialog(context,
                context.getString(R.string.server_error_message_title),
                context.getString(R.string.server_error_message),
                context.getString(R.string.server_error_message_btn));
    }

    public static void openTerms(Activity activity) {
        Intent i = new Intent(activity, TermsActivity.class);
        activity.startActivity(i);
        // Must follow startActivity so the slide-in-right and slide-out-left pair replaces the
        // default transition for this launch.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


}
