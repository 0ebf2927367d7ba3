/*
 * Stores the views of one risk question screen in public final fields, so screens read them
 * directly. A subclass such as PpiPensionQuestionLayoutBinding finds the views by id and passes
 * them once through the constructor. The constructor forwards localFieldCount to ViewDataBinding
 * and stores each view parameter, unchanged, in the field of the same name.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one risk-tool question: title and text, the sunny and rainy bars with amounts of
 * pensions A and B, the answer choices, the submit button and the loading and content parts.
 */
public abstract class PpiQuestionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout layoutProgress;
    @NonNull
    public final android.widget.LinearLayout mainLayout;
    /**
     * The three RadioButton fields are the answer choices: pension A, pension B and the ab choice.
     */
    @NonNull
    public final android.widget.RadioButton pensionAChoice;
    /**
     * The bar and value views are all CustomTalvenixTextView. Because of that, the compiler cannot
     * catch a bar passed where a value is expected, or pension A's view passed where pension B's
     * is expected.
     */
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionARainyBar;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionARainyValue;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionASunnyBar;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionASunnyValue;
    @NonNull
    public final android.widget.RadioButton pensionAbChoice;
    @NonNull
    public final android.widget.RadioButton pensionBChoice;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionBRainyBar;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionBRainyValue;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionBSunnyBar;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionBSunnyValue;
    /**
     * questionButton is a ButtonWithCustomFont and is separate from the RadioButton choices.
     */
    @NonNull
    public final nl.talvenix.app.core.ui.view.ButtonWithCustomFont questionButton;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView questionText;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView questionTitle;
    /**
     * The four spacer fields are typed as plain View, so the layout may put any view type at those
     * ids.
     */
    @NonNull
    public final android.view.View spacerARainy;
    @NonNull
    public final android.view.View spacerASunny;
    @NonNull
    public final android.view.View spacerBRainy;
    @NonNull
    public final android.view.View spacerBSunny;

    /**
     * The parameter order must match the subclass's slot order. PpiPensionQuestionLayoutBinding
     * passes bindings[1] as layoutProgress through bindings[20] as spacerBSunny. Reordering two
     * parameters of the same type here still compiles but silently swaps those views on screen.
     */
    protected PpiQuestionBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout layoutProgress
        , android.widget.LinearLayout mainLayout
        , android.widget.RadioButton pensionAChoice
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionARainyBar
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionARainyValue
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionASunnyBar
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionASunnyValue
        , android.widget.RadioButton pensionAbChoice
        , android.widget.RadioButton pensionBChoice
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionBRainyBar
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionBRainyValue
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionBSunnyBar
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView pensionBSunnyValue
        , nl.talvenix.app.core.ui.view.ButtonWithCustomFont questionButton
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView questionText
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView questionTitle
        , android.view.View spacerARainy
        , android.view.View spacerASunny
        , android.view.View spacerBRainy
        , android.view.View spacerBSunny
    ) {
        // The base constructor runs first. Each field below is final, so it is assigned exactly
        // once and keeps the same view for the life of the binding.
        super(bindingComponent, root, localFieldCount);
        this.layoutProgress = layoutProgress;
        this.mainLayout = mainLayout;
        this.pensionAChoice = pensionAChoice;
        this.pensionARainyBar = pensionARainyBar;
        this.pensionARainyValue = pensionARainyValue;
        this.pensionASunnyBar = pensionASunnyBar;
        this.pensionASunnyValue = pensionASunnyValue;
        this.pensionAbChoice = pensionAbChoice;
        this.pensionBChoice = pensionBChoice;
        this.pensionBRainyBar = pensionBRainyBar;
        this.pensionBRainyValue = pensionBRainyValue;
        this.pensionBSunnyBar = pensionBSunnyBar;
        this.pensionBSunnyValue = pensionBSunnyValue;
        this.questionButton = questionButton;
        this.questionText = questionText;
        this.questionTitle = questionTitle;
        this.spacerARainy = spacerARainy;
        this.spacerASunny = spacerASunny;
        this.spacerBRainy = spacerBRainy;
        this.spacerBSunny = spacerBSunny;
    }
}
