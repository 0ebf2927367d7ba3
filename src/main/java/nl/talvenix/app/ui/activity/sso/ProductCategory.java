/*
 * Gives each product category a title string resource through getTitleRes. LIFE_INSURANCE,
 * NON_LIFE_INSURANCE and INCOME share one insurance title.
 */
package nl.talvenix.app.ui.activity.sso;

import nl.talvenix.app.R;

public enum ProductCategory {
    SAVINGS(R.string.savings_category_title),
    INVESTMENTS(R.string.investment_category_title),
    MORTGAGE(R.string.mortgage_category_title),
    LIFE_INSURANCE(R.string.insurance_category_title),
    NON_LIFE_INSURANCE(R.string.insurance_category_title),
    PENSION(R.string.product_list_pension_title),
    CAPITAL(R.string.product_list_capital_title),
    TALVENIX_PENSION(R.string.product_list_talvenix_pension_title),
    INCOME(R.string.insurance_category_title),
    /**
     * Fallback category, titled with the generic product string.
     */
    UNKNOWN(R.string.product);

    private final int titleRes;

    ProductCategory(int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
