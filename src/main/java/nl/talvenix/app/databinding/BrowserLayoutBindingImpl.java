/*
 * Resolves the browser layout's views into seven slots and hands them to BrowserLayoutBinding,
 * without any data variables or observed values. The dirty-flag methods only track whether the
 * first binding pass is still pending. executeBindings clears that flag and computes nothing.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.R;

public class BrowserLayoutBindingImpl extends BrowserLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the slot index that mapBindings fills in its result array. Slot 0 is
        // left for the root, and the entry keyed by a literal id fills slot 3, which the
        // constructor casts to TalvenixProgressView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar_browser, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(2131362715, 3);
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.button_navbar_back, 5);
        sViewsWithIds.put(R.id.text_navbar_title, 6);
    }

    public BrowserLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are needed because the highest index used is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BrowserLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order: back button 5,
        // drawer 0, progress 3, title 6, tool bar 4, browser tool bar 1, web view 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (nl.talvenix.app.ui.views.TalvenixDrawerLayout) bindings[0]
            , (nl.talvenix.app.ui.views.TalvenixProgressView) bindings[3]
            , (nl.talvenix.app.core.ui.view.CustomTalvenixTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // The field initializer runs after super returns and sets every bit. invalidateAll then
        // replaces that with 0x1 and requests the first pass.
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
        boolean variableSet = true;
            // Returns true for any id without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This clears the only bit, so hasPendingBindings becomes false after the first pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
