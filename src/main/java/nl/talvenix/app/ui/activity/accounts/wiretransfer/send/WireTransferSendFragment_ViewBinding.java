/*
 * Connects WireTransferSendFragment to its inflated layout. The constructor looks up each view by
 * id, stores it in the fragment's fields and attaches click listeners that forward to
 * onViewClicked, and unbind reverses all of it. The fragment creates this binding through
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView, so each binding serves one
 * view lifecycle.
 */
package nl.talvenix.app.ui.activity.accounts.wiretransfer.send;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class WireTransferSendFragment_ViewBinding implements Unbinder {
    private WireTransferSendFragment target;

    private View goBackView;

    private View confirmButtonView;

    @UiThread
    public WireTransferSendFragment_ViewBinding(final WireTransferSendFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given type; the quoted text names the field in that error.
        target.fromAccountView =
            Utils.findRequiredViewAsType(source, R.id.overboeken_send_details_1, "field 'fromAccountView'", CustomTalvenixTextView.class);
        target.fromIbanView =
            Utils.findRequiredViewAsType(source, R.id.overboeken_send_details_2, "field 'fromIbanView'", CustomTalvenixTextView.class);
        target.fromAmountView =
            Utils.findRequiredViewAsType(source, R.id.overboeken_send_details_total, "field 'fromAmountView'", CustomTalvenixTextView.class);
        target.toAccountView =
            Utils.findRequiredViewAsType(source, R.id.overboeken_send_to_account, "field 'toAccountView'", CustomTalvenixTextView.class);
        target.remarksView =
            Utils.findRequiredViewAsType(source, R.id.overboeken_send_description, "field 'remarksView'", CustomTalvenixTextView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar_sending, "field 'progressLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.go_back, "method 'onViewClicked'");
        goBackView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, which keeps a double tap from
        // calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_overboeken, "method 'onViewClicked'");
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WireTransferSendFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fromAccountView = null;
        target.fromIbanView = null;
        target.fromAmountView = null;
        target.toAccountView = null;
        target.remarksView = null;
        target.progressLayout = null;

        // Removing the listeners drops their references to the fragment.
        goBackView.setOnClickListener(null);
        goBackView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
