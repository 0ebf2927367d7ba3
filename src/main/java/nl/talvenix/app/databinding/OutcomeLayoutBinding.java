/*
 * Declares a binding for an outcome screen with nineteen views and no data variables. The views
 * include text blocks, a lifecycle row with its click area, paired visible and hidden rainy and
 * sunny labels with spacers, a forecast progress bar, a details link and a button. A subclass
 * supplies every view once through the protected constructor. All fields are final, so callers
 * read them directly to fill text, set listeners or toggle visibility. No property here triggers a
 * rebind.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class OutcomeLayoutBinding extends ViewDataBinding {
    /**
     * Arguments arrive by position. Many share the CustomTalvenixTextView type, so swapping two still
     * compiles but silently exchanges views.
     */
    protected OutcomeLayoutBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.LinearLayout detailsValue
        , @NonNull android.widget.LinearLayout forecastLayout
        , @NonNull android.widget.ProgressBar forecastProgress
        , @NonNull android.widget.LinearLayout layoutProgress
        , @NonNull android.widget.LinearLayout moreDetailsLink
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeBody3
        , @NonNull nl.talvenix.app.core.ui.view.ButtonWithCustomFont outcomeButton
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeFooterHeader
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeHeader3
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeIntroduction
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeLifecycle
        , @NonNull android.widget.LinearLayout outcomeLifecycleClickArea
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeRainy
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeRainyHidden
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeSunny
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeSunnyHidden
        , @NonNull android.widget.Space spaceRainy
        , @NonNull android.widget.Space spaceSunny
        , @NonNull nl.talvenix.app.core.ui.view.CustomTalvenixTextView userPensionChoice
    ) {
        // _localFieldCount passes straight to ViewDataBinding. The Impl passes 0, because nothing
        // in this layout is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.detailsValue = detailsValue;
        this.forecastLayout = forecastLayout;
        this.forecastProgress = forecastProgress;
        this.layoutProgress = layoutProgress;
        this.moreDetailsLink = moreDetailsLink;
        this.outcomeBody3 = outcomeBody3;
        this.outcomeButton = outcomeButton;
        this.outcomeFooterHeader = outcomeFooterHeader;
        this.outcomeHeader3 = outcomeHeader3;
        this.outcomeIntroduction = outcomeIntroduction;
        this.outcomeLifecycle = outcomeLifecycle;
        this.outcomeLifecycleClickArea = outcomeLifecycleClickArea;
        this.outcomeRainy = outcomeRainy;
        this.outcomeRainyHidden = outcomeRainyHidden;
        this.outcomeSunny = outcomeSunny;
        this.outcomeSunnyHidden = outcomeSunnyHidden;
        this.spaceRainy = spaceRainy;
        this.spaceSunny = spaceSunny;
        this.userPensionChoice = userPensionChoice;
    }

    /**
     * The fields are in alphabetical order, while the Impl's array slots follow the layout's id
     * order. detailsValue is slot 1, but the next field, forecastLayout, is slot 8.
     */
    @NonNull
    public final android.widget.LinearLayout detailsValue;

    @NonNull
    public final android.widget.LinearLayout forecastLayout;

    /**
     * A ProgressBar, unlike layoutProgress below, which is a LinearLayout. The Impl fills it from
     * slot 15.
     */
    @NonNull
    public final android.widget.ProgressBar forecastProgress;

    @NonNull
    public final android.widget.LinearLayout layoutProgress;

    @NonNull
    public final android.widget.LinearLayout moreDetailsLink;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeBody3;

    /**
     * The only button here, a ButtonWithCustomFont from slot 18. Callers attach its click handling
     * themselves, since no handler variable exists.
     */
    @NonNull
    public final nl.talvenix.app.core.ui.view.ButtonWithCustomFont outcomeButton;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeFooterHeader;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeHeader3;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeIntroduction;

    /**
     * outcomeLifecycle (slot 4) is a text view inside outcomeLifecycleClickArea (slot 3). A
     * listener meant for the whole row belongs on the LinearLayout, not on the text.
     */
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeLifecycle;

    @NonNull
    public final android.widget.LinearLayout outcomeLifecycleClickArea;

    /**
     * outcomeRainy (slot 10) and outcomeRainyHidden (slot 9) are separate text views. Each one's
     * text and visibility must be set on its own, and the same holds for the sunny pair at slots
     * 13 and 12.
     */
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeRainy;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeRainyHidden;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeSunny;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView outcomeSunnyHidden;

    /**
     * spaceRainy (slot 11) and spaceSunny (slot 14) are plain Space views that carry no content.
     */
    @NonNull
    public final android.widget.Space spaceRainy;

    @NonNull
    public final android.widget.Space spaceSunny;

    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView userPensionChoice;
}
