package nl.talvenix.app.ui.activity.insurance;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import nl.talvenix.app.R;
import nl.talvenix.app.submission.InsuranceClaimSubmitter;
import nl.talvenix.app.ui.utils.LifecycleSafeDispatcher;

/**
 * Handler used for insurance claim notifications
 */
public class ClaimNotificationHandler implements LifecycleSafeDispatcher.ResultCallback<InsuranceClaimSubmitter.ClaimResult> {
    private final Intent successIntent;
    private final Intent failureIntent;

    /**
     * Constructor of {@link ClaimNotificationHandler}
     *
     * @param successIntent start intent of success
     * @param failureIntent start intent of failure
     */
    public ClaimNotificationHandler(final Intent successIntent, final Intent failureIntent) {
        this.successIntent = successIntent;
        this.failureIntent = failureIntent;
    }

    /**
     * Shows a notification for the claim result
     *
     * @param context - The context of activity
     * @param responseObject - claim result
     */
    @Override
    public void onResult(final Context context, final InsuranceClaimSubmitter.ClaimResult responseObject) {
        // Posts to the "claims" channel, created here (a no-op once it exists). Auto-cancel removes
        // the notification when it is tapped.
        NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder("claims",
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.claims_channel_name)).build());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "claims").setBadgeIconType(0).setAutoCancel(true);
        Notification n;
        // A null result throws here. Any value other than SUCCESS or FAILURE posts nothing.
        switch (responseObject) {
            case SUCCESS:
                n = builder.setContentTitle(context.getString(R.string.schade_success_title))
                        .setContentText(context.getString(R.string.schade_success_message))
                        .setSmallIcon(R.drawable.circle_green)
                        .setContentIntent(PendingIntent.getActivity(context, 0, this.successIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .build();
                // Both outcomes use id 654, so a later result replaces the earlier notification
                // instead of adding a second one.
                NotificationManagerCompat.from(context).notify(654, n);
                break;
            case FAILURE:
                n = builder.setContentTitle(context.getString(R.string.claim_failed_title))
                        .setContentText(context.getString(R.string.claim_failed_message))
                        .setSmallIcon(R.drawable.failure_sign)
                        .setContentIntent(PendingIntent.getActivity(context, 0, this.failureIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .build();
                NotificationManagerCompat.from(context).notify(654, n);
                break;
            default:
                break;
        }

    }
}
