/*
 * Wires EmployerHolder's title field to the row's TextView when the holder is built, and clears it
 * on unbind. After unbind, title is null again.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EmployerHolder_ViewBinding implements Unbinder {

    private EmployerHolder target;

    @UiThread
    public EmployerHolder_ViewBinding(final EmployerHolder target,
                                      final View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final EmployerHolder target = this.target;
        // Checking and then nulling target makes unbind a one-shot call; calling it again throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
