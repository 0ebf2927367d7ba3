/*
 * Exchanges the authorization code from an OAuth redirect query for tokens and stores them. The
 * constructor parses the query into params. fetchToken reads the code, picks the client
 * credentials and calls exchangeAuthCode, then passes the response to handleResponse.
 * handleResponse validates the tokens, logs them with the values redacted and saves them through
 * saveTokens. The token fields are filled only by handleResponse, so saveTokens and logTokens give
 * meaningful results only after it has run.
 */
package nl.talvenix.app.auth;

import android.content.Context;

import io.reactivex.Completable;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.core.network.retrofit.model.TokenResponse;
import nl.talvenix.app.network.api.AuthApiClient;
import nl.talvenix.app.actions.ui.AppUtils;

import timber.log.Timber;

public final class TokenFetcher implements AuthConstants {

    private final Map<String, String> params = new HashMap<>();

    private String accessToken;
    private String refreshToken;
    private String tokenType;
    private String expiresIn;

    public TokenFetcher(String uriQuery) {
        // Expects pairs like "code=abc&state=x", and each pair needs text after '=': "code" or
        // "code=" throws ArrayIndexOutOfBoundsException because split drops trailing empty parts.
        // Values are not URL-decoded, anything after a second '=' is dropped, and a repeated key
        // keeps its last value.
        String[] pairs = uriQuery.split("&");

        for (String param : pairs) {
            String[] keyPair = param.split("=");
            params.put(keyPair[0], keyPair[1]);
        }
    }

    private void saveTokens(Context context) {
        // Stores an absolute expiry in epoch milliseconds: an expiresIn of "3600" gives the
        // current time plus 3,600,000.
        long expireDate = System.currentTimeMillis() + Integer.parseInt(this.expiresIn) * 1000;

        context = context.getApplicationContext();

        AppUtils.saveSecureValue(context, "access_token_encrypted", this.accessToken);
        AppUtils.saveSecureValue(context, "refresh_token_encrypted", this.refreshToken);
        AppUtils.saveSecureValue(context, "token_type", this.tokenType);
        AppUtils.saveSecureValue(context, "expires_in", "" + expireDate);
        AppUtils.saveUserStatus(context, 3);
    }

    /**
     * Fetch a token
     */
    public Completable fetchToken(Context context) {

        Timber.tag(tag).d("getAccessToken");
        String authCode = this.params.get("code");

        if ((authCode == null) || authCode.equals("")) {
            return Completable.error(new IllegalArgumentException("Token missing"));
        } else {
            String clientId;
            String clientSecret;

            // On a rooted device the credentials come from config values; otherwise they come from
            // the values SsoUrlBuilder saved under the same keys in secure storage.
            if (AppUtils.isRooted()) {
                clientId = AppUtils.getConfigValue(context, "client_id");
                clientSecret = AppUtils.getConfigValue(context, "client_secret");
            } else {
                clientId = AppUtils.getSecureValue(context.getApplicationContext(), "client_id");
                clientSecret = AppUtils.getSecureValue(context.getApplicationContext(), "client_secret");
            }

            String basicAuth = AppUtils.getBasicAuthorization(clientId, clientSecret);

            AuthApiClient authApiClient = MijnTalvenixApplication.fromContext(context).getSessionRepository();

            // A false result from handleResponse becomes an error on the Completable, and
            // ignoreElement drops the true value, so success carries no payload.
            return authApiClient.exchangeAuthCode(authCode, basicAuth).observeOn(AndroidSchedulers.mainThread()).map(response  -> {
                if(!handleResponse(response, context)) {
                    throw new IllegalArgumentException("no token response");
                }
                return true;
            }).ignoreElement();
        }
    }

    private boolean handleResponse(TokenResponse response, Context context) {
        Timber.d(tag, "onResponse() called with: response = [" + response + "]");

        this.accessToken = response.getAccessToken();
        this.refreshToken = response.getRefreshToken();
        this.tokenType = response.getTokenType();
        this.expiresIn = String.valueOf(response.getExpiresIn());

        // Both tokens must be exactly 64 characters long. The fields are assigned before this
        // check, so a rejected response still overwrites them.
        if ((this.accessToken == null)
                || (this.refreshToken == null)
                || (this.accessToken.length() != 64)
                || (this.refreshToken.length() != 64)) {
            Timber.tag(tag).d("No access-token retrived");
            return false;
        }

        logTokens();

        saveTokens(context);

        return true;
    }

    private void logTokens() {
        // token values are not written to the log
        Timber.tag(tag).d("accessToken --------- <redacted>");
        Timber.tag(tag).d("refreshToken --------- <redacted>");
        Timber.tag(tag).d("tokenType --------- " + this.tokenType);
        Timber.tag(tag).d("expiresIn --------- " + this.expiresIn);
    }
}
