/*
 * Binds TalvenixNavigationBar's title field to the text_navbar_title TextView and nulls it on
 * unbind.
 */
package nl.talvenix.app.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class TalvenixNavigationBar_ViewBinding implements Unbinder {

    private TalvenixNavigationBar target;

    @UiThread
    public TalvenixNavigationBar_ViewBinding(TalvenixNavigationBar target, View source) {
        this.target = target;

        // A missing view, or a view at this id that is not a TextView, fails at bind time.
        target.navbarTitle = Utils.findRequiredViewAsType(source, R.id.text_navbar_title, "field 'navbarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TalvenixNavigationBar target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navbarTitle = null;
    }
}
