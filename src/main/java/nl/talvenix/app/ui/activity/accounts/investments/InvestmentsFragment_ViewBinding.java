/*
 * Connects InvestmentsFragment.progress to the required TalvenixProgressView found in the source
 * view, and clears it again. Unbinding clears both the target reference and the field.
 */
package nl.talvenix.app.ui.activity.accounts.investments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.ui.views.TalvenixProgressView;

public class InvestmentsFragment_ViewBinding implements Unbinder {
    private InvestmentsFragment target;

    @UiThread
    public InvestmentsFragment_ViewBinding(InvestmentsFragment target, View source) {
        this.target = target;
        target.progress = Utils.findRequiredViewAsType(source, 2131362715, "field 'progress'", TalvenixProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvestmentsFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.progress = null;
        }
    }
}
