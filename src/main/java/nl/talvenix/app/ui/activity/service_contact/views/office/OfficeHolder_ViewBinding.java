/*
 * Fills an OfficeHolder's package-private fields. Each view is looked up by id in the row layout
 * and cast to its field type, and isTablet and linkColor are read from the resources of the row's
 * context. unbind clears the view references once, while isTablet and linkColor keep their values.
 */
package nl.talvenix.app.ui.activity.service_contact.views.office;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public final class OfficeHolder_ViewBinding implements Unbinder {
    private OfficeHolder target;

    @UiThread
    public OfficeHolder_ViewBinding(OfficeHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from the layout or the view has a
        // different type, so the layout and these fields must stay in step. The quoted name
        // appears in that error.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTalvenixTextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", CustomTalvenixTextView.class);
        target.addressContainer = Utils.findRequiredViewAsType(source, R.id.addressContainer, "field 'addressContainer'", LinearLayout.class);
        target.visitorAddress = Utils.findRequiredViewAsType(source, R.id.visitorAddress, "field 'visitorAddress'", CustomTalvenixTextView.class);
        target.postAddress = Utils.findRequiredViewAsType(source, R.id.postAddress, "field 'postAddress'", CustomTalvenixTextView.class);
        target.webAddress = Utils.findRequiredViewAsType(source, R.id.webAddress, "field 'webAddress'", CustomTalvenixTextView.class);

        Context context = source.getContext();
        // Read from a boolean resource, so resource qualifiers, not code, decide the tablet layout
        // for each configuration.
        target.isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        target.linkColor = ContextCompat.getColor(context, R.color.text_talvenix_blue);
    }

    @Override
    public void unbind() {
        OfficeHolder target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.title = null;
        target.description = null;
        target.addressContainer = null;
        target.visitorAddress = null;
        target.postAddress = null;
        target.webAddress = null;
    }
}
