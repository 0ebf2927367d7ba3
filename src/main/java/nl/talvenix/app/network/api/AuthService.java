package nl.talvenix.app.network.api;

import f.a.p;

import i.d0;

import java.util.List;

import l.m;
import l.s.c_2;
import l.s.e_2;
import l.s.f_2;
import l.s.q;

import nl.talvenix.app.core.network.retrofit.model.Challenge;
import nl.talvenix.app.core.network.retrofit.model.ChallengeResponse;
import nl.talvenix.app.core.network.retrofit.model.Messages;
import nl.talvenix.app.core.network.retrofit.model.TokenResponse;
import nl.talvenix.app.models.faq_details.FaqDetailResponse;
import nl.talvenix.app.models.faq_menu.FaqMenuResponse;
import nl.talvenix.app.models.insurance.NonLifeDocumentResponse;

/**
 * The interceptor matches the sso-box token paths by substring to choose the credential header.
 */
public interface AuthService {
    @l.s.m("sso-box/oauth/client/response")
    @e_2
    p<m<ChallengeResponse>> submitChallengeResponse(@c_2("identifier") String identifier, @c_2("response") String response);

    @f_2("particulier/feed/json/mobile/list/onderhoudsmelding")
    p<m<List<Messages>>> getMessages();

    /**
     * Receives the access-token header instead of Authorization, because the interceptor checks
     * this longer path first.
     */
    @l.s.m("sso-box/oauth/token/authenticate")
    @e_2
    p<m<d0>> authenticateDevice(@c_2("client_id") String clientId, @c_2("mac") String mac, @c_2("payload") String payload);

    @f_2("sso-box/oauth/client/challenge")
    p<m<Challenge>> getChallenge();

    /**
     * Same path as exchangeAuthCode; the grant_type field tells them apart. Both receive the
     * Authorization header from the interceptor.
     */
    @l.s.m("sso-box/oauth/token")
    @e_2
    p<m<TokenResponse>> refreshAccessToken(@c_2("refresh_token") String refreshToken, @c_2("grant_type") String grantType,
                                           @c_2("client_id") String clientId, @c_2("client_secret") String clientSecret);

    @l.s.m("sso-box/oauth/token")
    @e_2
    p<m<TokenResponse>> exchangeAuthCode(@c_2("code") String authCode, @c_2("redirect_uri") String redirectUri,
                                         @c_2("grant_type") String grantType, @c_2("client_id") String clientId, @c_2("client_secret") String clientSecret);

    @f_2("particulier/feed/json/mobile/list/schade-documents")
    p<m<List<NonLifeDocumentResponse>>> getNonLifeDocuments();

    @f_2("lpa/feed/json/faqs_cats")
    p<m<FaqMenuResponse>> getFaqMenu();

    /**
     * The id is placed into the path.
     */
    @f_2("lpa/feed/json/faqs/{id}")
    p<m<FaqDetailResponse>> getFaqDetail(@q("id") String id);
}
