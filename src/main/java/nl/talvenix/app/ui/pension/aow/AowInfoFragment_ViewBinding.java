/*
 * Binds AowInfoFragment: looks up the header, the two spaces and the text view in the inflated
 * layout, and also reads the is_tablet flag and the blue text colour from the layout's context.
 * unbind clears only the view fields, leaves the two resource values as they are, and throws if
 * called a second time.
 */
package nl.talvenix.app.ui.pension.aow;

import android.content.Context;
import android.view.View;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class AowInfoFragment_ViewBinding implements Unbinder {
  private AowInfoFragment target;

  @UiThread
  public AowInfoFragment_ViewBinding(AowInfoFragment target, View source) {
    this.target = target;

    Context context = source.getContext();
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.barSpace = Utils.findRequiredViewAsType(source, R.id.barSpace, "field 'barSpace'", Space.class);
    target.topSpace = Utils.findRequiredViewAsType(source, R.id.topSpace, "field 'topSpace'", Space.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", CustomTalvenixTextView.class);
    // Reads the same is_tablet resource that IntroPage uses to choose phone or tablet images, so
    // both screens agree on the device class.
    target.isTablet = context.getResources().getBoolean(R.bool.is_tablet);
    target.blueTextColor = ContextCompat.getColor(context, R.color.text_talvenix_blue);
  }

  @Override
  @CallSuper
  public void unbind() {
    AowInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.barSpace = null;
    target.topSpace = null;
    target.text = null;
  }
}
