/*
 * Base type for the partner pension binding. Its constructor accepts the layout's views, named
 * after their ids in alphabetical order. It forwards only the binding component, the root and the
 * local field count to ViewDataBinding and keeps no references to the views.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class PartnerPensionBindingBase extends ViewDataBinding {

    /**
     * Parameter order must match the casts in PartnerPensionBinding's private constructor, which
     * chooses a slot index for each position.
     */
    protected PartnerPensionBindingBase(
            final Object bindingComponent,
            final View root,
            final int localFieldCount,
            final CustomTalvenixTextView anwHiaatConditionText,
            final LinearLayout anwHiaatPensionField,
            final CustomTalvenixTextView anwHiaatPensionFieldValue,
            final LinearLayout buttonField,
            final LinearLayout detailsProgress,
            final LinearLayout detailsValue,
            final LinearLayout footerField,
            final LinearLayout partnerPensionContractField,
            final CustomTalvenixTextView partnerPensionDeterminedFree,
            final LinearLayout partnerPensionField,
            final CustomTalvenixTextView partnerPensionFieldValue,
            final CustomTalvenixTextView partnerPensionIntroField,
            final CustomTalvenixTextView partnerPensionNoContractField,
            final ButtonWithCustomFont pensionConfirmButton,
            final LinearLayout ppiPartnerPensionWarning,
            final LinearLayout temparoryPensionField,
            final CustomTalvenixTextView temparoryPensionFieldValue
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
