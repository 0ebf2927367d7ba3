/*
 * Callback that wraps an inflated ListItemView in a concrete ListItemHolder.
 */
package nl.talvenix.app.ui.adapter.holders;

import nl.talvenix.app.ui.views.ListItemView;

public interface ListItemHolderFactory {
    ListItemHolder create(final ListItemView view);
}
