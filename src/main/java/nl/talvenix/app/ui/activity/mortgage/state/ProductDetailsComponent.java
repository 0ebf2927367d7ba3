/*
 * Fills the summary block of the phone mortgage screen from the view model: title and number,
 * collateral street and city, and start date. It also sets the visibility of the bouwdepot link
 * and whether the advisor link is enabled. bindViews must run once after the block is inflated and
 * before refresh. PhoneState calls refresh each time the content view fades in.
 */
package nl.talvenix.app.ui.activity.mortgage.state;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import nl.talvenix.app.models.mortgage.wrapper.AddressWrapper;
import nl.talvenix.app.models.mortgage.wrapper.AdvisorWrapper;
import nl.talvenix.app.models.mortgage.wrapper.MortgageState;
import nl.talvenix.app.ui.activity.mortgage.MortgageDetailActivity;
import nl.talvenix.app.ui.activity.mortgage.MortgageDetailViewModel;
import nl.talvenix.app.ui.activity.mortgage.MortgageViewUtils;

public final class ProductDetailsComponent {
    /**
     * These fields are package-private so ProductDetailsComponent_ViewBinding can assign them.
     * grey and textTalvenixBlue hold resolved colour ints, not resource ids.
     */
    TextView productNameView;
    TextView mortgageNumberView;
    TextView mortgagAddressView;
    TextView mortgageWoonplatsView;
    TextView mortgageEffectiveDateView;
    View advisorLink;
    TextView advisorText;
    View bouwdepotLink;
    View bouwdepotBorder;
    int grey;
    int textTalvenixBlue;

    private final MortgageDetailActivity activity;

    public ProductDetailsComponent(MortgageDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends the offerte suffix only when the number text is non-empty and quote mode is on. For
     * example, "12345" becomes "12345 (offerte)", while an empty number stays empty.
     */
    @NonNull private String buildProductTitle() {
        MortgageDetailViewModel state = activity.getViewModel();
        final StringBuilder sb = new StringBuilder();
        sb.append(state.getMortgageNumber());

        if (sb.length() > 0 && state.isQuoteMode()) {
            sb.append(" (offerte)");
        }
        return sb.toString();
    }

    public void bindViews(View view) {
        // Bind views
        butterknife.ButterKnife.bind(this, view);
    }

    public void refresh() {
        MortgageDetailViewModel state = getActivity().getViewModel();
        // refresh needs a non-null state value. When the collateral address is missing it returns
        // early and leaves every view showing what it held before.
        MortgageState mortgageState = state.getState().getValue();
        AdvisorWrapper advisorWrapper = mortgageState.getAdvisor();

        // Nothing to show without a collateral address.
        if (mortgageState.getCollateralAddress() == null)
            return;

        // Render UI
        // Core information.

        final AddressWrapper informationAddress = mortgageState.getCollateralAddress();
        final String effectiveDate = MortgageViewUtils.formatDate(mortgageState.getEffectiveDate());

        productNameView.setText(buildProductTitle());
        mortgageNumberView.setText(mortgageState.getNumber());
        mortgagAddressView.setText(informationAddress.getStreetAddress());
        mortgageWoonplatsView.setText(informationAddress.getCity());
        mortgageEffectiveDateView.setText(effectiveDate);


        // Bouwdepot link.
        boolean showBouwdepotLink = !state.isQuoteMode() && !mortgageState.getDepots().isEmpty();
        bouwdepotLink.setVisibility(showBouwdepotLink ? View.VISIBLE : View.GONE);
        bouwdepotBorder.setVisibility(showBouwdepotLink ? View.VISIBLE : View.GONE);

        // Mijn advisor link.
        boolean advisorPresent = advisorWrapper != null && advisorWrapper.getAddress() != null;
        // Without an advisor address, the link is greyed and disabled rather than hidden, so the
        // row keeps its place.
        if (advisorPresent) {
            advisorText.setTextColor(textTalvenixBlue);
            advisorLink.setEnabled(true);
        } else {
            advisorText.setTextColor(grey);
            advisorLink.setEnabled(false);
        }
    }

    public MortgageDetailActivity getActivity() {
        return activity;
    }
}
