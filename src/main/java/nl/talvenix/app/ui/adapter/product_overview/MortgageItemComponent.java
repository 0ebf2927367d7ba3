/*
 * Fills one mortgage entry inside an existing LinearLayout. The constructor binds the views.
 * bindMortgage() writes the name and number, adds an icon and advisor name on tablets, and greys
 * out entries that are not active. setClickAction() makes the whole container run the given action
 * on tap.
 */
package nl.talvenix.app.ui.adapter.product_overview;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import nl.talvenix.app.R;
import nl.talvenix.app.models.overview.Mortgage;

public class MortgageItemComponent {

    private final ProductOverviewAdapter adapter;

    private final LinearLayout container;

    TextView accountNameTextView;

    TextView numberView;

    @Nullable
    ImageView imageView;

    @Nullable
    TextView advisorNameView;

    /**
     * isTablet and greyColor are filled from resources during binding, not by this class's
     * constructor.
     */
    boolean isTablet;

    int greyColor;

    public MortgageItemComponent(final ProductOverviewAdapter adapter, final LinearLayout container) {
        this.adapter = adapter;
        this.container = container;

        ButterKnife.bind(this, container);
    }

    private String buildDescription(final Mortgage mortgage, final boolean isOffer) {
        String description = mortgage.getDescription();

        // Example: a description "Hypotheek" with isOffer true becomes "Hypotheek (offerte)"; with
        // isOffer false it stays unchanged.
        return isOffer ? description + " (offerte)" : description;
    }

    public void bindMortgage(final Mortgage mortgage, final boolean isOffer) {
        String description = buildDescription(mortgage, isOffer);

        accountNameTextView.setText(description);
        numberView.setText(mortgage.getNumber());

        // The icon and advisor name are only written on tablets, where the layout is expected to
        // contain these optional views.
        if (isTablet) {
            final Drawable drawable = ContextCompat.getDrawable(adapter.activity, R.drawable.ic_mortgage);

            if (mortgage.isActive()) {
                imageView.setImageDrawable(drawable);
            } else {
                // mutate() gives this drawable its own state, so the grey filter does not change
                // other uses of the same icon resource.
                drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                imageView.setImageDrawable(drawable);
            }

            advisorNameView.setText(mortgage.getAdvisor().getName());
        }

        // Grey is only ever set, never reset, so an active mortgage keeps whatever text color its
        // views already have.
        if (!mortgage.isActive()) {
            accountNameTextView.setTextColor(greyColor);
            numberView.setTextColor(greyColor);
        }
    }

    public void setClickAction(final Runnable action) {
        container.setOnClickListener((final View view) -> action.run());
    }
}
