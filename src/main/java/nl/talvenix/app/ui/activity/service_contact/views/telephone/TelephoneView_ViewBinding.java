/*
 * Connects the three phone buttons of a TelephoneView to its onClick. The constructor looks each
 * button up by id, keeps it in a field and gives it a debouncing listener. That listener casts the
 * clicked view to TextView and passes it on. unbind reverses this once, clearing target and every
 * listener, so the buttons no longer call into the view.
 */
package nl.talvenix.app.ui.activity.service_contact.views.telephone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class TelephoneView_ViewBinding implements Unbinder {
  private TelephoneView target;

  private View clientServiceButton;

  private View orderLineButton;

  private View meldcentraleButton;

  @UiThread
  public TelephoneView_ViewBinding(TelephoneView target, View source) {
    this.target = target;

    View clientServiceButton;
    View orderLineButton;
    View meldcentraleButton;
    // findRequiredView throws if the layout lacks this id; the description string names the
    // binding in that error.
    clientServiceButton = Utils.findRequiredView(source, R.id.btn_phone_client_service, "method 'onClick'");
    this.clientServiceButton = clientServiceButton;
    clientServiceButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam throws if a button is not a TextView, which onClick needs because it reads the
        // text.
        target.onClick(Utils.castParam(clickedView, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    orderLineButton = Utils.findRequiredView(source, R.id.btn_phone_order_line, "method 'onClick'");
    this.orderLineButton = orderLineButton;
    orderLineButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(Utils.castParam(clickedView, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    meldcentraleButton = Utils.findRequiredView(source, R.id.btn_phone_meldcentrale, "method 'onClick'");
    this.meldcentraleButton = meldcentraleButton;
    meldcentraleButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(Utils.castParam(clickedView, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is nulled on the first call, a second unbind throws instead of running twice.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous classes that hold the captured target.
    clientServiceButton.setOnClickListener(null);
    clientServiceButton = null;
    orderLineButton.setOnClickListener(null);
    orderLineButton = null;
    meldcentraleButton.setOnClickListener(null);
    meldcentraleButton = null;
  }
}
