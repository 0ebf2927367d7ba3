/*
 * Mutable data holder for one fund within an investment product. Every figure (allocation,
 * position, price, value, unrealized profit or loss) is kept as a String as given, with no parsing
 * or validation. Each getter or setter reads or writes one field directly, and toString renders
 * all seven fields.
 */
package nl.talvenix.app.models.products.investments;

public class FundsItem {
    /**
     * The number-like fields are Strings, so any formatting or arithmetic must happen outside this
     * class; an unset field is null.
     */
    private String allocation;
    private String description;
    private String fundCode;
    private String position;
    private String price;
    private String unrealizedProfitLoss;
    private String value;

    public String getAllocation() {
        return allocation;
    }

    public String getDescription() {
        return description;
    }

    public String getFundCode() {
        return fundCode;
    }

    public String getPosition() {
        return position;
    }

    public String getPrice() {
        return price;
    }

    public String getUnrealizedProfitLoss() {
        return unrealizedProfitLoss;
    }

    public String getValue() {
        return value;
    }

    public void setAllocation(String allocation) {
        this.allocation = allocation;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUnrealizedProfitLoss(String unrealizedProfitLoss) {
        this.unrealizedProfitLoss = unrealizedProfitLoss;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The fields appear in a different order from their declarations, and a null field prints
        // as the text null inside quotes.
        return
                "FundsItem{" +
                        "allocation = '" + allocation + '\'' +
                        ",fundCode = '" + fundCode + '\'' +
                        ",price = '" + price + '\'' +
                        ",description = '" + description + '\'' +
                        ",position = '" + position + '\'' +
                        ",value = '" + value + '\'' +
                        ",unrealizedProfitLoss = '" + unrealizedProfitLoss + '\'' +
                        "}";
    }
}
