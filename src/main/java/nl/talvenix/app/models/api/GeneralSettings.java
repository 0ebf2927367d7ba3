/*
 * Holds the single car repair flag, false unless set.
 */
package nl.talvenix.app.models.api;

/**
 * General feedback settings
 */
public final class GeneralSettings {
    private boolean carRepairActive;

    public boolean isCarRepairActive() {
        return carRepairActive;
    }
}
