/*
 * Gives typed access to the views of a contract details layout: a title, several rows and value
 * texts, a divider, a constraint container and a progress bar. A subclass resolves the views and
 * hands them to the single constructor. The constructor copies them into public final fields that
 * stay fixed for the life of the binding. Nothing in this class binds data, so callers set text
 * and visibility through the fields directly.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContractDetailsBinding extends ViewDataBinding {

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView titleView;

    @NonNull
    public final android.widget.LinearLayout firstRow;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView secondLabel;

    @NonNull
    public final android.widget.LinearLayout thirdRow;

    @NonNull
    public final android.widget.LinearLayout fourthRow;

    @NonNull
    public final android.view.View divider;

    /**
     * The container is the only ConstraintLayout here, so its layout constraints govern where the
     * rows and value texts sit relative to each other.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final android.widget.LinearLayout footerRow;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueOne;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueTwo;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueThree;

    @NonNull
    public final android.widget.LinearLayout rowFive;

    @NonNull
    public final android.widget.LinearLayout rowSix;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueFour;

    @NonNull
    public final android.widget.LinearLayout rowSeven;

    /**
     * Eighteen views come in by position. Many share a type (CustomTalvenixTextView, LinearLayout),
     * so a mismatch with the subclass call still compiles but assigns views to the wrong fields.
     */
    protected ContractDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView titleView
        , android.widget.LinearLayout firstRow
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView secondLabel
        , android.widget.LinearLayout thirdRow
        , android.widget.LinearLayout fourthRow
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView secondValue
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView thirdValue
        , android.view.View divider
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.ProgressBar progressBar
        , android.widget.LinearLayout footerRow
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueOne
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueTwo
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueThree
        , android.widget.LinearLayout rowFive
        , android.widget.LinearLayout rowSix
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView valueFour
        , android.widget.LinearLayout rowSeven
    ) {
        // _localFieldCount tells the base class how many observable slots a subclass will
        // register, which sizes its observer table.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field takes the parameter of the same name. Because the fields are final, this
        // constructor is the only place they can be set, and a subclass cannot swap a view later.
        this.titleView = titleView;
        this.firstRow = firstRow;
        this.secondLabel = secondLabel;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.divider = divider;
        this.container = container;
        this.progressBar = progressBar;
        this.footerRow = footerRow;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.valueFour = valueFour;
        this.rowSeven = rowSeven;
    }
}
