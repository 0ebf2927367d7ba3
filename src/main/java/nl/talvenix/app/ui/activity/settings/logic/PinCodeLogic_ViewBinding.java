/*
 * Fills PinCodeLogic's text field with the required TextView by id. It also resolves blueTextColor
 * from a color resource through the view's context. unbind nulls only text, since the color is a
 * plain int, and a second unbind throws.
 */
package nl.talvenix.app.ui.activity.settings.logic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class PinCodeLogic_ViewBinding implements Unbinder {
  private PinCodeLogic target;

  @UiThread
  public PinCodeLogic_ViewBinding(PinCodeLogic target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    Context context = source.getContext();
    target.blueTextColor = ContextCompat.getColor(context, R.color.talvenix_blue_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinCodeLogic target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
