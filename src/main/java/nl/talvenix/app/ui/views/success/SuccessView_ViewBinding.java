/*
 * Binds SuccessView's fields to views in its inflated layout under ButterKnife's Unbinder
 * contract. The constructor looks up each required view, failing if one is missing or has the
 * wrong type, and wires the primaryAction click to onPrimaryActionClicked. unbind reverses this
 * once, clearing the fields and the click listener.
 */
package nl.talvenix.app.ui.views.success;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;

public class SuccessView_ViewBinding implements Unbinder {
    private SuccessView target;

    /**
     * Kept so unbind can remove the click listener after the target's fields have been cleared.
     */
    private View primaryActionView;

    @UiThread
    public SuccessView_ViewBinding(SuccessView target, View view) {
        this.target = target;

        // The title id is taken from butterknife.R, while every other id here comes from the app's
        // R class.
        target.title = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.description = butterknife.internal.Utils.findRequiredViewAsType(view, nl.talvenix.app.R.id.description, "field 'description'", TextView.class);
        target.primaryActionTitle = butterknife.internal.Utils.findRequiredViewAsType(view, nl.talvenix.app.R.id.primaryActionTitle, "field 'primaryActionTitle'", TextView.class);
        target.primaryActionDescription = butterknife.internal.Utils.findRequiredViewAsType(view, nl.talvenix.app.R.id.primaryActionDescription, "field 'primaryActionDescription'", TextView.class);
        View primaryActionButton = butterknife.internal.Utils.findRequiredView(view, nl.talvenix.app.R.id.primaryAction, "field 'primaryAction' and method 'onPrimaryActionClicked'");
        target.primaryAction = butterknife.internal.Utils.castView(primaryActionButton, nl.talvenix.app.R.id.primaryAction, "field 'primaryAction'", TextView.class);
        this.primaryActionView = primaryActionButton;
        // ButterKnife's debouncing listener ignores repeated clicks that come in quick succession.
        primaryActionButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrimaryActionClicked();
            }
        });
        target.secondaryActions = butterknife.internal.Utils.findRequiredViewAsType(view, nl.talvenix.app.R.id.secondaryActions, "field 'secondaryActions'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuccessView target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.description = null;
        target.primaryActionTitle = null;
        target.primaryActionDescription = null;
        target.primaryAction = null;
        target.secondaryActions = null;

        primaryActionView.setOnClickListener(null);
        this.primaryActionView = null;
    }
}
