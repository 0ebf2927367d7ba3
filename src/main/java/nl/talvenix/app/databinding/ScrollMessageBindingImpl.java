/*
 * Binds a scrolling message layout to the PpiAlertDialogBinding parent. It looks up a title, a
 * message and two buttons by id, keeps the ScrollView root, and calls invalidateAll. With no
 * variables or expressions, the dirty-flag methods follow the usual protocol, and executeBindings
 * only resets the flags.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

public class ScrollMessageBindingImpl extends PpiAlertDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The title id comes from butterknife.R, while the other three come from the app's R. A
        // view missing from the layout under that id leaves its slot null.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(nl.talvenix.app.R.id.message, 2);
        sViewsWithIds.put(nl.talvenix.app.R.id.button, 3);
        sViewsWithIds.put(nl.talvenix.app.R.id.button2nd, 4);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollRoot;
    private long mDirtyFlags = -1L;

    public ScrollMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are the ScrollView root at 0 and the four id-mapped views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScrollMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's constructor takes the views in this order: button (slot 3), second button
        // (slot 4), message (slot 2), title (slot 1). This is not slot order.
        super(bindingComponent, root, 0
            , (nl.talvenix.app.core.ui.view.ButtonWithCustomFont) bindings[3]
            , (nl.talvenix.app.core.ui.view.ButtonWithCustomFont) bindings[4]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[2]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[1]
            );
        // The root must be a ScrollView; any other root type fails this cast at construction.
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
