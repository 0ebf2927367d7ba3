/*
 * Holds a single non-null markup string as one response value.
 */
package nl.talvenix.app.models.insurance

data class LifeWidgetResponse(val markup: String)
