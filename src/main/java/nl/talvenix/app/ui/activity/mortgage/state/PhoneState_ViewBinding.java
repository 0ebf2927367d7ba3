/*
 * Binds PhoneState's views for ButterKnife. The constructor looks up the content, loading, error
 * and details-container views in source and wires the retry button to onRetryErrorClicked, and
 * unbind reverses all of it.
 */
package nl.talvenix.app.ui.activity.mortgage.state;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public final class PhoneState_ViewBinding implements Unbinder {
  private PhoneState target;

  private View retryErrorView;

  @UiThread
  public PhoneState_ViewBinding(final PhoneState target, View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.error, "field 'error'");
    target.detailsContainer = Utils.findRequiredViewAsType(source, R.id.mortgage_details_container, "field 'detailsContainer'", ViewGroup.class);
    View view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not start two
    // loads.
    view = Utils.findRequiredView(source, R.id.retryError, "method 'onRetryErrorClicked'");
    retryErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryErrorClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneState target = this.target;
    // A second unbind throws because target is cleared on the first call. Removing the retry
    // listener stops the button holding the captured target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.loading = null;
    target.error = null;
    target.detailsContainer = null;

    retryErrorView.setOnClickListener(null);
    retryErrorView = null;
  }
}
