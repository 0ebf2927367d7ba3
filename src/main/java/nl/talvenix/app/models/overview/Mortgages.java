/*
 * Mutable holder of a typed list of mortgage contracts and an untyped Object list of applications.
 * Both lists stay null until a setter assigns them, and the setters store the given list itself.
 */
package nl.talvenix.app.models.overview;

import java.util.List;

public class Mortgages {

    private List<Object> mortgageApplications;
    private List<MortgageContractsItem> mortgageContracts;

    public List<Object> getMortgageApplications() {
        return mortgageApplications;
    }

    public List<MortgageContractsItem> getMortgageContracts() {
        return mortgageContracts;
    }

    public void setMortgageApplications(List<Object> mortgageApplications) {
        this.mortgageApplications = mortgageApplications;
    }

    public void setMortgageContracts(List<MortgageContractsItem> mortgageContracts) {
        this.mortgageContracts = mortgageContracts;
    }

    @Override
    public String toString() {
        // Prints contracts before applications, each inside single quotes, and a null list prints
        // as null.
        return 
                "Mortgages{" + 
                        "mortgageContracts = '" + mortgageContracts + '\'' +
                        ",mortgageApplications = '" + mortgageApplications + '\'' +
                        "}";
    }
}
