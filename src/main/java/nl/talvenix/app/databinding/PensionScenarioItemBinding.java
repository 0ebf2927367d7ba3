/*
 * Declares the binding for one pension scenario item, exposing its title, amount, date, status
 * name and description text views. PensionFinalScenarioBinding holds five of these, one per
 * included item.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class PensionScenarioItemBinding extends ViewDataBinding {
    @NonNull
    public final CustomTalvenixTextView title;

    @NonNull
    public final CustomTalvenixTextView amount;

    @NonNull
    public final CustomTalvenixTextView date;

    @NonNull
    public final CustomTalvenixTextView statusName;

    @NonNull
    public final CustomTalvenixTextView description;

    /**
     * The amount and date containers and the indicator icon are received but not stored, so
     * callers can reach only the five text views.
     */
    protected PensionScenarioItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomTalvenixTextView title, LinearLayout ppiPensionAmountContainer,
        LinearLayout ppiPensionDateContainer, ImageView ppiPensionIndicatorIcon,
        CustomTalvenixTextView amount,
        CustomTalvenixTextView date,
        CustomTalvenixTextView statusName,
        CustomTalvenixTextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.amount = amount;
        this.date = date;
        this.statusName = statusName;
        this.description = description;
    }
}
