/*
 * Shows AowInfoFragment in the navigation drawer activity's content frame.
 */
package nl.talvenix.app.ui.pension.aow;

import android.os.Bundle;

import androidx.annotation.Nullable;

import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;

public class AowInfoActivity extends NavigationDrawerActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds the fragment only on first creation; after a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().
                    replace(this.contentFrame.getId(), new AowInfoFragment()).
                    commit();
        }
    }
}
