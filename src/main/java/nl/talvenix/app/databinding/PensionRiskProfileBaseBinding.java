/*
 * Declares the seven views of a pension risk profile layout (an action button, five text views and
 * a type header LinearLayout) as public final fields that a subclass fills through the
 * constructor. The constructor forwards the binding component, root and observable-field count to
 * ViewDataBinding before storing each view, and the class declares no variables or rebind logic of
 * its own.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PensionRiskProfileBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final nl.talvenix.app.core.ui.view.ButtonWithCustomFont actionButton;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView riskProfileText;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView riskProfileTypeText;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView undefinedBodyText;
    @NonNull
    public final android.widget.LinearLayout typeHeaderLayout;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView bodyText;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView ppiBody2Text;

    /**
     * Arguments are stored in the order given, with no check against layout ids, so a subclass
     * must pass each view in the position of the field it belongs to.
     */
    protected PensionRiskProfileBaseBinding(Object bindingComponent, View root, int localFieldCount
        , nl.talvenix.app.core.ui.view.ButtonWithCustomFont actionButton
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView riskProfileText
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView riskProfileTypeText
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView undefinedBodyText
        , android.widget.LinearLayout typeHeaderLayout
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView bodyText
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView ppiBody2Text
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.riskProfileText = riskProfileText;
        this.riskProfileTypeText = riskProfileTypeText;
        this.undefinedBodyText = undefinedBodyText;
        this.typeHeaderLayout = typeHeaderLayout;
        this.bodyText = bodyText;
        this.ppiBody2Text = ppiBody2Text;
    }
}
