/*
 * Connects the view fields of BouwdepotInformationActivity to views found in a given source view,
 * and clears them again on unbind. The header and the details container are required, so a missing
 * id throws during binding. The amount view is optional and may be left null.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class BouwdepotInformationActivity_ViewBinding implements Unbinder {
  private BouwdepotInformationActivity target;

  @UiThread
  public BouwdepotInformationActivity_ViewBinding(BouwdepotInformationActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerView'", CustomTalvenixTextView.class);
    target.detailsView = Utils.findRequiredViewAsType(source, R.id.mortgage_details_container, "field 'detailsView'", ViewGroup.class);
    target.bouwdepotValueView = Utils.findOptionalViewAsType(source, R.id.bouwdepot_total_amount, "field 'bouwdepotValueView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BouwdepotInformationActivity target = this.target;
    // Because target is nulled after the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.detailsView = null;
    target.bouwdepotValueView = null;
  }
}
