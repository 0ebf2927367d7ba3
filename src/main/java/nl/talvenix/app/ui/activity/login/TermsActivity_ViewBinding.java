/*
 * ButterKnife binding that finds the accept and readMore views in TermsActivity's layout. It
 * forwards their clicks to onAcceptClicked and onReadMoreClicked through debouncing listeners.
 * unbind removes the listeners, drops the references, and throws if called a second time.
 */
package nl.talvenix.app.ui.activity.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class TermsActivity_ViewBinding implements Unbinder {
  private TermsActivity target;
  private View acceptView;
  private View readMoreView;

  @UiThread
  public TermsActivity_ViewBinding(final TermsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the string names the bound method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.accept, "method 'onAcceptClicked'");
    acceptView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not start
    // the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.readMore, "method 'onReadMoreClicked'");
    readMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReadMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks an instance that is already unbound, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    acceptView.setOnClickListener(null);
    acceptView = null;
    readMoreView.setOnClickListener(null);
    readMoreView = null;
  }
}
