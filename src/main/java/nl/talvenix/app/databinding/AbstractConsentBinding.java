/*
 * Holds the views of a consent layout as public final fields for callers to read after inflation:
 * a root LinearLayout, a confirm button, a checkbox and a description text view. A subclass
 * supplies the views. The constructor first hands the binding component, root view and local field
 * count to ViewDataBinding, then stores each view.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class AbstractConsentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ButtonWithCustomFont confirmButton;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final CustomTalvenixTextView descriptionText;

    protected AbstractConsentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout, ButtonWithCustomFont confirmButton, CheckBox checkBox
        , CustomTalvenixTextView descriptionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.checkBox = checkBox;
        this.descriptionText = descriptionText;
    }
}
