/*
 * Stores the three header selections as enum ordinals keyed by SelectionKind and supplies a
 * help-click hook.
 */
package nl.talvenix.app.ui.pension.views;

import android.view.View;

public interface SelectionStore {
    int getSelectionIndex(SelectionKind kind);

    void onHelpClick(View view);

    void setSelectionIndex(SelectionKind kind, int position);

    /**
     * Each constant maps to the matching enum whose ordinal is stored.
     */
    enum SelectionKind {
        TYPE, PERIOD, ACCRUAL
    }
}
