/*
 * Fills PensionActivityView's view fields from a layout and clears them again on unbind. Required
 * views make binding fail with a message naming the field when missing or of the wrong type, while
 * the tablet documents button is looked up plainly and may stay null. unbind works once; a second
 * call throws.
 */
package nl.talvenix.app.ui.pension.overview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrelio.supertooltips.ToolTipRelativeLayout;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.pension.views.PensionOptionsHeaderView;

public class PensionActivityView_ViewBinding implements Unbinder {
    private PensionActivityView target;

    @UiThread
    public PensionActivityView_ViewBinding(PensionActivityView target, View view) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        target.loading = Utils.findRequiredView(view, R.id.loading, "field 'loading'");
        target.error = Utils.findRequiredView(view, R.id.error, "field 'error'");
        target.header = Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", PensionOptionsHeaderView.class);
        target.toolTipContainer = Utils.findRequiredViewAsType(view, R.id.toolTipContainer, "field 'toolTipContainer'", ToolTipRelativeLayout.class);
        target.tint = Utils.findRequiredView(view, R.id.tint, "field 'tint'");
        // Optional binding: findViewById gives null when the layout lacks tertiaryContainer, a
        // case the view class checks for.
        target.tabletDocumentButton = view.findViewById(R.id.tertiaryContainer);
    }

    @Override
    @CallSuper
    public void unbind() {
        PensionActivityView target = this.target;
        // Nulling target right after this check is what makes a repeated unbind detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.loading = null;
        target.error = null;
        target.header = null;
        target.toolTipContainer = null;
        target.tint = null;
        target.tabletDocumentButton = null;
    }
}
