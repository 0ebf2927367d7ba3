/*
 * Binds a layout rooted in a ScrollView that holds a loading layout, a progress view and two title
 * texts; it has no variables or observed fields. The public constructor fills a 5-slot array,
 * slots 1 to 4 from the id table and slot 0 from the root's binding tag. The private constructor
 * casts the slots into AbstractProgressScrollBinding's constructor, clears the root tag, links the
 * binding to the root and schedules a first pass, which only resets dirtyFlags.
 */
package nl.talvenix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.views.TalvenixProgressView;

public class ProgressScrollBinding extends AbstractProgressScrollBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Four ids map to slots 1 to 4; three of them are written as literal resource ids rather than
     * R.id fields.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(2131362715, 1);
        viewsWithIds.put(2131362071, 2);
        viewsWithIds.put(R.id.title, 3);
        viewsWithIds.put(2131362975, 4);
    }
    @NonNull
    private final ScrollView rootScrollView;

    private long dirtyFlags = -1;

    public ProgressScrollBinding(@Nullable final DataBindingComponent bindingComponent,
                                 @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes,
                viewsWithIds));
    }

    private ProgressScrollBinding(final DataBindingComponent bindingComponent, final View root,
                                  final Object[] bindings) {
        // Matched by position: slot 2 goes to loadingLayout, slot 1 to progress, slot 3 to title
        // and slot 4 to titleText, following the parent's parameter order rather than slot order.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2], (TalvenixProgressView) bindings[1]
                , (CustomTalvenixTextView) bindings[3], (CustomTalvenixTextView) bindings[4]
        );
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
