/*
 * Owns the Retrofit client for the sign-in and content endpoints, and wraps AuthService calls so
 * each yields the response body or an exception from ResponseErrorMapper. authInterceptor adds app
 * headers to every request, and adds credentials from authToken and accessToken on token
 * endpoints. exchangeAuthCode, refreshAccessToken and authenticateDevice set those fields when
 * they build the Single, and the interceptor reads them only when the request actually runs.
 * Messages, the FAQ menu and FAQ details are cached as ResourceLoaders for the life of the client.
 */
package nl.talvenix.app.network.api;

import android.content.Context;

import io.reactivex.Single;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.CookieJar;
import okhttp3.Interceptor;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.lib.data.resource.ResourceLoader;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.network.retrofit.model.Challenge;
import nl.talvenix.app.core.network.retrofit.model.ChallengeResponse;
import nl.talvenix.app.core.network.retrofit.model.Messages;
import nl.talvenix.app.core.network.retrofit.model.PropertiesItem;
import nl.talvenix.app.core.network.retrofit.model.TokenResponse;
import nl.talvenix.app.models.faq_details.FaqDetailResponse;
import nl.talvenix.app.models.faq_menu.FaqMenuResponse;
import nl.talvenix.app.models.insurance.NonLifeDocumentResponse;

/**
 * AuthApiClient class hosts the authentication retrofit. Service creation, Interceptor, request sending and cookie management are
 * covered within this class.
 */
public class AuthApiClient {

    private ApiClient retrofit;
    private ResourceLoader<List<PropertiesItem>> messages;
    private ResourceLoader<FaqMenuResponse> faqMenu;
    private Map<String, ResourceLoader<FaqDetailResponse>> faqDetailCache = new HashMap<>();
    private AuthService authService;
    /**
     * Sent as the Authorization header on token requests other than authenticate; set from the
     * cookie argument of exchangeAuthCode and refreshAccessToken.
     */
    private String authToken = null;
    /**
     * Sent as the access-token header on authenticate requests; set by authenticateDevice from its
     * key argument.
     */
    private String accessToken = null;
    private Interceptor authInterceptor = chain -> {
        Request request = chain.request();
        String link = request.url().toString();
        Request.Builder builder = request.newBuilder();
        builder.header("X-Talvenix-App-Version", "8.5.8");
        builder.header("X-Talvenix-App-Platform", "android");
        builder.header("X-Talvenix-App-Identifier", "insurer");

        // These are substring tests on the full URL, and the authenticate path also contains the
        // token path, so the inner test tells them apart. A sso-box/oauth/token/authenticate URL
        // gets Accept and access-token, a plain sso-box/oauth/token URL gets Authorization, and
        // challenge or feed URLs get only the three app headers.
        if (link.contains("sso-box/oauth/token")) {
            if (link.contains("sso-box/oauth/token/authenticate")) {
                builder.header("Accept", "*/*");
                builder.header("access-token", accessToken);
            } else {
                builder.header("Authorization", authToken);
            }
        }
        builder.method(request.method(), request.body());
        Response response = chain.proceed(builder.build());
        // Runs whenever proceed returns a response, including HTTP error statuses; an IOException
        // from proceed skips both the idle-timer reset and cookie storage.
        MijnTalvenixApplication.getInstance().resetIdleTimer();
        AppUtils.storeCookies(response);
        return response;
    };

    public AuthApiClient() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
            // authInterceptor is a field initialiser, so it is already set when it is handed to
            // createClient here.
            retrofit = ApiClientFactory.createClient("https://www.insurer.example/", authInterceptor);
            authService = retrofit.createService(AuthService.class);
    }

    public CookieJar getCookieJar() {
        return retrofit.getCookieJar();
    }

    public Single<ChallengeResponse> submitChallengeResponse(String identifier, String response) {
        return authService.submitChallengeResponse(identifier, response)
                .map(new ResponseErrorMapper<>());
    }

    public ResourceLoader<List<PropertiesItem>> getMessages() {
         if (messages == null) {
             // Takes the properties of the first Messages element only; an empty list makes get(0)
             // throw, which reaches subscribers as an error. The same loader is returned on later
             // calls whatever its outcome.
             messages = new ResourceLoader<>(authService.getMessages().map(new ResponseErrorMapper<List<Messages>>()).map(messages -> messages.get(0).getProperties()));
         }
         return messages;
    }

    /**
     * Unlike the other calls, this returns the raw Retrofit Response without ResponseErrorMapper,
     * so the caller must check the status and body itself.
     */
    Single<retrofit2.Response<List<NonLifeDocumentResponse>>> getNonLifeDocuments() {
        return authService.getNonLifeDocuments();
    }

    public Single<TokenResponse> refreshAccessToken(String refreshToken, String cookie) {
        // Stored before the request runs so the interceptor can send it as Authorization. Client
        // id and secret are read through AppUtils.getSecureValue on each call.
        authToken = cookie;
        Context context = MijnTalvenixApplication.appContext;
        String clientId = AppUtils.getSecureValue(context, "client_id");
        String clientSecret = AppUtils.getSecureValue(context, "client_secret");
        return authService.refreshAccessToken(refreshToken, "refresh_token", clientId, clientSecret)
                .map(new ResponseErrorMapper<>());
    }

    public ResourceLoader<FaqMenuResponse> getFaqMenu() {
        if (faqMenu == null) {
            faqMenu = new ResourceLoader<>(authService.getFaqMenu().map(new ResponseErrorMapper<>()));
        }
        return faqMenu;
    }

    public Single<Challenge> getChallenge() {
        return authService.getChallenge()
                .map(new ResponseErrorMapper<>());
    }

    public Single<TokenResponse> exchangeAuthCode(String authCode, String cookie) {
        authToken = cookie;
        Context context = MijnTalvenixApplication.appContext;
        String clientId = AppUtils.getSecureValue(context, "client_id");
        String clientSecret = AppUtils.getSecureValue(context, "client_secret");
        // Uses the authorization_code grant with a fixed app redirect URI, which under OAuth must
        // match the one used in the authorization request.
        return authService.exchangeAuthCode(authCode, "insurerapp://oauthcallback", "authorization_code", clientId, clientSecret)
                .map(new ResponseErrorMapper<>());
    }

    public Single<ResponseBody> authenticateDevice(String clientId, String payload, String mac, String key) {
        accessToken = key;
        // The service method takes its arguments in a different order (clientId, mac, payload),
        // but the form fields are named, so the sent body does not depend on that order. key is
        // not sent in the form; it is kept for the interceptor's access-token header.
        return authService.authenticateDevice(clientId, mac, payload)
                .map(new ResponseErrorMapper<>());
    }

    public ResourceLoader<FaqDetailResponse> getFaqDetail(String id) {
        // Cached per FAQ id for the life of this client.
        ResourceLoader<FaqDetailResponse> result = faqDetailCache.get(id);
        if (result == null) {
            result = new ResourceLoader<>(authService.getFaqDetail(id).map(new ResponseErrorMapper<>()));
            faqDetailCache.put(id, result);
        }
        return result;
    }
}
