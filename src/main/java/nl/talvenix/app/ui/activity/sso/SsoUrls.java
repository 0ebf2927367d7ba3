/*
 * Holds address templates for each product area, each chosen once at class initialisation from
 * SSO_SESSION_ENDPOINT. When the flag is enabled, path-only forms are used; when disabled, full
 * addresses. With the flag false as declared, the full addresses apply.
 */
package nl.talvenix.app.ui.activity.sso;

/**
 * URL templates for the different product areas. The session endpoint flag switches between
 * relative and absolute URLs.
 */
public final class SsoUrls {
    /**
     * Templates with %s need one argument formatted in; String.format with none throws
     * MissingFormatArgumentException.
     */
    public static final String savingsUrl = SsoFeatureFlag.SSO_SESSION_ENDPOINT.getEnabled() ? "/portal/bank#/sparen/%s" : "https://www.insurer.example/portal/bank#/sparen/%s";
    public static final String investmentsUrl = SsoFeatureFlag.SSO_SESSION_ENDPOINT.getEnabled() ? "/portal/bank#/beleggen/%s" : "https://www.insurer.example/portal/bank#/beleggen/%s";
    public static final String withdrawalsUrl = SsoFeatureFlag.SSO_SESSION_ENDPOINT.getEnabled() ? "/portal/bank#/uitkeren/%s" : "https://www.insurer.example/portal/bank#/uitkeren/%s";
    public static final String insuranceUrl = SsoFeatureFlag.SSO_SESSION_ENDPOINT.getEnabled() ? "/portal/levensverzekering#/%s" : "https://www.insurer.example/portal/levensverzekering#/%s";
    public static final String claimsUrl = SsoFeatureFlag.SSO_SESSION_ENDPOINT.getEnabled() ? "/portal/mijnschade?p=%s" : "https://www.insurer.example/portal/mijnschade?p=%s";
    public static final String aovUrl = SsoFeatureFlag.SSO_SESSION_ENDPOINT.getEnabled() ? "/portal/mijnaov?p=%s" : "https://www.insurer.example/portal/mijnaov?p=%s";
    /**
     * The two mortgage entries hold identical strings and take no argument.
     */
    public static final String mortgageOverviewUrl = SsoFeatureFlag.SSO_SESSION_ENDPOINT.getEnabled() ? "/portal/hypotheek#/product/overzicht" : "https://www.insurer.example/portal/hypotheek#/product/overzicht";
    public static final String mortgageOverviewAltUrl = SsoFeatureFlag.SSO_SESSION_ENDPOINT.getEnabled() ? "/portal/hypotheek#/product/overzicht" : "https://www.insurer.example/portal/hypotheek#/product/overzicht";

    private SsoUrls() {
    }
}
