/*
 * Mutable holder for a non-life insurance entry: two yes/no flags, proposal and packet, plus
 * number, advisor, description, active flag, category and an untyped products list. Each field has
 * a plain getter and setter with no validation. The three booleans start false, and the object
 * fields start null until a setter assigns them.
 */
package nl.talvenix.app.models.overview;

import java.util.List;

public class NonLifeInsurancesItem {

    private boolean proposal;
    private String number;
    private Advisor advisor;
    private String description;
    private boolean active;
    private String category;
    private boolean packet;
    /**
     * Elements are held as Object, so callers must cast each product themselves.
     */
    private List<Object> products;

    public Advisor getAdvisor() {
        return advisor;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this item.
     */
    public List<Object> getProducts() {
        return products;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPacket() {
        return packet;
    }

    public boolean isProposal() {
        return proposal;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAdvisor(Advisor advisor) {
        this.advisor = advisor;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPacket(boolean packet) {
        this.packet = packet;
    }

    /**
     * Stores the given list without copying it, so a null argument makes getProducts return null.
     */
    public void setProducts(List<Object> products) {
        this.products = products;
    }

    public void setProposal(boolean proposal) {
        this.proposal = proposal;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, each inside single quotes, and null values print as
        // null.
        return 
                "NonLifeInsurancesItem{" + 
                        "proposal = '" + proposal + '\'' + 
                        ",number = '" + number + '\'' + 
                        ",advisor = '" + advisor + '\'' + 
                        ",description = '" + description + '\'' + 
                        ",active = '" + active + '\'' + 
                        ",category = '" + category + '\'' + 
                        ",packet = '" + packet + '\'' + 
                        ",products = '" + products + '\'' + 
                        "}";
    }
}
