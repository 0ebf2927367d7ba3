/*
 * Tracks the one insurance claim in flight for the whole app as a singleton. submitClaim marks it
 * SENDING, keeps the request in lastRequest, subscribes straight away and adds the subscription to
 * the caller's CompositeDisposable. On the main thread the result sets SUCCESS or FAILURE and is
 * passed to the callback as a ClaimResult. Disposing the composite before a result arrives leaves
 * the status at SENDING and the callback uncalled.
 */
package nl.talvenix.app.submission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.models.insurance.InsuranceClaimRequest;
import timber.log.Timber;

public class InsuranceClaimSubmitter {

    public enum ClaimStatus {
        NONE, SENDING, SUCCESS, FAILURE
    }

    public enum ClaimResult {
        SUCCESS,
        FAILURE
    }

    public interface ResultCallback {
        void onResult(ClaimResult result);
    }

    private ClaimStatus status = ClaimStatus.NONE;
    /** The request sent last, for a retry from a screen that no longer holds the claim data. */
    private InsuranceClaimRequest lastRequest;

    /**
     * SINGLETON CODE
     */
    private static class InsuranceClaimHolder {
        private final static InsuranceClaimSubmitter instance = new InsuranceClaimSubmitter();
    }


    public static InsuranceClaimSubmitter getInstance() {
        return InsuranceClaimHolder.instance;
    }

    public void reset() {
        // Only the status is reset; lastRequest keeps the previous request for a retry.
        status = ClaimStatus.NONE;
    }

    public ClaimStatus getStatus() {
        return status;
    }

    public InsuranceClaimRequest getLastRequest() {
        return lastRequest;
    }


    private InsuranceClaimSubmitter() {
        super();
    }

    public void submitClaim(InsuranceClaimRequest request, final ResultCallback callback, ApiCache cache, CompositeDisposable compositeDisposable) {
        // A new call overwrites status and lastRequest even while an earlier claim is still
        // sending, so the status reflects whichever response arrives last.
        status = ClaimStatus.SENDING;
        lastRequest = request;
        compositeDisposable.add(cache.submitInsuranceClaim(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusResponse -> {
                    Timber.tag(InsuranceClaimSubmitter.class.getSimpleName()).d("onResponse() called with: response = [" + statusResponse.toString() + "]");
                    status = ClaimStatus.SUCCESS;
                    callback.onResult(ClaimResult.SUCCESS);
                }, throwable -> {
                    Timber.tag(InsuranceClaimSubmitter.class.getSimpleName()).d("onError() called with: error = [" + throwable + "]");
                    status = ClaimStatus.FAILURE;
                    callback.onResult(ClaimResult.FAILURE);
                })
        );
    }
}
