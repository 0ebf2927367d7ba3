/*
 * Binds the stakeholders card to a LifeInsuranceViewModel and an InsuranceActionListener. Three
 * LiveData sources (error, loading and policy overview) are registered as local fields 0 to 2.
 * Their change callbacks and the two variable setters set bits in mDirtyFlags. executeBindings
 * snapshots and clears those bits and reads only the sources whose bits are set. It hides the
 * content layout while loading or in error, hides the icon for bank savings mortgage accounts, and
 * wires the listener into the title's links and the icon's tooltip.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.insurance.InsuranceActionListener;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

public class StakeholdersBinding extends InsuranceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only indexes 4 and 5 are looked up by id. Slots 0 to 3, which the constructor casts to
        // the card, the content layout, the icon and a text view, have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stakeholders, 4);
        sViewsWithIds.put(R.id.stakeholders_divider, 5);
    }

    @NonNull
    private final ConstraintLayout constraintLayout;
    @NonNull
    private final CardView cardView;
    /**
     * Bits: 0x1 error, 0x2 loading, 0x4 policy overview, 0x8 listener, 0x10 view model, 0x20
     * invalidateAll. Bits 0x40 and above are set only inside executeBindings to record branch
     * results.
     */
    private long mDirtyFlags = -1;

    /**
     * @param bindingComponent The binding component of the data binding library, used internally
     *                         by the library to map expressions and view Ids.
     * @param root             The root View to be bound.
     */
    public StakeholdersBinding(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StakeholdersBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // localFieldCount is 3 because executeBindings registers LiveData under ids 0, 1 and 2,
        // the cases handled in onFieldChange.
        super(bindingComponent, root, 3, (CustomTalvenixTextView) bindings[4], (CustomTalvenixTextView) bindings[3], (View) bindings[5], (ImageView) bindings[2]);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        this.title.setTag(null);
        this.icon.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final InsuranceActionListener insuranceActionListener = detailViewModel;
        final LifeInsuranceViewModel lifeInsuranceViewModel = viewModel;
        boolean value = false;
        int stakeholderIconVisibility = 0;
        boolean viewModelIsError = false;
        boolean viewModelIsLoading = false;
        int constraintLayoutVisibility = 0;

        // 0x37 holds every source bit except the listener bit 0x8; a listener change alone needs
        // no LiveData reads.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x33L) != 0) {
                final androidx.lifecycle.LiveData<Boolean> viewModelIsLoadingLiveData = lifeInsuranceViewModel != null ? lifeInsuranceViewModel.getLoading() : null;
                updateLiveDataRegistration(1, viewModelIsLoadingLiveData);
                // safeUnbox turns a null model, a null LiveData or a null value into false.
                viewModelIsLoading = ViewDataBinding.safeUnbox(viewModelIsLoadingLiveData != null ? viewModelIsLoadingLiveData.getValue() : null);
                if ((dirtyFlags & 0x33L) != 0) {
                    if (viewModelIsLoading) {
                        // Only 0x40, set when not loading, makes the error LiveData get read
                        // below; once loading is true the error value cannot change the result.
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }

            if ((dirtyFlags & 0x34L) != 0) {
                final androidx.lifecycle.LiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.PolicyOverviewViewData> viewModelPolicyOverviewLiveData = lifeInsuranceViewModel != null ? lifeInsuranceViewModel.getPolicyOverview() : null;
                updateLiveDataRegistration(2, viewModelPolicyOverviewLiveData);

                final nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.PolicyOverviewViewData viewModelPolicyOverviewLiveDataValue = viewModelPolicyOverviewLiveData != null ? viewModelPolicyOverviewLiveData.getValue() : null;

                if (viewModelPolicyOverviewLiveDataValue != null) {
                    value = viewModelPolicyOverviewLiveDataValue.isBankSavingsMortgageAccount();
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (value) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // For example, a bank savings mortgage account gives value true, so the icon
                // becomes GONE; with no overview value yet, value stays false and the icon shows.
                stakeholderIconVisibility = value ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }

        // Reached in this pass only when loading was false, so while loading the error LiveData is
        // neither read nor registered.
        if ((dirtyFlags & 0x40L) != 0) {
            final androidx.lifecycle.LiveData<Boolean> viewModelIsErrorLiveData = lifeInsuranceViewModel != null ? lifeInsuranceViewModel.getError() : null;
            updateLiveDataRegistration(0, viewModelIsErrorLiveData);
            viewModelIsError = ViewDataBinding.safeUnbox(viewModelIsErrorLiveData != null ? viewModelIsErrorLiveData.getValue() : null);
        }

        if ((dirtyFlags & 0x33L) != 0) {
            // From here this variable holds error OR loading. For example, loading false and error
            // true gives true, so the layout becomes GONE.
            viewModelIsError = viewModelIsError || viewModelIsLoading;

            if ((dirtyFlags & 0x33L) != 0) {
                if (viewModelIsError) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            constraintLayoutVisibility = viewModelIsError ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        if ((0x33L & dirtyFlags) != 0) {
            // Applied only when a loading, error, model or full-refresh bit was set, so a
            // listener-only change leaves visibility untouched.
            constraintLayout.setVisibility(constraintLayoutVisibility);
        }

        // 0x28 means the listener changed or everything was invalidated; both adapters are rebound
        // with the current listener, which may be null.
        if ((0x28L & dirtyFlags) != 0) {
            nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters.setLinksListener(title, insuranceActionListener);
            String iconStringValue = icon.getResources().getString(R.string.life_policy_stakeholders_tool_tip);
            nl.talvenix.app.ui.activity.insurance.InsuranceBindingAdapters.setToolTip(icon, iconStringValue, insuranceActionListener);
        }

        if ((dirtyFlags & 0x34L) != 0) {
            icon.setVisibility(stakeholderIconVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is bit 0x20, which every mask in executeBindings includes, so a full pass reads
            // all three sources (error only when not loading).
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId
    ) {
        switch (localFieldId) {
            case 0:
                // Cases match the registration ids used in executeBindings: 0 error, 1 loading, 2
                // policy overview. Unknown ids return false.
                return onFlagChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onStatusChanged((androidx.lifecycle.LiveData<LifeInsuranceViewModel.PolicyOverviewViewData>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(
            final int variableId,
            @Nullable final Object variable
    ) {
        boolean variableSet = true;
        // Ids 4 and 2 match those passed to notifyPropertyChanged in the two setters; any other id
        // returns false because nothing was set.
        if (4 == variableId) {
            setDetailViewModel((nl.talvenix.app.ui.activity.insurance.InsuranceActionListener) variable);
        } else if (2 == variableId) {
            setViewModel((nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> ViewModelisLoading, int fieldId) {
        // Only fieldId 0 sets the loading bit 0x2; any other id returns false and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    private boolean onFlagChanged(androidx.lifecycle.MutableLiveData<Boolean> ViewModelisError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    private boolean onStatusChanged(androidx.lifecycle.LiveData<nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel.PolicyOverviewViewData> ViewModelPolicyOverview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDetailViewModel(@Nullable final InsuranceActionListener value) {
        // Bit 0x8 is only in mask 0x28, so a new listener rebinds just the title links and the
        // icon tooltip.
        this.detailViewModel = value;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final LifeInsuranceViewModel value) {
        // Bit 0x10 is in both 0x33 and 0x34, so a new model re-reads and re-registers all of its
        // LiveData.
        this.viewModel = value;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
