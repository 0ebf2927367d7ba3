/*
 * Binding that assigns PensionFilterView.text from the inflated layout and clears it again on
 * unbind.
 */
package nl.talvenix.app.ui.pension.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class PensionFilterView_ViewBinding implements Unbinder {
    private PensionFilterView target;

    @UiThread
    public PensionFilterView_ViewBinding(PensionFilterView target, View source) {
        this.target = target;

        // Throws if no view with this id exists or it is not a TextView, so a layout without the
        // child fails when bound.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PensionFilterView target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
    }
}
