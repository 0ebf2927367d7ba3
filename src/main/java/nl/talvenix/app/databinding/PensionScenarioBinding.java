/*
 * Exposes five text views of a pension scenario layout: body, cloud, footer, sun and thunder
 * fields. A subclass finds them and passes them in this parameter order. The class only stores
 * them, so callers fill in the texts themselves.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PensionScenarioBinding extends ViewDataBinding {

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionScenarioBodyField;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionScenarioCloudField;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionScenarioFooterField;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionScenarioSunField;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionScenarioThunderField;

    /**
     * Parameters are alphabetical by field name rather than in layout order.
     * PensionScenarioBindingImpl passes slots 1, 3, 5, 4, 2 to match, and swapping any two of
     * these same-typed arguments would still compile but put text in the wrong view.
     */
    protected PensionScenarioBinding(Object _bindingComponent, View _root, int _localFieldCount
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionScenarioBodyField
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionScenarioCloudField
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionScenarioFooterField
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionScenarioSunField
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionScenarioThunderField
    ) {
        // The count passed on sizes the base class's table of observed slots, which is zero for
        // the shown subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.pensionScenarioBodyField = pensionScenarioBodyField;
        this.pensionScenarioCloudField = pensionScenarioCloudField;
        this.pensionScenarioFooterField = pensionScenarioFooterField;
        this.pensionScenarioSunField = pensionScenarioSunField;
        this.pensionScenarioThunderField = pensionScenarioThunderField;
    }
}
