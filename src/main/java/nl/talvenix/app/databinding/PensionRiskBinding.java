/*
 * Declares a two-view binding for a risk-profile screen: a description text view and an intro
 * button. A subclass passes both in constructor order, and callers use the public final fields to
 * set text and click handling.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class PensionRiskBinding extends ViewDataBinding {
    protected PensionRiskBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView descriptionText
        , @NonNull nl.talvenix.app.core.ui.view.ButtonWithCustomFont introButton
    ) {
        // A subclass passes _localFieldCount through; PensionRiskBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.introButton = introButton;
    }

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView descriptionText;

    @NonNull
    public final nl.talvenix.app.core.ui.view.ButtonWithCustomFont introButton;
}
