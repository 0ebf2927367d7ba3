/*
 * Retrofit endpoint definitions for the sign-in flow and the public content feeds, resolved
 * against the base URL of the client that creates them. Every method returns
 * Single<Response<...>>, so HTTP error statuses arrive as values instead of errors, and callers
 * can pass them to ResponseErrorMapper to read the error body. The POST methods send form-encoded
 * fields named by @Field.
 */
package nl.talvenix.app.network.api;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Path;

import nl.talvenix.app.core.network.retrofit.model.Challenge;
import nl.talvenix.app.core.network.retrofit.model.ChallengeResponse;
import nl.talvenix.app.core.network.retrofit.model.Messages;
import nl.talvenix.app.core.network.retrofit.model.TokenResponse;
import nl.talvenix.app.models.faq_details.FaqDetailResponse;
import nl.talvenix.app.models.faq_menu.FaqMenuResponse;
import nl.talvenix.app.models.insurance.NonLifeDocumentResponse;

public interface AuthService {
    @retrofit2.http.POST("sso-box/oauth/client/response")
    @FormUrlEncoded
    Single<Response<ChallengeResponse>> submitChallengeResponse(@Field("identifier") String identifier, @Field("response") String response);

    @GET("particulier/feed/json/mobile/list/onderhoudsmelding")
    Single<Response<List<Messages>>> getMessages();

    /**
     * The interceptor adds the Accept and access-token headers to this path only.
     */
    @retrofit2.http.POST("sso-box/oauth/token/authenticate")
    @FormUrlEncoded
    Single<Response<ResponseBody>> authenticateDevice(@Field("client_id") String clientId, @Field("mac") String mac, @Field("payload") String payload);

    @GET("sso-box/oauth/client/challenge")
    Single<Response<Challenge>> getChallenge();

    /**
     * Shares its path with exchangeAuthCode; the two are told apart by grant_type, and the
     * interceptor sends Authorization on both.
     */
    @retrofit2.http.POST("sso-box/oauth/token")
    @FormUrlEncoded
    Single<Response<TokenResponse>> refreshAccessToken(@Field("refresh_token") String refreshToken, @Field("grant_type") String grantType,
                                           @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    @retrofit2.http.POST("sso-box/oauth/token")
    @FormUrlEncoded
    Single<Response<TokenResponse>> exchangeAuthCode(@Field("code") String authCode, @Field("redirect_uri") String redirectUri,
                                         @Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    @GET("particulier/feed/json/mobile/list/schade-documents")
    Single<Response<List<NonLifeDocumentResponse>>> getNonLifeDocuments();

    @GET("lpa/feed/json/faqs_cats")
    Single<Response<FaqMenuResponse>> getFaqMenu();

    /**
     * id fills the {id} segment, which Retrofit URL-encodes by default.
     */
    @GET("lpa/feed/json/faqs/{id}")
    Single<Response<FaqDetailResponse>> getFaqDetail(@Path("id") String id);
}
