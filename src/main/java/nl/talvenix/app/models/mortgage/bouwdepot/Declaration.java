package nl.talvenix.app.models.mortgage.bouwdepot;

import java.util.List;

/**
 * One invoice of a DeclarationRequest. Gson writes the field names as keys: amount,
 * description and images (the encoded invoice images).
 */
public class Declaration {
    protected String amount;

    protected String description;

    protected List<String> images;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
