/*
 * Security of a mortgage as plain mutable data: the property address, a WOZ value object and the
 * market value as a string.
 */
package nl.talvenix.app.models.mortgage.details;

public class Collateral{

    private CorrespondenceAddress address;

    private WOZ wOZ;

    private String marketValue;

    public CorrespondenceAddress getAddress() {
        return address;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public WOZ getWOZ() {
        return wOZ;
    }

    public void setAddress(CorrespondenceAddress address) {
        this.address = address;
    }

    /**
     * Stored unparsed; any number format is the caller's concern.
     */
    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public void setWOZ(WOZ wOZ) {
        this.wOZ = wOZ;
    }

    /**
     * Nests address and WOZ through their own toString; a missing part prints as null.
     */
    @Override
    public String toString() {
        return
                "Collateral{" +
                        "address = '" + address + '\'' +
                        ",wOZ = '" + wOZ + '\'' +
                        ",marketValue = '" + marketValue + '\'' +
                        "}";
    }
}
