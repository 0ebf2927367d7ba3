/*
 * Binds one button to a LifeInsuranceViewModel: the button is shown only while the model's error
 * LiveData holds true, and a click calls refresh on the model. setViewModel and changes to the
 * observed LiveData each set a bit in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits, sets the visibility, and on a full invalidation attaches the click
 * listener.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;
import nl.talvenix.app.ui.click.PositionClickListener;

public class ButtonBindingImpl extends ButtonBinding implements PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final Button actionButton;
    /**
     * Created once in the constructor, with this binding as its callback and 1 as its id, and
     * handed to the button on each full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Bit 0x1 means the error LiveData changed, 0x2 that a new view model was set, and 0x4 that
     * everything is invalid. Every bit is set until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; slot 0 tracks the error LiveData.
        super(bindingComponent, root, 1);
        this.actionButton = (Button) bindings[0];
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the view model variable. Any other id is refused with false, so the caller knows
        // it was not applied.
        if (2 == variableId) {
            setViewModel((LifeInsuranceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LifeInsuranceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onErrorChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 means the LiveData's value changed. Setting 0x1 and returning true makes the base
     * class schedule a rebind. Updates only reach this method while a lifecycle owner is set on
     * the binding.
     */
    private boolean onErrorChanged(MutableLiveData<Boolean> error, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // therefore sets fresh bits and triggers the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifeInsuranceViewModel viewModel = mViewModel;
        int viewModelErrorViewVISIBLEViewGONE = 0;
        LiveData<Boolean> viewModelError = null;
        Boolean viewModelErrorGet = null;
        boolean safeUnboxViewModelErrorGet = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.error
                    viewModelError = viewModel.getError();
                }
                // Registers slot 0 on the current LiveData and drops any earlier registration, so
                // swapping view models moves the observer. A null view model leaves nothing
                // observed.
                updateLiveDataRegistration(0, viewModelError);


                if (viewModelError != null) {
                    // read viewModel.error.get()
                    viewModelErrorGet = viewModelError.getValue();
                }

                // safeUnbox turns null into false. With no view model or no value yet, the button
                // becomes GONE; a value of true makes it VISIBLE.
                safeUnboxViewModelErrorGet = safeUnbox(viewModelErrorGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(safeUnboxViewModelErrorGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read safeUnbox(viewModel.error.get()) ? View.VISIBLE : View.GONE
            viewModelErrorViewVISIBLEViewGONE = safeUnboxViewModelErrorGet ? View.VISIBLE : View.GONE;
        }
        // The listener is attached only on a full invalidation, such as the one the constructor
        // triggers, and not on every error change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.actionButton.setVisibility(viewModelErrorViewVISIBLEViewGONE);
        }
    }

    /**
     * Ignores the position and the view. The view model is read at click time, so a click before
     * any model is set does nothing.
     */
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        LifeInsuranceViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.refresh();
        }
    }
}
