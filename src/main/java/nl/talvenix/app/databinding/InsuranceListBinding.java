/*
 * Declares the binding for a list layout, exposing its RecyclerView and the header and footer text
 * views so callers can fill them directly.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class InsuranceListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final CustomTalvenixTextView header;
    @NonNull
    public final CustomTalvenixTextView footer;

    /**
     * The divider argument is not kept; only list, header and footer become fields.
     */
    protected InsuranceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View divider, RecyclerView list, CustomTalvenixTextView header,
        CustomTalvenixTextView footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.header = header;
        this.footer = footer;
    }
}
