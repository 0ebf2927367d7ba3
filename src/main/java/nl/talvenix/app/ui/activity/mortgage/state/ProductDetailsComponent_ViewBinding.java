package nl.talvenix.app.ui.activity.mortgage.state;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.c.c_2;

import nl.talvenix.app.R;

/**
 * Binds the detail views and resolves both colours from the source view's context at bind time.
 */
public final class ProductDetailsComponent_ViewBinding implements Unbinder {
  private ProductDetailsComponent target;

  @UiThread
  public ProductDetailsComponent_ViewBinding(ProductDetailsComponent target, View source) {
    this.target = target;

    target.productNameView = c_2.c(source, R.id.product_name, "field 'productNameView'", TextView.class);
    target.mortgageNumberView = c_2.c(source, R.id.mortgage_number, "field 'mortgageNumberView'", TextView.class);
    target.mortgagAddressView = c_2.c(source, R.id.mortgage_address_value, "field 'mortgagAddressView'", TextView.class);
    target.mortgageWoonplatsView = c_2.c(source, R.id.mortgage_woonplats_value, "field 'mortgageWoonplatsView'", TextView.class);
    target.mortgageEffectiveDateView = c_2.c(source, R.id.mortgage_startdate_value, "field 'mortgageEffectiveDateView'", TextView.class);
    // advisorLink and bouwdepotLink use the same IDs that PhoneState wires for clicks in
    // setupViews.
    target.advisorLink = c_2.a(source, R.id.mijn_advisor_link, "field 'advisorLink'");
    target.advisorText = c_2.c(source, R.id.mijn_advisor_link_text, "field 'advisorText'", TextView.class);
    target.bouwdepotLink = c_2.a(source, R.id.bouwdepot_link, "field 'bouwdepotLink'");
    target.bouwdepotBorder = c_2.a(source, R.id.bouwdepot_border, "field 'bouwdepotBorder'");
    // The colours are read once here, and refresh applies these stored ints directly.
    Context context = source.getContext();
    target.grey = ContextCompat.getColor(context, R.color.grey);
    target.textTalvenixBlue = ContextCompat.getColor(context, R.color.text_talvenix_blue);
  }

  /**
   * Nulls the views but leaves grey and textTalvenixBlue set. Calling it a second time throws
   * IllegalStateException.
   */
  @Override
  public void a() {
    ProductDetailsComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameView = null;
    target.mortgageNumberView = null;
    target.mortgagAddressView = null;
    target.mortgageWoonplatsView = null;
    target.mortgageEffectiveDateView = null;
    target.advisorLink = null;
    target.advisorText = null;
    target.bouwdepotLink = null;
    target.bouwdepotBorder = null;
  }
}
