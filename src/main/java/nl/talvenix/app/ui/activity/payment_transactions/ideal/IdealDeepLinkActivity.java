/*
 * Handles an incoming deep link without showing anything: it reads the link's query, tells the
 * rest of the app about it through local broadcasts, then finishes. The "status" parameter is kept
 * only if it is one of four known values. A kept status is tracked in analytics and then broadcast
 * as "IdealPaymentStatus" together with the "paymentTkn" parameter. When the link host is
 * "webview", the text after "redirect=" in the query is broadcast under the "webview" action.
 * LocalBroadcastManager delivers these only to receivers in this app's process that registered for
 * those actions.
 */
package nl.talvenix.app.ui.activity.payment_transactions.ideal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import nl.talvenix.app.AnalyticsEvent;
import nl.talvenix.app.tracking.analytics.AnalyticsHolder;

/**
 * Handles iDEAL payment deep links and forwards them as local broadcasts.
 */
public final class IdealDeepLinkActivity extends Activity {

    private final void handleDeepLink(Intent intent) {
        // Only the known payment statuses from the 'status' query parameter are forwarded.
        Uri statusData = intent.getData();
        String redirectUrl = null;
        // getQueryParameter gives null when the parameter is absent, and a missing Uri also gives
        // null, so neither case is broadcast.
        String status = statusData != null ? statusData.getQueryParameter("status") : null;
        if (status != null) {
            switch (status) {
                case "Exception":
                case "Rejected":
                case "Success":
                case "Cancel":
                    break;
                default:
                    // The switch on String is case-sensitive, so a value such as "success" is
                    // discarded here and nothing is broadcast or tracked.
                    status = null;
                    break;
            }
        }
        Uri tokenData = intent.getData();
        // The token is read independently of the status and may be null; a null token is still put
        // into the broadcast as a null extra.
        String tknParam = tokenData != null ? tokenData.getQueryParameter("paymentTkn") : null;
        if (status != null) {
            // Analytics is recorded before the broadcast is sent, so it is counted even if no
            // receiver is registered.
            dispatchStatus(status);
            Intent statusIntent = new Intent("IdealPaymentStatus");
            statusIntent.putExtra("status", status);
            statusIntent.putExtra("paymentTkn", tknParam);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(statusIntent);
        }

        // Forward the 'redirect=' part of webview links so it is opened in a WebView.
        Uri hostData = intent.getData();
        if (Intrinsics.areEqual(hostData != null ? hostData.getHost() : null, "webview")) {
            Uri data = intent.getData();
            if (data != null) {
                String query = data.getQuery();
                if (query != null) {
                    // substringAfter returns everything after the first "redirect=", including
                    // later parameters, and falls back to the whole query when the marker is
                    // missing: "redirect=a&b=c" gives "a&b=c", and "x=1" gives "x=1".
                    redirectUrl = StringsKt.substringAfter(query, "redirect=", query);
                }
            }
            // redirectUrl stays null only when the Uri or its query is null.
            if (redirectUrl != null) {
                Intent webViewIntent = new Intent("webview");
                webViewIntent.putExtra("redirectUrl", redirectUrl);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(webViewIntent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        // Sending the launch intent through onNewIntent lets a first launch and a later
        // re-delivery take the same path.
        onNewIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        super.onNewIntent(intent);
        handleDeepLink(intent);
        // Finishing after every intent means the activity never stays on screen between links.
        finish();
    }

    /**
     * Maps each accepted status to its analytics event; an unmatched string leaves the event null
     * and tracks nothing.
     */
    private final void dispatchStatus(String status) {
        AnalyticsEvent event = null;
        if (status != null) {
            switch (status) {
                case "Success":
                    event = AnalyticsEvent.iDealPaymentSuccess;
                    break;
                case "Exception":
                    event = AnalyticsEvent.iDealPaymentException;
                    break;
                case "Rejected":
                    event = AnalyticsEvent.iDealPaymentRejected;
                    break;
                case "Cancel":
                    event = AnalyticsEvent.iDealPaymentCanceled;
                    break;
            }
        }
        if (event != null) {
            AnalyticsHolder.getAnalytics().trackEvent(event);
        }
    }
}
