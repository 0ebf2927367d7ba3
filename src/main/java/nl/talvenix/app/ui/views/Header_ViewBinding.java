/*
 * Binds Header's title, back and shadow fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package nl.talvenix.app.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class Header_ViewBinding implements Unbinder {

    private Header target;

    @UiThread
    public Header_ViewBinding(Header target, View source) {
        this.target = target;

        // These are required lookups, so a missing id or a view of the wrong type fails here at
        // bind time rather than later.
        target.title = Utils.findRequiredViewAsType(source, R.id.dynamic_title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredView(source, R.id.back_btn, "field 'back'");
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        Header target = this.target;
        // unbind may run only once. A second call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.back = null;
        target.shadow = null;
    }
}
