/*
 * Runs a declaration submission as one Rx chain and reports the outcome to a listener as a
 * DeclarationResult. The person is fetched from the ApiCache and handed with the form to
 * DeclarationRequestBuilder.submitRequest. The response or error is then observed on the Android
 * main thread. Success and each failure kind record analytics events before the listener is
 * called.
 */
package nl.talvenix.app.ui.activity.mortgage.bouwdepot;

import androidx.annotation.NonNull;

import nl.talvenix.app.AnalyticsTracker;
import nl.talvenix.app.auth.LoginErrorCode;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.network.api.ApiException;
import nl.talvenix.app.tracking.analytics.AnalyticsHolder;
import nl.talvenix.app.accounts.TransferForm;
import nl.talvenix.app.models.mortgage.BasicMortgageInformation;

public class DeclarationSubmitter {

    @NonNull private final DeclarationRequestBuilder service;

    public DeclarationSubmitter(@NonNull DeclarationRequestBuilder service) {
        this.service = service;
    }

    public static interface ResultListener {
        void onResult(DeclarationResult result);
    }

    /**
     * Nothing runs until subscribe, and flatMap starts the submission only after the person
     * arrives. Disposing the returned Disposable, for example when the screen goes away, stops the
     * chain so neither callback reaches the listener.
     */
    public io.reactivex.disposables.Disposable submit(final ApiCache api, final Integer contractId, @NonNull final TransferForm form, final BasicMortgageInformation details, final ResultListener listener) {
        final AnalyticsTracker analyticsTracker = AnalyticsHolder.getAnalytics();
        return api.getPerson().observe()
            .flatMap(person -> service.submitRequest(contractId, form, details, person))
            // jump from background thread to main thread
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(response -> {
                // success callback
                analyticsTracker.trackEvent("dss - bouwdepot", "bouwdepot", "bouwdepot declaratie - succes");
                listener.onResult(new DeclarationResult(DeclarationResult.ResultType.SHOW_SUCCESS));
            }, throwable -> {
                // error callback
                if (throwable instanceof ApiException) {
                    // an API error may carry a custom message
                    LoginErrorCode error = ((ApiException) throwable).error;
                    // A non-positive resource id from the error is normalised to -1, the same
                    // value the one-argument DeclarationResult constructor uses when there is no
                    // message.
                    int message;
                    if (error.getMessageResId() > 0) {
                        message = error.getMessageResId();
                    } else {
                        message = -1;
                    }
                    // An invalid-IBAN error maps to SHOW_PAYMENT_ERROR, and every other
                    // ApiException maps to SHOW_RETRY_DIALOG. Each path first logs the generic
                    // failure event and then a specific one, and the event texts are in Dutch.
                    if (error == LoginErrorCode.ERR_INVALID_IBAN) {
                        // iban
                        analyticsTracker.trackEvent("dss - bouwdepot", "bouwdepot", "bouwdepot declaratie - mislukking");
                        analyticsTracker.trackEvent("dss - bouwdepot", "bouwdepot", "bouwdepot declaratie - mislukking (ongeldige IBAN)");
                        listener.onResult(new DeclarationResult(DeclarationResult.ResultType.SHOW_PAYMENT_ERROR, message));
                    } else {
                        if (error == LoginErrorCode.ERR_INVALID_REQUEST_NO_MATCH) {
                            // validation error
                            analyticsTracker.trackEvent("dss - bouwdepot", "bouwdepot", "bouwdepot declaratie - mislukking");
                            analyticsTracker.trackEvent("dss - bouwdepot", "bouwdepot", "bouwdepot declaratie - mislukking (ontbrekende gebruikersdata)");
                        } else {
                            // unknown error
                            analyticsTracker.trackEvent("dss - bouwdepot", "bouwdepot", "bouwdepot declaratie - mislukking");
                            analyticsTracker.trackEvent("dss - bouwdepot", "bouwdepot", "bouwdepot declaratie - mislukking (overige)");
                        }
                        listener.onResult(new DeclarationResult(DeclarationResult.ResultType.SHOW_RETRY_DIALOG, message));
                    }
                } else {
                    // we show a dialog
                    analyticsTracker.trackEvent("dss - bouwdepot", "bouwdepot", "bouwdepot declaratie - mislukking");
                    analyticsTracker.trackEvent("dss - bouwdepot", "bouwdepot", "bouwdepot declaratie - mislukking (overige)");
                    listener.onResult(new DeclarationResult(DeclarationResult.ResultType.SHOW_FAILURE_DIALOG));
                }
            });
    }

    /**
     * Immutable outcome handed to ResultListener: the screen action to take and a string resource
     * id, which is -1 when no message applies.
     */
    static public class DeclarationResult {
        public final ResultType type;
        public final int messageResId;
        public enum ResultType {
            SHOW_SUCCESS,
            SHOW_RETRY_DIALOG,
            SHOW_ALERT_DIALOG,
            SHOW_FAILURE_DIALOG,
            SHOW_PAYMENT_ERROR,
        }

        public DeclarationResult(ResultType type) {
            this.type = type;
            this.messageResId = -1;
        }

        public DeclarationResult(ResultType type, int messageResId) {
            this.type = type;
            this.messageResId = messageResId;
        }
    }

}
