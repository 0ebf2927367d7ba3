/*
 * Binds ProductDetailsComponent's fields for ButterKnife. The constructor finds each required view
 * in source and resolves two colours, and unbind clears the views again. Each lookup throws if the
 * id is missing or the view has the wrong type, and its description string names the field in that
 * error.
 */
package nl.talvenix.app.ui.activity.mortgage.state;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public final class ProductDetailsComponent_ViewBinding implements Unbinder {
  private ProductDetailsComponent target;

  /**
   * source must be the inflated details block, which is what bindViews passes. The colours come
   * from source's context through ContextCompat, which picks the right API for the device's
   * Android version.
   */
  @UiThread
  public ProductDetailsComponent_ViewBinding(ProductDetailsComponent target, View source) {
    this.target = target;

    target.productNameView = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productNameView'", TextView.class);
    target.mortgageNumberView = Utils.findRequiredViewAsType(source, R.id.mortgage_number, "field 'mortgageNumberView'", TextView.class);
    target.mortgagAddressView = Utils.findRequiredViewAsType(source, R.id.mortgage_address_value, "field 'mortgagAddressView'", TextView.class);
    target.mortgageWoonplatsView = Utils.findRequiredViewAsType(source, R.id.mortgage_woonplats_value, "field 'mortgageWoonplatsView'", TextView.class);
    target.mortgageEffectiveDateView = Utils.findRequiredViewAsType(source, R.id.mortgage_startdate_value, "field 'mortgageEffectiveDateView'", TextView.class);
    // These two links use the same ids that PhoneState looks up in the content frame to attach its
    // click listeners.
    target.advisorLink = Utils.findRequiredView(source, R.id.mijn_advisor_link, "field 'advisorLink'");
    target.advisorText = Utils.findRequiredViewAsType(source, R.id.mijn_advisor_link_text, "field 'advisorText'", TextView.class);
    target.bouwdepotLink = Utils.findRequiredView(source, R.id.bouwdepot_link, "field 'bouwdepotLink'");
    target.bouwdepotBorder = Utils.findRequiredView(source, R.id.bouwdepot_border, "field 'bouwdepotBorder'");
    Context context = source.getContext();
    target.grey = ContextCompat.getColor(context, R.color.grey);
    target.textTalvenixBlue = ContextCompat.getColor(context, R.color.text_talvenix_blue);
  }

  /**
   * Nulls the views but leaves grey and textTalvenixBlue set. Calling it a second time throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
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
