/*
 * Binds a pension final scenario screen that holds a back button and five included scenario item
 * layouts, and acts mainly as a coordinator for those five child bindings. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to detailSection,
 * summarySection, headerSection, footerSection and noticeSection. onFieldChange turns a change in
 * child 0 to 4 into dirty bits 0x1 to 0x10. No view of its own is set from data.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;

public class PensionFinalScenarioBinding extends PensionFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots: 0 is the root LinearLayout, 1 is the inner LinearLayout holding the
        // includes, 2 to 6 are the included bindings, and 7 is the back button.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // All five includes sit inside slot 1 and use the same ppi_pension_final_scenario_item
        // layout, so each of slots 2 to 6 becomes a separate binding of that one item layout.
        sIncludes.setIncludes(1, 
            new String[] {"ppi_pension_final_scenario_item", "ppi_pension_final_scenario_item", "ppi_pension_final_scenario_item", "ppi_pension_final_scenario_item", "ppi_pension_final_scenario_item"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {nl.talvenix.app.R.layout.ppi_pension_final_scenario_item,
                nl.talvenix.app.R.layout.ppi_pension_final_scenario_item,
                nl.talvenix.app.R.layout.ppi_pension_final_scenario_item,
                nl.talvenix.app.R.layout.ppi_pension_final_scenario_item,
                nl.talvenix.app.R.layout.ppi_pension_final_scenario_item});
        sViewsWithIds = new SparseIntArray();
        // The back button is located by its id and stored at slot 7.
        sViewsWithIds.put(nl.talvenix.app.R.id.pension_back_button, 7);
    }
    /**
     * Bits 0x1 to 0x10 mark a change in child binding 0 to 4, and 0x20 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView0;

    public PensionFinalScenarioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PensionFinalScenarioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 5, one per included binding. The included bindings are passed
        // in slot order 4, 3, 5, 2, 6, so which section each one becomes is decided by the parent
        // constructor's parameter order, not by its position in the layout.
        super(bindingComponent, root, 5
            , (ButtonWithCustomFont) bindings[7]
            , (PensionScenarioItemBinding) bindings[4]
            , (PensionScenarioItemBinding) bindings[3]
            , (PensionScenarioItemBinding) bindings[5]
            , (PensionScenarioItemBinding) bindings[2]
            , (PensionScenarioItemBinding) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Children are invalidated too, so a full refresh of this binding also refreshes every
        // included item rather than only the container.
        detailSection.invalidateAll();
        summarySection.invalidateAll();
        headerSection.invalidateAll();
        footerSection.invalidateAll();
        noticeSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the binding's own flags; the first section with pending work
        // short-circuits the remaining checks.
        if (detailSection.hasPendingBindings()) {
            return true;
        }
        if (summarySection.hasPendingBindings()) {
            return true;
        }
        if (headerSection.hasPendingBindings()) {
            return true;
        }
        if (footerSection.hasPendingBindings()) {
            return true;
        }
        if (noticeSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing anything, and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each section receives the same owner, so LiveData used inside the included items is
        // observed against this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        detailSection.setLifecycleOwner(lifecycleOwner);
        summarySection.setLifecycleOwner(lifecycleOwner);
        headerSection.setLifecycleOwner(lifecycleOwner);
        footerSection.setLifecycleOwner(lifecycleOwner);
        noticeSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects child binding 0 to 4; an id outside that range returns false and
        // leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onScenario0Changed((PensionScenarioItemBinding) object, fieldId);
            case 1 :
                return onScenario1Changed((PensionScenarioItemBinding) object, fieldId);
            case 2 :
                return onScenario2Changed((PensionScenarioItemBinding) object, fieldId);
            case 3 :
                return onScenario3Changed((PensionScenarioItemBinding) object, fieldId);
            case 4 :
                return onScenario4Changed((PensionScenarioItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onScenario0Changed(PensionScenarioItemBinding Scenario0, int fieldId) {
        // Only fieldId 0 marks the binding dirty, and any other field id returns false; for
        // example, child 2 reporting field 0 sets 0x4.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onScenario1Changed(PensionScenarioItemBinding Scenario1, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onScenario2Changed(PensionScenarioItemBinding Scenario2, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onScenario3Changed(PensionScenarioItemBinding Scenario3, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onScenario4Changed(PensionScenarioItemBinding Scenario4, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset before the children run, so a change reported during the child
            // passes marks this binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each section's pending bindings in the order detail, summary,
        // header, footer, notice; this container has no view values of its own to set.
        executeBindingsOn(detailSection);
        executeBindingsOn(summarySection);
        executeBindingsOn(headerSection);
        executeBindingsOn(footerSection);
        executeBindingsOn(noticeSection);
    }
}
