/*
 * Binds ListItemView's title, arrow and divider by id and also loads the tablet flag and arrow
 * width from resources, which the view reads while its constructor is still running. unbind clears
 * the three view fields but leaves isTablet and arrowWidth as they are.
 */
package nl.talvenix.app.ui.views;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class ListItemView_ViewBinding implements Unbinder {

    private ListItemView target;

    @UiThread
    public ListItemView_ViewBinding(ListItemView target, View source) {
        this.target = target;

        // R here is butterknife.R, so this id is taken from that class, while the others come from
        // nl.talvenix.app.R.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTalvenixTextView.class);
        target.arrow = Utils.findRequiredViewAsType(source, nl.talvenix.app.R.id.arrow, "field 'arrow'", ImageView.class);
        target.divider = Utils.findRequiredView(source, nl.talvenix.app.R.id.divider, "field 'divider'");

        Resources res = source.getContext().getResources();
        target.isTablet = res.getBoolean(nl.talvenix.app.R.bool.is_tablet);
        // getDimensionPixelSize rounds the dimension to whole pixels. This value is the right
        // margin given to the divider on tablets.
        target.arrowWidth = res.getDimensionPixelSize(nl.talvenix.app.R.dimen.list_item_pointer_width);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call throw instead of clearing the fields
        // twice.
        this.target = null;

        target.title = null;
        target.arrow = null;
        target.divider = null;
    }
}
