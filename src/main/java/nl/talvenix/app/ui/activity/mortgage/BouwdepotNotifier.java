/*
 * Turns a DeclarationSubmitter result into a system notification, acting as the callback given to
 * LifecycleSafeDispatcher. Four intents supplied at construction decide where a tap leads:
 * success, failure (used for both alert and failure results), retry and payment error. Each result
 * first registers the receipts channel and then posts under one fixed notification id, so a newer
 * result replaces the earlier notification.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.mortgage.bouwdepot.DeclarationSubmitter;
import nl.talvenix.app.ui.utils.LifecycleSafeDispatcher;

public class BouwdepotNotifier implements LifecycleSafeDispatcher.ResultCallback<DeclarationSubmitter.DeclarationResult> {
    /**
     * Each intent is wrapped in a PendingIntent only when its matching result arrives.
     */
    private final Intent successIntent;
    private final Intent failureIntent;
    private final Intent retryIntent;
    private final Intent paymentErrorIntent;

    public BouwdepotNotifier(Intent successIntent, Intent failureIntent, Intent retryIntent, Intent paymentErrorIntent) {
        this.successIntent = successIntent;
        this.failureIntent = failureIntent;
        this.retryIntent = retryIntent;
        this.paymentErrorIntent = paymentErrorIntent;
    }

    @Override
    public void onResult(Context context, DeclarationSubmitter.DeclarationResult result) {
        // The channel is registered on every result so it exists before the first post;
        // registering an existing channel id again does not add a second channel.
        NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder("receipts",
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.receipts_channel_name)).build());
        // Auto-cancel removes the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "receipts")
                .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
                .setAutoCancel(true);

        // Result types outside the four cases below post nothing.
        switch (result.type) {
            case SHOW_SUCCESS:
                // Request code 0 with FLAG_UPDATE_CURRENT means a later PendingIntent that matches
                // an earlier one has its extras replaced instead of a new one being made;
                // FLAG_IMMUTABLE stops the receiving side from changing the intent.
                final Notification notification = builder
                        .setContentTitle(context.getString(R.string.bouwdepot_success_title))
                        .setContentText(context.getString(R.string.bouwdepot_success_message))
                        .setSmallIcon(R.drawable.circle_green)
                        .setContentIntent(PendingIntent.getActivity(context, 0, successIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .build();
                NotificationManagerCompat.from(context).notify(573, notification);
                break;
            // Alert and failure results produce the same notification and lead to the failure
            // intent.
            case SHOW_ALERT_DIALOG:
            case SHOW_FAILURE_DIALOG:
                final Notification failure = builder
                        .setContentTitle(context.getString(R.string.bouwdepot_failure_title))
                        .setContentText(context.getString(R.string.bouwdepot_failure_text1))
                        .setSmallIcon(R.drawable.failure_sign)
                        .setContentIntent(PendingIntent.getActivity(context, 0, failureIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .build();
                NotificationManagerCompat.from(context).notify(573, failure);
                break;
            case SHOW_RETRY_DIALOG:
                final Notification retry = builder
                        .setContentTitle(context.getString(R.string.bouwdepot_failure_retry_title))
                        .setContentText(context.getString(R.string.bouwdepot_failure_retry_text1))
                        .setSmallIcon(R.drawable.failure_sign)
                        .setContentIntent(PendingIntent.getActivity(context, 0, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .build();
                NotificationManagerCompat.from(context).notify(573, retry);
                break;
            // A payment error gets only a title, with no body text.
            case SHOW_PAYMENT_ERROR:
                final Notification error = builder
                        .setContentTitle(context.getString(R.string.payment_contractor_iban_invalid_dialog))
                        .setSmallIcon(R.drawable.failure_sign)
                        .setContentIntent(PendingIntent.getActivity(context, 0, paymentErrorIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .build();
                NotificationManagerCompat.from(context).notify(573, error);
                break;
        }
    }
}
