/*
 * Feeds ChooserActivity's row list into a RecyclerView. Each row's view type is the ordinal of its
 * ChooserItemType, and onCreateViewHolder turns that ordinal back into the type to pick a holder.
 * Holders fetch their own data in bind(), so onBindViewHolder only makes that call.
 */
package nl.talvenix.app.ui.activity.base;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.service_contact.adapter.FingerprintToggleHolder;
import nl.talvenix.app.ui.adapter.holders.BaseHolder;
import nl.talvenix.app.ui.adapter.holders.DescriptionHolder;
import nl.talvenix.app.ui.adapter.holders.SpaceHolder;

final class ChooserAdapter extends RecyclerView.Adapter<BaseHolder> {
    
    private final ChooserActivity activity;

    public ChooserAdapter(final ChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Reads the activity's list live, so a rebuilt list shows up after a notify call.
        return activity.getItems().size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Ordinals stay meaningful only while the enum order stays fixed, since fromOrdinal
        // indexes values() with them. For example, a BUTTON row gives view type 2.
        return activity.getItems().get(position).first.ordinal();
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, final int position) {
        holder.bind();
    }

    @Override
    public BaseHolder onCreateViewHolder(final ViewGroup parent, final int type) {

        final ChooserItemType itemType = ChooserItemType.fromOrdinal(type);

        switch (itemType) {

            case TOP_SPACE: {
                return SpaceHolder.createTopSpace(activity, parent);
            }

            case DESCRIPTION: {
                return DescriptionHolder.create(activity, parent, index -> getActivity().getText(R.string.settings_description));
            }

            case BOTTOM_SPACE: {
                return SpaceHolder.createBottomSpace(activity, parent);
            }

            case FINGERPRINT: {

                // The toggle holder gets the app's default preferences, where it can read and
                // store its setting.
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                final BaseHolder holder = FingerprintToggleHolder.createHolder(parent, prefs);

                return holder;
            }

            // BUTTON rows land here, as BUTTON is the only constant without its own case.
            default: {
                return ChooserItemHolder.create(this, parent);
            }

        }
    }

    ChooserActivity getActivity() {
        return this.activity;
    }
}
