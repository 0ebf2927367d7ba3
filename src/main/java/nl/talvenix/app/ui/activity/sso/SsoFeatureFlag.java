/*
 * Fixed on/off switches for single sign-on, set where each constant is declared and read through
 * getEnabled.
 */
package nl.talvenix.app.ui.activity.sso;

/**
 * Feature flags for the single-sign-on flow.
 */
public enum SsoFeatureFlag {
    SSO_SESSION_ENDPOINT(false),
    SSO_SHARED_COOKES(true),
    SSO_EXTERNAL_LINKS_CHECK(false);

    private final boolean enabled;

    SsoFeatureFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return enabled;
    }
}
