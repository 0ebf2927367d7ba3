/*
 * Declares the abstract base for a layout of three header and three body text views. Its
 * constructor forwards only the component, root and local field count to ViewDataBinding and keeps
 * none of the six view references.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class TextViewsBinding extends ViewDataBinding {

    protected TextViewsBinding(Object bindingComponent, View root, int localFieldCount
        , CustomTalvenixTextView ppiPensionScenarioBody1
        , CustomTalvenixTextView ppiPensionScenarioBody2
        , CustomTalvenixTextView ppiPensionScenarioBody3
        , CustomTalvenixTextView ppiPensionScenarioHeader1
        , CustomTalvenixTextView ppiPensionScenarioHeader2
        , CustomTalvenixTextView ppiPensionScenarioHeader3
        ) {
            super(bindingComponent, root, localFieldCount);
    }
}
