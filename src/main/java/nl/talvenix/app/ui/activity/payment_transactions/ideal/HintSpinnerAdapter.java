/*
 * Puts a non-selectable hint row in front of another spinner adapter's items by shifting every
 * position down by one before delegating. Position 0 is served locally: the selected layout in the
 * closed spinner, and either the drop-down layout or an empty view in the open list. Every other
 * call passes to the wrapped adapter at position minus one, and data-set observers are registered
 * on the wrapped adapter directly.
 */
package nl.talvenix.app.ui.activity.payment_transactions.ideal;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

// Position 0 is a hint row; the wrapped adapter's items follow it.
public final class HintSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    /**
     * Adapter that supplies every row except the hint, indexed one lower than this adapter's
     * positions.
     */
    private SpinnerAdapter adapter;
    private LayoutInflater layoutInflater;
    private int selectedLayout;
    /**
     * Layout for the hint row in the open drop-down; -1 means none was given and an empty view is
     * used.
     */
    private int dropDownLayout;
    private Context context;

    public HintSpinnerAdapter(SpinnerAdapter spinnerAdapter, int selectedLayout, Context context) {
        this(spinnerAdapter, selectedLayout, -1, context);
    }

    public HintSpinnerAdapter(SpinnerAdapter adapter, int selectedLayout,int dropDownLayout,  Context context) {
        this.adapter = adapter;
        this.selectedLayout = selectedLayout;
        this.dropDownLayout = dropDownLayout;
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
    }

        private View createSelectedView(ViewGroup parent) {
        return layoutInflater.inflate(selectedLayout, parent, false);
    }

    private View createDropDownView(ViewGroup parent) {
        return layoutInflater.inflate(dropDownLayout, parent, false);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        this.adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        // With no real items the hint is hidden too, so an empty wrapped adapter gives 0, not 1;
        // three items give 4.
        int count = this.adapter.getCount();
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : this.adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The hint row gets id -1 (0 - 1); position 3 returns the wrapped adapter's id for
        // position 2.
        return position >= 1 ? this.adapter.getItemId(position - 1) : position - 1;
    }

    @Override
    public boolean hasStableIds() {
        return this.adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View resultView;
        if (position == 0) {
            resultView = createSelectedView(viewGroup);
        } else {
            // Views are always built fresh: the convert view is not passed on, so the wrapped
            // adapter never recycles a view that might be the hint.
            resultView = this.adapter.getView(position - 1, null, viewGroup);
        }

        return resultView;
    }

    @Override
    public int getItemViewType(int pos) {
        // A single view type for all rows lets the hint and the wrapped rows share one recycling
        // pool.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return this.adapter.isEmpty();
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        final View resultView;
        if (position == 0) {
            if (dropDownLayout != -1) {
                resultView = createDropDownView(viewGroup);
            } else {
                // An empty view keeps position 0 in the drop-down but shows nothing when no
                // drop-down layout was given.
                resultView = new View(context);
            }
        } else {
            resultView = this.adapter.getDropDownView(position - 1, null, viewGroup);
        }

        return resultView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the hint row is disabled, so it can be shown but not picked.
        return position != 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Must be false because position 0 is disabled.
        return false;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
