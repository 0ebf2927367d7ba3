/*
 * Connects IntroActivity to its views: assigns pager, finishTour and indicator from the given
 * source view, and wires both the finish view and the skip view to onFinishClicked.
 * ButterKnife.bind in the activity creates this object. unbind undoes every assignment and
 * listener and may be called only once.
 */
package nl.talvenix.app.ui.intro;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import nl.talvenix.app.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View finishTourView;

  private View skipView;

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.finishTour, "field 'finishTour' and method 'onFinishClicked'");
    target.finishTour = view;
    finishTourView = view;
    // Uses a debounced listener, so a tap that arrives right after a handled one does not call
    // onFinishClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClicked();
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    // The skip view is not stored on the activity; it is kept here only so that unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onFinishClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.finishTour = null;
    target.indicator = null;

    finishTourView.setOnClickListener(null);
    finishTourView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
