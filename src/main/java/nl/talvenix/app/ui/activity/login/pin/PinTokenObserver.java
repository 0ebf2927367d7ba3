package nl.talvenix.app.ui.activity.login.pin;

import io.reactivex.functions.Consumer;
import nl.talvenix.app.auth.TokenManager;
import nl.talvenix.app.core.network.retrofit.model.TokenResponse;

/**
 * Follows one PIN login: the refreshed tokens are stored and the PIN proof is sent; the device's
 * answer lets the screen load the contracts, and any error goes to the screen's error handling.
 */
public class PinTokenObserver implements Consumer<Object> {

    private final TokenManager tokenManager;
    private final PinLoginActivity activity;
    private final String pin;

    public PinTokenObserver(TokenManager tokenManager, PinLoginActivity activity, String pin) {
        this.tokenManager = tokenManager;
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public void accept(Object result) {
        if (result instanceof Throwable) {
            activity.handleLoginError((Throwable) result);
        } else if (result instanceof TokenResponse) {
            if (tokenManager.storeTokens((TokenResponse) result) == 4000) {
                tokenManager.validateAccessToken(pin, this);
            } else {
                activity.handleLoginError(new IllegalStateException("Invalid token response"));
            }
        } else {
            activity.retryLoginIfReady();
        }
    }
}
