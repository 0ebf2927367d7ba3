/*
 * Holds one mortgage of the product overview as private fields with getters, filled by Gson. The
 * whole object is Serializable, and isActive is its ActiveSortable override.
 */
package nl.talvenix.app.models.overview;

import java.io.Serializable;

/**
 * A mortgage contract or application in the product overview (MortgageOverview's lists).
 */
public class Mortgage implements Serializable, ActiveSortable {

    private String id;
    private String number;
    private String description;
    private boolean active;
    private Advisor advisor;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * This is the overview.Advisor of this package, whose asJSON text insurance_advisor.Advisor
     * reads back.
     */
    public Advisor getAdvisor() {
        return advisor;
    }
}
