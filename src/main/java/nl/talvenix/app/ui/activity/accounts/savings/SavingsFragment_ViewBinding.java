/*
 * Connects SavingsFragment's progress field to the view with id progress when bound, and clears it
 * again on unbind.
 */
package nl.talvenix.app.ui.activity.accounts.savings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.views.TalvenixProgressView;

public class SavingsFragment_ViewBinding implements Unbinder {
    private SavingsFragment target;

    @UiThread
    public SavingsFragment_ViewBinding(SavingsFragment target, View source) {
        this.target = target;

        // Fails with an exception if the view is missing or is not a TalvenixProgressView.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TalvenixProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SavingsFragment target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
    }
}
