package nl.talvenix.app.models.overview;

import java.io.Serializable;

/**
 * A pension in the product overview. category is e.g. "talvenix-pension" or "pension".
 */
public class Pension implements Serializable {

    private String category;
    private String description;

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }
}
