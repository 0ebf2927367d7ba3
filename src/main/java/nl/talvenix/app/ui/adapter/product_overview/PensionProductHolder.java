/*
 * Card row listing up to three pension entries, each shown only when the application object
 * reports it. Each visible entry gets a contract type tag, and two of them also get a description
 * tag. All three share one click handler. On a tablet whose current category is not this row, a
 * click selects and scrolls to the row's category; otherwise it starts a screen chosen by the type
 * tag. The row position comes from the item view's tag, which this code reads but never sets.
 */
package nl.talvenix.app.ui.adapter.product_overview;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.overview.ProductOverviewTabletActivity;
import nl.talvenix.app.ui.activity.sso.SSOWebViewActivity;
import nl.talvenix.app.ui.pension.overview.PensionActivity;
import nl.talvenix.app.ui.pension.ppi.PpiPensionDetailsActivity;

public class PensionProductHolder extends ProductOverviewAdapter.ItemViewHolder {

    private final ProductOverviewAdapter adapter;

    private PensionProductHolder(final ProductOverviewAdapter adapter, final View itemView, final int viewType) {
        super(itemView);
        this.adapter = adapter;

        ViewGroup productTalvenixPension = itemView.findViewById(R.id.product_talvenix_pension);
        ViewGroup productPpi = itemView.findViewById(R.id.product_ppi);
        ViewGroup productPensionTkp = itemView.findViewById(R.id.product_talvenix_pension_tkp);

        // Visibility, tags and listeners are set only here in the constructor, from the
        // application's flags and names at that moment.
        MijnTalvenixApplication application = MijnTalvenixApplication.fromActivity(adapter.activity);

        if (application.hasPension()) {
            productTalvenixPension.setVisibility(View.VISIBLE);
            // Tag strings are matched exactly in onItemClick; "talvenix" matches neither web case and
            // opens PensionActivity.
            productTalvenixPension.setTag(R.id.tag_pension_contract_type, "talvenix");
            productTalvenixPension.setOnClickListener(this::onItemClick);
        } else {
            productTalvenixPension.setVisibility(View.GONE);
        }

        if (application.isCapitalSelected()) {
            productPpi.setVisibility(View.VISIBLE);
            // The description tag set here is read back in onItemClick and sent as the Intent's
            // "Description" extra.
            productPpi.setTag(R.id.tag_pension_contract_type, "cappital");
            productPpi.setTag(R.id.tag_pension_contract_description, application.getCapitalName());
            productPpi.setOnClickListener(this::onItemClick);
        } else {
            productPpi.setVisibility(View.GONE);
        }

        if (application.isPensionSelected()) {
            productPensionTkp.setVisibility(View.VISIBLE);
            productPensionTkp.setTag(R.id.tag_pension_contract_type, "talvenix-pension");
            productPensionTkp.setTag(R.id.tag_pension_contract_description, application.getPensionName());
            productPensionTkp.setOnClickListener(this::onItemClick);
        } else {
            productPensionTkp.setVisibility(View.GONE);
        }
    }

    public static ProductOverviewAdapter.ItemViewHolder create(final ProductOverviewAdapter adapter, final ViewGroup parent, final int viewType) {
        final View view = adapter.activity.getLayoutInflater()
                .inflate(R.layout.cardview_pension_product, parent, false);

        return new PensionProductHolder(adapter, view, viewType);
    }

    private void onItemClick(final View view) {
        final boolean isTablet = adapter.activity.getResources().getBoolean(R.bool.is_tablet);

        // On a tablet, a tap on a row that is not the activity's current position only moves the
        // selection there. A second tap on the same row then falls through to starting a screen.
        if (isTablet && !isTabletSelected()) {
            // Precondition: the item view's tag holds an Integer position and the activity is the
            // tablet overview activity, since both are cast here.
            int position = (Integer) itemView.getTag();
            ProductOverviewTabletActivity activity = (ProductOverviewTabletActivity) adapter.activity;

            activity.selectCategoryAt(position);
            // The activity scrolls to the section the adapter reports for this row's position.
            activity.scrollToCategory(adapter.sectionAt(position));
        } else {
            final Intent intent;
            final boolean sameAnimation;

            // The two web cases pass the entry's description tag and a web page as extras; the
            // fallback starts its screen with no extras.
            Object contractType = view.getTag(R.id.tag_pension_contract_type);
            // equals is called on the tag itself, so every clickable entry needs a type tag; each
            // of the three branches in the constructor sets one.
            if (contractType.equals("cappital")) {
                intent = new Intent(adapter.activity, PpiPensionDetailsActivity.class);
                intent.putExtra("SSOWebPage", "https://portal-one.example/sso-login?goto=%2F");
                intent.putExtra("Description", (String) view.getTag(R.id.tag_pension_contract_description));
                sameAnimation = true;
            } else if (contractType.equals("talvenix-pension")) {
                intent = new Intent(adapter.activity, SSOWebViewActivity.class);
                intent.putExtra("SSOWebPage", "https://portal-two.example/sso-login?goto=%2F");
                intent.putExtra("Description", (String) view.getTag(R.id.tag_pension_contract_description));
                sameAnimation = true;
            } else {
                intent = new Intent(adapter.activity, PensionActivity.class);
                sameAnimation = false;
            }

            adapter.activity.startActivity(intent);

            // Only the fallback screen gets the slide-from-right transition; the two web screens
            // keep the default. The call must follow startActivity to take effect.
            if (!sameAnimation) {
                adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    /**
     * True when the tablet activity's current position equals this row's position tag. It is only
     * reached on tablets, where the cast to the tablet activity is expected to hold.
     */
    private boolean isTabletSelected() {
        int position = (Integer) itemView.getTag();
        return ((ProductOverviewTabletActivity) adapter.activity).getCurrentPosition() == position;
    }
}
