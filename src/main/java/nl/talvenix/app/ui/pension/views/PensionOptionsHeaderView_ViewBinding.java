/*
 * Binds the three PensionFilterView fields and wires click handlers on them and on the help view
 * to the matching on...Clicked methods. Each handler is a DebouncingOnClickListener, which
 * ButterKnife uses to drop rapid repeated clicks. The clicked views are kept so unbind can detach
 * their listeners and release the target.
 */
package nl.talvenix.app.ui.pension.views;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public final class PensionOptionsHeaderView_ViewBinding implements Unbinder {
    private PensionOptionsHeaderView target;

    /**
     * Held only so unbind can remove the listeners set in the constructor.
     */
    private View typeClick;
    private View periodClick;
    private View accrualClick;
    private View helpClick;

    @UiThread
    public PensionOptionsHeaderView_ViewBinding(final PensionOptionsHeaderView target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing. castView then throws if the view is not a
        // PensionFilterView, so the layout must provide all three.
        view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onTypeClicked'");
        target.type = Utils.castView(view, R.id.type, "field 'type'", PensionFilterView.class);
        typeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTypeClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.period, "field 'period' and method 'onPeriodClicked'");
        target.period = Utils.castView(view, R.id.period, "field 'period'", PensionFilterView.class);
        periodClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPeriodClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.accrual, "field 'accrual' and method 'onAccrualClicked'");
        target.accrual = Utils.castView(view, R.id.accrual, "field 'accrual'", PensionFilterView.class);
        accrualClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccrualClicked(p0);
            }
        });
        // The help view is only wired to a method. No field of the target receives it.
        view = Utils.findRequiredView(source, R.id.help, "method 'onHelpClicked'");
        helpClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PensionOptionsHeaderView target = this.target;
        // A second unbind throws instead of clearing already-cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.type = null;
        target.period = null;
        target.accrual = null;

        // Detaching each listener stops later clicks from calling into a released target.
        typeClick.setOnClickListener(null);
        typeClick = null;
        periodClick.setOnClickListener(null);
        periodClick = null;
        accrualClick.setOnClickListener(null);
        accrualClick = null;
        helpClick.setOnClickListener(null);
        helpClick = null;
    }
}
