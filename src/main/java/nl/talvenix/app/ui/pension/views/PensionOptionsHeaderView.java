/*
 * White header with three filter buttons (type, period, accrual) and a help control. Tapping a
 * button opens a popup menu of that filter's labels with the current choice disabled. A pick
 * writes the index into the selection store, sets pendingChange and refreshes the labels. The
 * refresh then reports the period and accrual to the listener. Help clicks go through the store's
 * onHelpClick to helpListener. Label lists are loaded once in the constructor, and their order
 * must match each enum's ordinals.
 */
package nl.talvenix.app.ui.pension.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.models.pension.view.Accrual;
import nl.talvenix.app.models.pension.view.Period;
import nl.talvenix.app.models.pension.view.Type;
import nl.talvenix.app.ui.pension.views.SelectionStore.SelectionKind;

public final class PensionOptionsHeaderView extends LinearLayout {
    /**
     * Filled by the ButterKnife binding during construction.
     */
    PensionFilterView type;
    PensionFilterView period;
    PensionFilterView accrual;

    /**
     * Index-aligned with the enum ordinals, because the stored ordinal is used directly as the
     * list index.
     */
    private final List<String> typeLabels;
    private final List<String> periodLabels;
    private final List<String> accrualLabels;

    public interface SelectionListener {
        void onPeriodSelected(Period period);

        void onAccrualSelected(Accrual accrual);
    }

    private SelectionListener listener;
    private View.OnClickListener helpListener;
    /**
     * Set only by menu picks, so the constructor refresh and refresh() notify the listener only
     * when a pick is still unreported. If no listener is set at pick time, it stays true until a
     * later refresh finds one.
     */
    private boolean pendingChange;
    /**
     * onHelpClick reads helpListener at click time, so a listener set after construction still
     * takes effect.
     */
    private SelectionStore selectionStore = new DefaultSelectionStore() {
        @Override
        public void onHelpClick(View view) {
            if (helpListener != null) {
                helpListener.onClick(view);
            }
        }
    };

    public PensionOptionsHeaderView(Context context) {
        this(context, null, 0);
    }

    public PensionOptionsHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PensionOptionsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.pension_details_filter, this);
        // Must run before refreshLabels, which writes into the bound filter views.
        ButterKnife.bind(this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // The lists are filled before the first refreshLabels, which indexes into them.
        typeLabels = Type.getStrings(context);
        periodLabels = Period.getStrings(context);
        accrualLabels = Accrual.getStrings(context);
        refreshLabels();
    }

    /**
     * Re-reads the store, for example after callers changed it through getAdapter. That alone does
     * not notify the listener, because pendingChange is not set.
     */
    public void refresh() {
        refreshLabels();
    }

    private void refreshLabels() {
        final SelectionStore selectionStore = getAdapter();

        setLabel(typeLabels, selectionStore.getSelectionIndex(SelectionKind.TYPE), type);
        setLabel(periodLabels, selectionStore.getSelectionIndex(SelectionKind.PERIOD), period);
        setLabel(accrualLabels, selectionStore.getSelectionIndex(SelectionKind.ACCRUAL), accrual);

        // A type pick also lands here and reports the current period and accrual, since the
        // listener has no type callback. The flag is cleared only after both calls.
        if (pendingChange && listener != null) {
            listener.onPeriodSelected(Period.values()[selectionStore.getSelectionIndex(SelectionKind.PERIOD)]);
            listener.onAccrualSelected(Accrual.values()[selectionStore.getSelectionIndex(SelectionKind.ACCRUAL)]);
            pendingChange = false;
        }
    }

    private void setLabel(List<String> labels, int index, PensionFilterView textView) {
        // An empty list shows "---". Otherwise index must be within the list: for example, index 2
        // with three labels shows the third label.
        textView.setText(labels.isEmpty() ? "---" : labels.get(index));
    }

    /**
     * Item i carries label i and reports i when clicked. For example, selection 1 with three
     * labels leaves items 0 and 2 enabled, so the current choice cannot be picked again.
     */
    private void showOptionsMenu(View view, List<String> labels, int selection, ItemClickListener listener) {
        final PopupMenu menu = new PopupMenu(getContext(), view);
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            boolean enabled = (selection != i);
            final int position = i;
            menu.getMenu()
                    .add(label)
                    .setEnabled(enabled)
                    .setOnMenuItemClickListener(item -> {
                        listener.onItemClick(position);
                        return true;
                    });
        }

        menu.show();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public SelectionListener getListener() {
        return listener;
    }

    public View.OnClickListener getHelpListener() {
        return helpListener;
    }

    public void setHelpListener(View.OnClickListener helpListener) {
        this.helpListener = helpListener;
    }

    /**
     * Returns the live store, not a copy, so writes through it change what refreshLabels shows.
     */
    public SelectionStore getAdapter() {
        return selectionStore;
    }

    void onTypeClicked(View view) {
        // The current ordinal is passed so that entry is disabled in the menu.
        showOptionsMenu(view, typeLabels, getAdapter().getSelectionIndex(SelectionKind.TYPE), item -> {
            getAdapter().setSelectionIndex(SelectionKind.TYPE, item);
            pendingChange = true;
            refreshLabels();
        });
    }

    void onPeriodClicked(View view) {
        showOptionsMenu(view, periodLabels, getAdapter().getSelectionIndex(SelectionKind.PERIOD), item -> {
            getAdapter().setSelectionIndex(SelectionKind.PERIOD, item);
            pendingChange = true;
            refreshLabels();
        });
    }

    void onAccrualClicked(View view) {
        showOptionsMenu(view, accrualLabels, getAdapter().getSelectionIndex(SelectionKind.ACCRUAL), item -> {
            getAdapter().setSelectionIndex(SelectionKind.ACCRUAL, item);
            pendingChange = true;
            refreshLabels();
        });
    }

    /**
     * Reached from the help view's click listener set by the binding.
     */
    void onHelpClicked(View view) {
        selectionStore.onHelpClick(view);
    }

    /**
     * Receives the position of the picked menu item, which equals the enum ordinal to store.
     */
    private interface ItemClickListener {
        void onItemClick(int position);
    }
}
