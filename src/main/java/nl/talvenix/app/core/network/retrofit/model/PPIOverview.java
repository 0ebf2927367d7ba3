package nl.talvenix.app.core.network.retrofit.model;

import b.a.b.x.c_2;

@SuppressWarnings("unused")
public class PPIOverview
{
    /**
     * A nested object that stays null until set. toString quotes it and relies on its own
     * toString.
     */
    @c_2("ContractOverview")
    private ContractOverview contractOverview;

    public ContractOverview getContractOverview() {
        return contractOverview;
    }

    public void setContractOverview(ContractOverview contractOverview) {
        this.contractOverview = contractOverview;
    }

    @Override
    public String toString() {
        return
                "PPIOverview{" +
                        "contractOverview = '" + contractOverview + '\'' +
                        "}";
    }
}
