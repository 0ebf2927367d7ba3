/*
 * Shows a list of choices described by a ChooserState and opens the detail fragment for the chosen
 * one. onCreate restores the state, builds the row list, and hands it to a ChooserAdapter that
 * reads the same list through getItems. On tablets the detail fragment goes into the details pane
 * beside the list. On phones a tap starts ChooserDetailActivity with the state instead. The state
 * is saved to the bundle under "state", so a recreated activity comes back with the same
 * selection.
 */
package nl.talvenix.app.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.FeatureFlag;
import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.ui.activity.settings.SettingsItem;
import nl.talvenix.app.ui.views.TabletHeader;

public class ChooserActivity
        extends NavigationDrawerActivity {

    /**
     * Filled by the view binding. It is null when the layout has no header view, and
     * bindTabletHeader reads it only when istablet is true.
     */
    @Nullable
    TabletHeader header;
    RecyclerView list;
    @Nullable
    FrameLayout details;
    
    private ChooserState state;
    private ChooserAdapter adapter;
    
    /**
     * Read by the view binding from the is_tablet boolean resource. It chooses between the
     * side-by-side detail pane and the separate detail activity.
     */
    boolean istablet;
    
    /**
     * Each entry pairs a row type with the state's item index. Only BUTTON rows carry an index;
     * the other rows hold null.
     */
    private final List<Pair<ChooserItemType, Integer>> items = new ArrayList<>();

    public static Intent createIntent(final Context context, final ChooserState state) {
        final Intent intent = new Intent(context, ChooserActivity.class);
        intent.putExtra("state", state);

        return intent;
    }
    
    /**
     * A new fragment is built from the current state each time and replaces whatever the details
     * frame held.
     */
    private void showDetailFragment() {
        
        final Fragment fragment = getState().createFragment();

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left_2)
                .replace(details.getId(), fragment)
                .commit();
        
    }

    private void bindTabletHeader() {

        if (!istablet) {
            return;
        }

        header.setBannerBackground(getState().getBannerBackground());
        header.setBannerTitle(getState().getBannerTitle());
        header.setBannerDescription(getState().getBannerDescription());
    }

    /**
     * Rebuilds the rows from scratch. On a phone with three items and no fingerprint support it
     * gives TOP_SPACE, DESCRIPTION, BUTTON 0, BUTTON 1, BUTTON 2, BOTTOM_SPACE. A tablet gets only
     * the BUTTON rows, plus FINGERPRINT when allowed.
     */
    private void buildItems() {

        items.clear();

        if (!istablet) {
            items.add(new Pair<>(ChooserItemType.TOP_SPACE, null));
            items.add(new Pair<>(ChooserItemType.DESCRIPTION, null));
        }

        for (int i = 0; i < getState().getItemCount(); i++) {
            items.add(new Pair<>(ChooserItemType.BUTTON, i));
        }

        /*
         * alleen tonen als het device ook een fingerprintscanner heeft.
         */
        if (FeatureFlag.FINGERPRINT.enabled && BiometricManager.from(getApplication()).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            // Added only when both the feature flag is on and BiometricManager reports that
            // authentication can succeed.
            items.add(new Pair<>(ChooserItemType.FINGERPRINT, null));
        }

        if (!istablet) {
            items.add(new Pair<>(ChooserItemType.BOTTOM_SPACE, null));
        }

    }

    @Override
    protected void onCreate(final Bundle bundle) {

        super.onCreate(bundle);

        getLayoutInflater().inflate(R.layout.settings_activity, contentFrame);
        ButterKnife.bind(this);
        // The state must be restored before buildItems and bindTabletHeader, because both read
        // getState().
        restoreState(bundle);

        adapter = new ChooserAdapter(this);

        buildItems();

        // The rows are already built at this point, so the adapter's first layout sees all of
        // them.
        list.setAdapter(adapter);

        bindTabletHeader();

        if (istablet) {
            showDetailFragment();
        }

    }

    @Override
    protected void onSaveInstanceState(final Bundle bundle) {

        super.onSaveInstanceState(bundle);

        bundle.putParcelable("state", state);
    }

    public List<Pair<ChooserItemType, Integer>> getItems() {
        return items;
    }

    ChooserState getState() {
        return state;
    }

    private void restoreState(final Bundle bundle) {

        // A saved bundle takes precedence over the launch intent, so a selection made after launch
        // survives recreation.
        if (bundle != null) {
            state = (ChooserState) bundle.getParcelable("state");
        } else {
            state = (ChooserState) getIntent().getParcelableExtra("state");
        }

    }

    /**
     * Here position is the state's item index carried by the BUTTON row, not the adapter position.
     * Taps on other row types are ignored.
     */
    public void onItemClick(final ChooserItemType type, final int position, final View view) {

        if (type.isButton()) {

            final SettingsItem item = SettingsItem.values()[position];

            state.selectItem(position);

            if (istablet) {

                // Redraws every row so the selected highlight moves to the newly chosen button
                // before the pane is replaced.
                adapter.notifyDataSetChanged();
                
                showDetailFragment();
                
                
            } else {
                
                startActivity(ChooserDetailActivity.createIntent(this, state));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
            
            trackScreen(item.getSetting());
        }

    }
}
