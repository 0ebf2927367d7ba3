/*
 * Declares the abstract base for a layout built around a spinner and a submit button. It holds six
 * of its views as public fields and has no bindable variable or abstract setter.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class SpinnerButtonBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout leftFrame;
    @NonNull
    public final FrameLayout rightFrame;
    @NonNull
    public final CustomTalvenixTextView titleText;
    @NonNull
    public final ButtonWithCustomFont submitButton;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final FrameLayout footerFrame;


    /**
     * Fifteen views are passed in, but only leftFrame, rightFrame, titleText, submitButton,
     * spinner and footerFrame are stored. The error message, labels, spacers, divider and body
     * layout are only accepted, so a subclass that needs one of them must keep its own reference.
     */
    protected SpinnerButtonBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout leftFrame
        , FrameLayout rightFrame
        , CustomTalvenixTextView errorMessage
        , CustomTalvenixTextView explainacieLinkWarning
        , View spinnerDivider
        , CustomTalvenixTextView titleText
        , View bottomSpacer
        , CustomTalvenixTextView bottomText
        , View topSpacer
        , ConstraintLayout bodyLayout
        , ButtonWithCustomFont submitButton
        , Spinner spinner
        , CustomTalvenixTextView spinnerLabel
        , View footerSpacer
        , FrameLayout footerFrame
        ) {
            super(bindingComponent, root, localFieldCount);
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.spinner = spinner;
        this.footerFrame = footerFrame;
    }

}
