/*
 * Fills OfficeView's list, isTablet and backgroundColor from the inflated view and its resources.
 * unbind clears only the list reference and may run only once.
 */
package nl.talvenix.app.ui.activity.service_contact.views.office;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class OfficeView_ViewBinding implements Unbinder {
    private OfficeView target;

    @UiThread
    public OfficeView_ViewBinding(OfficeView target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);

        Context context = source.getContext();
        target.isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        target.backgroundColor = ContextCompat.getColor(context, R.color.grey_bkg);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfficeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
    }
}
