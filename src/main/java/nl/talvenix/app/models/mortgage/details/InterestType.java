package nl.talvenix.app.models.mortgage.details;

import b.a.b.x.c_2;

/**
 * Annotation strings differ from the constant names, so renaming a constant leaves them unchanged.
 */
public enum InterestType {
    @c_2("Vaste rente")
    FIXED_INTEREST,

    @c_2("Variabele rente")
    VARIABLE_INTEREST
}
