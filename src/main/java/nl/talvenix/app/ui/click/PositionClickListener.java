package nl.talvenix.app.ui.click;

import android.view.View;

/**
 * Click listener of the data-bound layouts: a click is handed to the binding as
 * {@code callback.onItemClick(sourceId, view)}, sourceId telling the binding which of its views was
 * clicked.
 */
public final class PositionClickListener implements View.OnClickListener {

    public interface Callback {
        void onItemClick(int position, View v);
    }

    private final Callback callback;
    private final int sourceId;

    public PositionClickListener(Callback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(sourceId, v);
    }
}
