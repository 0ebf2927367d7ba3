/*
 * One review rule: an active flag plus optional numeric thresholds. The Integer fields stay null
 * when absent, which keeps "not given" distinct from zero.
 */
package nl.talvenix.app.models.api;

import androidx.annotation.Nullable;

/**
 * A group of review settings
 */
public final class ReviewSetting {
    /**
     * Primitive, so an absent value reads as false.
     */
    private boolean active;

    @Nullable
    private Integer afterLogin;

    @Nullable
    private Integer counter;

    @Nullable
    private Integer recurring;

    public boolean isActive() {
        return active;
    }

    @Nullable
    public Integer getAfterLogin() {
        return afterLogin;
    }

    @Nullable
    public Integer getCounter() {
        return counter;
    }

    @Nullable
    public Integer getRecurring() {
        return recurring;
    }
}
