/*
 * Exposes the views of a pension financial form as public final fields: three text views, an
 * income EditText, a button, radio buttons for three queries and one subquery with their EditText
 * inputs and option layout, and five tooltip images. PensionFinancialBinding fills this class by
 * casting slots of its mapped bindings array and passing them by position to the constructor. The
 * constructor forwards the first three arguments to ViewDataBinding and assigns the views. No
 * binding logic lives here, and each field is set once.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class AbstractPensionFinancialBinding extends ViewDataBinding {

    /**
     * Receives slot 14 of PensionFinancialBinding's array, the slot its id table assigns to
     * R.id.layout_subquery2.
     */
    @NonNull
    public final LinearLayout layoutSubquery2;

    @NonNull
    public final CustomTalvenixTextView pensionFinBody1;

    @NonNull
    public final CustomTalvenixTextView pensionFinHeader1;

    @NonNull
    public final CustomTalvenixTextView pensionFinIncome;

    /**
     * Comes from slot 4, mapped from R.id.pension_fin_income_field_edit. The field name differs
     * from the id, so trace it by slot when matching it to the layout.
     */
    @NonNull
    public final EditText incomeFieldEdit;

    /**
     * Fed from slot 30, R.id.pension_fin_situation_button, which is the highest slot in the
     * subclass table.
     */
    @NonNull
    public final ButtonWithCustomFont situationButton;

    @NonNull
    public final RadioButton radioQuery1Option1;

    @NonNull
    public final RadioButton radioQuery1Option2;

    @NonNull
    public final RadioButton radioQuery2Option1;

    @NonNull
    public final RadioButton radioQuery2Option2;

    @NonNull
    public final CustomTalvenixTextView radioQuery3HouseValue;

    @NonNull
    public final RadioButton radioQuery3Option1;

    /**
     * Slot 29 in the subclass table; its neighbours radioQuery3Option1Layout and
     * radioQuery3HouseValue come from slots 27 and 28.
     */
    @NonNull
    public final EditText radioQuery3Option1Input;

    @NonNull
    public final LinearLayout radioQuery3Option1Layout;

    @NonNull
    public final RadioButton radioQuery3Option2;

    @NonNull
    public final RadioButton radioQuery3Option3;

    @NonNull
    public final RadioButton radioSubquery2Option1;

    /**
     * Slot 18, mapped just after radioSubquery2Option1 at slot 17.
     */
    @NonNull
    public final EditText radioSubquery2Option1Input;

    @NonNull
    public final RadioButton radioSubquery2Option2;

    @NonNull
    public final RadioButton radioSubquery2Option3;

    @NonNull
    public final RadioButton radioSubquery2Option4;

    /**
     * The five tooltip images come from slots 10, 5, 22, 6 and 15, so their field order here does
     * not follow slot order.
     */
    @NonNull
    public final ImageView tooltipAnotherPension;

    @NonNull
    public final ImageView tooltipIncome;

    @NonNull
    public final ImageView tooltipOwnHouse;

    @NonNull
    public final ImageView tooltipPartner;

    @NonNull
    public final ImageView tooltipPensionSize;

    /**
     * The subclass's super call matches its casts to these parameters by position. Swapping two
     * parameters of the same type, such as two RadioButtons, still compiles but wires the wrong
     * view into each field.
     */
    protected AbstractPensionFinancialBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layoutSubquery2, CustomTalvenixTextView pensionFinBody1, CustomTalvenixTextView pensionFinHeader1
        , CustomTalvenixTextView pensionFinIncome, EditText incomeFieldEdit, ButtonWithCustomFont situationButton
        , RadioGroup radioQuery1, RadioButton radioQuery1Option1, RadioButton radioQuery1Option2
        , RadioGroup radioQuery2, RadioButton radioQuery2Option1, RadioButton radioQuery2Option2
        , RadioGroup radioQuery3, CustomTalvenixTextView radioQuery3HouseValue, RadioButton radioQuery3Option1
        , EditText radioQuery3Option1Input, LinearLayout radioQuery3Option1Layout
        , RadioButton radioQuery3Option2, RadioButton radioQuery3Option3, RadioGroup radioSubquery2
        , RadioButton radioSubquery2Option1, EditText radioSubquery2Option1Input
        , RadioButton radioSubquery2Option2, RadioButton radioSubquery2Option3
        , RadioButton radioSubquery2Option4, ImageView tooltipAnotherPension, ImageView tooltipIncome
        , ImageView tooltipOwnHouse, ImageView tooltipPartner, ImageView tooltipPensionSize
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutSubquery2 = layoutSubquery2;
        this.pensionFinBody1 = pensionFinBody1;
        this.pensionFinHeader1 = pensionFinHeader1;
        this.pensionFinIncome = pensionFinIncome;
        this.incomeFieldEdit = incomeFieldEdit;
        this.situationButton = situationButton;
        this.radioQuery1Option1 = radioQuery1Option1;
        this.radioQuery1Option2 = radioQuery1Option2;
        this.radioQuery2Option1 = radioQuery2Option1;
        this.radioQuery2Option2 = radioQuery2Option2;
        this.radioQuery3HouseValue = radioQuery3HouseValue;
        this.radioQuery3Option1 = radioQuery3Option1;
        this.radioQuery3Option1Input = radioQuery3Option1Input;
        this.radioQuery3Option1Layout = radioQuery3Option1Layout;
        this.radioQuery3Option2 = radioQuery3Option2;
        this.radioQuery3Option3 = radioQuery3Option3;
        this.radioSubquery2Option1 = radioSubquery2Option1;
        this.radioSubquery2Option1Input = radioSubquery2Option1Input;
        this.radioSubquery2Option2 = radioSubquery2Option2;
        this.radioSubquery2Option3 = radioSubquery2Option3;
        this.radioSubquery2Option4 = radioSubquery2Option4;
        this.tooltipAnotherPension = tooltipAnotherPension;
        this.tooltipIncome = tooltipIncome;
        this.tooltipOwnHouse = tooltipOwnHouse;
        this.tooltipPartner = tooltipPartner;
        this.tooltipPensionSize = tooltipPensionSize;
    }
}
