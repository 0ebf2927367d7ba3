/*
 * Row holder for BUTTON rows in ChooserAdapter. bind looks up its row in the activity's list by
 * adapter position to get the state's item index, then shows that item's text and selected flag. A
 * click looks up the same row and passes its type and item index to ChooserActivity.onItemClick.
 */
package nl.talvenix.app.ui.activity.base;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import nl.talvenix.app.ui.adapter.holders.ListItemHolder;
import nl.talvenix.app.ui.views.ListItemView;

public final class ChooserItemHolder extends ListItemHolder {
    
    
    private final ChooserAdapter adapter;
    
    private ChooserAdapter getAdapter() {
        return adapter;
    }

    protected ChooserItemHolder(final ChooserAdapter adapter, final ListItemView itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {

        final ChooserActivity activity = getAdapter().getActivity();
        final int position = getAdapterPosition();
        // getAdapterPosition returns -1 when the holder is no longer bound; that tap is dropped.
        if (position < 0) {
            return;
        }
        // pair.second is the state's item index, and it is unboxed into onItemClick's int
        // parameter.
        final Pair<ChooserItemType, Integer> pair = activity.getItems().get(position);
        
        getAdapter().getActivity().onItemClick(pair.first, pair.second, v);
    }


    /**
     * Passes a factory to ListItemHolder.create, so the base class builds the ListItemView and
     * this holder is constructed around it.
     */
    public static ListItemHolder create(final ChooserAdapter adapter, final ViewGroup parent) {

        return create(adapter.getActivity(), parent, itemView -> new ChooserItemHolder(adapter, itemView));
    }

    @Override
    public void bind() {

        super.bind();
        
        final ChooserActivity   activity  = getAdapter().getActivity();
        final int               position  = getAdapterPosition();
        final Pair<ChooserItemType, Integer> pair  = activity.getItems().get(position);
        // Only BUTTON rows are given this holder, so second holds an index here rather than null.
        final int               itemIndex = pair.second;

        final CharSequence text     = activity.getState().getText(itemIndex);
        final boolean      isActive = activity.getState().isItemSelected(itemIndex);
        
        getListItemView().setButtonText(text);
        getListItemView().setSelected(isActive);
    
       
    }

}
