/*
 * Mutable holder for an investment account's advisor, number, IBAN, description, active flag and
 * category. Each field has a plain getter and setter with no validation, and a toString lists them
 * all.
 */
package nl.talvenix.app.models.overview;

public class InvestmentAccountsItem {

    private Advisor advisor;
    private String number;
    private String iban;
    private String description;
    /**
     * Defaults to false until setActive is called.
     */
    private boolean active;
    private String category;

    public Advisor getAdvisor() {
        return advisor;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getIban() {
        return iban;
    }

    public String getNumber() {
        return number;
    }

    public boolean isActive() {
        return active;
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

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        // Every value prints inside single quotes, including the boolean, and a null field prints
        // as null.
        return 
                "InvestmentAccountsItem{" + 
                "number = '" + number + '\'' + 
                ",advisor = '" + advisor + '\'' + 
                ",iban = '" + iban + '\'' + 
                ",description = '" + description + '\'' + 
                ",active = '" + active + '\'' + 
                ",category = '" + category + '\'' + 
                "}";
    }
}
