/*
 * Holds shared constants for the auth flow. It builds an array of registration authorize URLs
 * once, when the interface is initialized, and keeps one mutable map of default app headers that
 * every implementing class inherits and can change.
 */
package nl.talvenix.app.auth;

import java.util.HashMap;

public interface AuthConstants {

    String tag = TokenManager.class.getSimpleName();

    /**
     * Each base domain gets the registration path, the callback redirect and a trailing comma, and
     * then the string is split on commas. Java's split drops the trailing empty piece, so the
     * result has one URL per domain, three here.
     */
    static String[] buildRegistrationUrls() {
        String[] domains = new String[]{"https://www.insurer.example", "https://www.uat.insurer.example", "https://www.test.insurer.example"};
        String[] apiDomains = new String[]{"https://api.insurer.example/", "https://api.uat.insurer.example/", "https://api.test.insurer.example/"};
        String[] logoutDomains = new String[]{"https://www.insurer.example/sso-box/logout-slo.html", "https://www.uat.insurer.example/sso-box/logout-slo.html", "https://www.test.insurer.example/sso-box/logout-slo.html"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < domains.length; i++) {
            sb.append(domains[i] + "/sso-box/oauth/authorize/registration?redirect_uri=insurerapp://oauthcallback" + ",");
        }
        return sb.toString().split(",");
    }


    String[] registrationUrls = buildRegistrationUrls();

    HashMap<String, String> defaultHeaders = new HashMap<String, String>() {{
        String platform = "android";
        String kDefaultAppIdentifier = "insurer";
        String appVersion = "8.5.8";
        put("X-Talvenix-App-Platform", platform);
        put("X-Talvenix-App-Identifier", kDefaultAppIdentifier);
        put("X-Talvenix-App-Version", appVersion);
    }};

}
