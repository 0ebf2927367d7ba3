/*
 * Base binding for a scroll layout with a loading layout, a progress view and two title texts; its
 * constructor forwards the binding component, root and local field count to ViewDataBinding.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.views.TalvenixProgressView;

public abstract class AbstractProgressScrollBinding extends ViewDataBinding {

    protected AbstractProgressScrollBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout loadingLayout, TalvenixProgressView progress, CustomTalvenixTextView title
        , CustomTalvenixTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
