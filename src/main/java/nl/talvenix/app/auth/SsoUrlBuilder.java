/*
 * Produces the single sign-on authorize URL in one reactive chain. It fetches a challenge, answers
 * it with OtpGenerator and submits the answer. It then stores the client credentials that come
 * back and builds the URL from them. Nothing runs until the returned Single is subscribed, and any
 * failing step ends the chain with an error.
 */
package nl.talvenix.app.auth;

import android.content.Context;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.network.api.AuthApiClient;
import nl.talvenix.app.actions.ui.AppUtils;

import timber.log.Timber;

public final class SsoUrlBuilder {

    private static final String SSO_BACKEND = "https://sso.example/sso-box";

    public static Single<String> buildSsoLoginUrl(Context context) {

        // request challenge

        AuthApiClient sessionRepository =
                MijnTalvenixApplication.fromContext(context).getSessionRepository();

        return sessionRepository.getChallenge()
                .flatMap(challenge -> {
                    String identifier = challenge.getIdentifier();
                    String challengeMsg = challenge.getChallenge();

                    // Throwing inside flatMap becomes an error on the returned Single, so a
                    // missing identifier or challenge stops the chain before any answer is sent.
                    if ((identifier == null) || (challengeMsg == null)) {
                        throw new IllegalArgumentException("Null observed from backend");
                    }

                    // Calculate response

                    String response = new OtpGenerator().generateOtp(challenge.getChallenge());

                    return sessionRepository.submitChallengeResponse(identifier, response);
                }).observeOn(AndroidSchedulers.mainThread()).map(response -> {
                            // Runs on the main thread because of the observeOn just above. The id
                            // put into the URL is the one read back from secure storage after
                            // these saves, not the one taken straight from the response.
                            AppUtils.saveSecureValue(context, "client_id", response.getClientId());
                            AppUtils.saveSecureValue(context, "client_secret", response.getClientSecret());
                            AppUtils.saveSecureValue(context, "client_key", response.getClientKey());

                            String client_id = AppUtils.getSecureValue(context.getApplicationContext(), "client_id");

                            String url = SSO_BACKEND + "/oauth/authorize?" +
                                    "response_type=code" +
                                    "&client_id=" + client_id +
                                    "&redirect_uri=" + "insurerapp://oauthcallback";

                            Timber.tag("WEBSSO").d("Client ID: %s", client_id);
                            Timber.tag("WEBSSO").d("url: %s", url);


                            return url;
                        }
                );
    }

}
