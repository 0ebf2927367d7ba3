/*
 * Declares the safe returns card binding. The total text view is the only public view, and
 * viewModel is the single bindable variable, which SafeReturnsBinding stores and observes when
 * setViewModel is called.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.insurance.LifeInsuranceViewModel;

public abstract class SafeReturnsBaseBinding extends ViewDataBinding {
    @NonNull
    public final CustomTalvenixTextView total;
    @Bindable
    protected LifeInsuranceViewModel viewModel;
    /**
     * The divider, the eight table rows, the table and the title are received, but only total is
     * kept.
     */
    protected SafeReturnsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View dividerSafeReturns, CustomTalvenixTextView total, TableRow safeReturnsRow0,
        TableRow safeReturnsRow1, TableRow safeReturnsRow2, TableRow safeReturnsRow3,
        TableRow safeReturnsRow4, TableRow safeReturnsRow5, TableRow safeReturnsRow6,
        TableRow safeReturnsRow7, TableLayout safeReturnsTable,
        CustomTalvenixTextView safeReturnsTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.total = total;
    }
    public abstract void setViewModel(@Nullable LifeInsuranceViewModel viewModel);
}
