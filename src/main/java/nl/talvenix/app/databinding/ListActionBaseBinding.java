/*
 * Holds the four views of a list layout (a title, a RecyclerView, a progress bar and an action
 * button), assigned once by a subclass constructor; it has no variables or binding logic of its
 * own.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class ListActionBaseBinding extends ViewDataBinding  {
    
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CustomTalvenixTextView titleView;

    /**
     * The parent constructor takes the local field count, the number of observer slots a subclass
     * may register.
     */
    protected ListActionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTalvenixTextView titleView, RecyclerView recyclerView, ProgressBar progressBar, Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
            this.titleView = titleView;
            this.recyclerView = recyclerView;
            this.progressBar = progressBar;
            this.actionButton = actionButton;
    }
}
