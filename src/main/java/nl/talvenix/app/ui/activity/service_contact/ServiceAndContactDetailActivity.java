/*
 * Shows one ServiceContactItem's content on its own screen, the phone path from the service and
 * contact list. createIntent passes the item as its enum ordinal, and onCreate turns that back
 * into a ServiceItemFragment in the content frame, with ABOUT as the default when the extra is
 * missing.
 */
package nl.talvenix.app.ui.activity.service_contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;

public class ServiceAndContactDetailActivity extends NavigationDrawerActivity {

    public static Intent createIntent(Context context, ServiceContactItem selectedItem) {
        Intent intent = new Intent(context, ServiceAndContactDetailActivity.class);
        intent.putExtra("selectedItemOrdinal", selectedItem.ordinal());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation; otherwise two would be stacked.
        if (savedInstanceState == null) {
            Fragment fragment;

            ServiceContactItem selectedItem = ServiceContactItem.fromOrdinal(getIntent().getIntExtra("selectedItemOrdinal", ServiceContactItem.ABOUT.ordinal()));
            fragment = ServiceItemFragment.newInstance(selectedItem);

            getSupportFragmentManager().beginTransaction()
                    .replace(contentFrame.getId(), fragment)
                    .commit();
        }

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Opens a fixed web page in whichever app handles ACTION_VIEW for it.
     */
    public void ppiClientServiceClick(View view) {
        Uri uri = Uri.parse("https://www.pension-services.example/werknemer/service-contact?int_source=app");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only otherwise does back finish the screen, with the
        // slide animation applied after super so it covers the exit.
        if (!AppUtils.closeDrawerIfOpen(drawerLayout)) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    @Override
    public void backBtnClick(View v) {
        onBackPressed();
    }
}
