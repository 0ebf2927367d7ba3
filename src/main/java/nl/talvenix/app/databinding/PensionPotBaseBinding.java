/*
 * Holds the five text views of a pension pot row: date, footer, name, number and value. The fields
 * are final and set only by a subclass constructor, and the class declares no variables, so any
 * text must be set directly on the views.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class PensionPotBaseBinding extends ViewDataBinding  {
    
    @NonNull
    public final CustomTalvenixTextView dateField;
    @NonNull
    public final CustomTalvenixTextView footerField;
    @NonNull
    public final CustomTalvenixTextView nameField;
    @NonNull
    public final CustomTalvenixTextView numberField;
    @NonNull
    public final CustomTalvenixTextView valueField;

    /**
     * The parameters follow alphabetical field order; PensionPotBinding passes array slots 4, 5,
     * 2, 3 and 1 to match.
     */
    protected PensionPotBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTalvenixTextView dateField, CustomTalvenixTextView footerField, CustomTalvenixTextView nameField, CustomTalvenixTextView numberField, CustomTalvenixTextView valueField) {
        super(_bindingComponent, _root, _localFieldCount);
            this.dateField = dateField;
            this.footerField = footerField;
            this.nameField = nameField;
            this.numberField = numberField;
            this.valueField = valueField;
    }
}
