/*
 * Declares eight fixed toggles; each constant's default is set once through the constructor and
 * read through the public final field.
 */
package nl.talvenix.app;

/**
 * Feature toggles, each with its default enabled state.
 */
public enum FeatureFlag {

    PPI_PARTNER_PENSION(true),

    PPI_PROFILE_EDITOR(false),

    FINGERPRINT(true),

    FIREBASE_ANALYTICS(false),

    ANNUAL_STATEMENT_INFO(false),

    NATIVE_LIFE_WIDGET(true),

    BANK_DOCUMENTS_V1(false),

    NON_LIFE_WEB(false);

    public final boolean enabled;

    FeatureFlag(boolean enabled) {
        this.enabled = enabled;
    }

}
