/*
 * Declares a binding that exposes five text views by role: title, value, label, detail and footer.
 * A subclass passes them positionally to the protected constructor, and callers set their content
 * through the public final fields, since no bindable variables exist.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class TextBlocksBinding extends ViewDataBinding {
    protected TextBlocksBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView titleText
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueText
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView labelText
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView detailText
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView footerText
    ) {
        // _localFieldCount passes through to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        // All five parameters share one type, so their order is enforced only by position.
        // Swapping valueText and labelText in a caller would compile and exchange the views.
        this.titleText = titleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView titleText;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueText;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView labelText;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView detailText;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView footerText;
}
