/*
 * Shows the service and contact menu as a list built from ServiceContactItem, with the chosen item
 * kept in selectedItem. On tablets the list shows no top spacer or header, and the chosen item's
 * content appears beside it in detailsContainer. On phones a tap opens a separate screen instead.
 * The selection is saved as an enum ordinal across recreation, and the FAQ entry point from the
 * launching intent decides whether FAQ is shown inline or handed to ServiceActivity.
 */
package nl.talvenix.app.ui.activity.service_contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.ui.activity.ServiceActivity;
import nl.talvenix.app.ui.activity.faq.FaqFragment;
import nl.talvenix.app.ui.activity.service_contact.adapter.ServiceContactAdapter;
import nl.talvenix.app.ui.intro.IntroActivity;

public class ServiceAndContactActivity extends NavigationDrawerActivity implements ServiceContactAdapter.OnItemClickListener {

    private final List<ServiceContactItem> items = new ArrayList<>();

    private ViewGroup rootView;
    private ViewGroup detailsContainer;
    private RecyclerView recyclerView;
    private ServiceContactAdapter adapter;
    /**
     * Read from a resource qualifier, so it reflects the current screen configuration.
     */
    boolean isTablet;
    private ServiceContactItem selectedItem;
    /**
     * Carried on to the FAQ screen; null means the intent gave none, and it is treated as
     * "General" on tablets.
     */
    private String entryPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTablet = getResources().getBoolean(R.bool.is_tablet);

        rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.service_and_contact_layout, contentFrame);
        detailsContainer = rootView.findViewById(R.id.service_contact_details);

        recyclerView = rootView.findViewById(R.id.list);
        adapter = new ServiceContactAdapter(this, this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            entryPoint = extras.getString(FaqFragment.FAQ_ENTRY_POINT);
        }

        // Selection and entry point must be set before refreshList, because on tablets that call
        // immediately shows the selected item's fragment.
        restoreSelection(savedInstanceState);

        populateItems();
        recyclerView.setAdapter(adapter);
        refreshList();

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void ppiClientServiceClick(View view) {
        Uri uri = Uri.parse("https://www.pension-services.example/werknemer/service-contact?int_source=app");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the ordinal, which restoreSelection turns back into the constant through
        // fromOrdinal.
        outState.putInt("selected_view", selectedItem.ordinal());
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Next, a fragment in the details pane that is an
        // AccountListener is told it was dismissed instead of leaving the screen. Otherwise the
        // default back handling runs.
        if (!AppUtils.closeDrawerIfOpen(drawerLayout)) {
            if (detailsContainer != null) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(detailsContainer.getId());
                if (fragment != null && fragment instanceof AccountListener) {
                    AccountListener accountListener = (AccountListener) fragment;
                    accountListener.notifyDismissed();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void backBtnClick(View v) {
        onBackPressed();
    }

    private void restoreSelection(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedItem = ServiceContactItem.fromOrdinal(savedInstanceState.getInt("selected_view"));
        } else {
            selectedItem = ServiceContactItem.FAQ;
        }
    }

    private void populateItems() {
        // Starts from every constant in declaration order, so the list order follows the enum.
        items.addAll(Arrays.asList(ServiceContactItem.values()));
        if (isTablet) {
            // Tablets drop the spacer and header rows, leaving FAQ, CLIENT_SERVICE, ABOUT, TOUR
            // and BOTTOM_SPACE.
            items.remove(ServiceContactItem.TOP_SPACE);
            items.remove(ServiceContactItem.HEADER);
        }
    }

    @Override
    public void onItemClick(ServiceContactItem item, int position) {
        // TOUR and CLIENT_SERVICE also count as content items, so their checks come first. Only
        // FAQ and ABOUT reach the selection branch, and the spacer and header rows do nothing.
        if (item.isTour()) {
            startActivity(IntroActivity.createIntentWithHeader(this));
        } else if (item.isClientService()) {
            openCustomerServiceWebsite();
        } else if (item.isContentItem()) {
            selectedItem = item;
            refreshList();
            // On tablets refreshList has already shown the item in the side pane, so only phones
            // open another screen.
            if  (!isTablet){
                openSelectedItem();
            }
        }
    }

    private void openSelectedItem() {
        if (selectedItem.isFaq()) {
            Intent intent = new Intent(this, ServiceActivity.class);
            intent.putExtra(FaqFragment.FAQ_ENTRY_POINT, entryPoint);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            startActivity(ServiceAndContactDetailActivity.createIntent(ServiceAndContactActivity.this, selectedItem));
        }
        // Records the screen view with the selected item's tracking page and no extra parameters.
        trackScreen(selectedItem.getLink(), new String[0]);
    }

    private void refreshList() {
        // Rebinds every row after a selection change; on tablets it also replaces the details
        // fragment.
        adapter.notifyDataSetChanged();

        if (isTablet) {
            showSelectedFragment();
        }
    }

    private void showSelectedFragment() {
        Fragment fragment;
        if (selectedItem.isFaq()) {
            if (entryPoint == null ) {
                entryPoint = "General";
            }
            // Only the general FAQ is shown in the side pane. Any other entry point closes this
            // activity and opens the FAQ screen instead, returning early because openSelectedItem
            // already tracks the screen.
            if (entryPoint.equals("General")) {
                fragment = FaqFragment.Companion.newInstance(entryPoint);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left_2)
                        .replace(detailsContainer.getId(), fragment)
                        .commit();
            } else {
                finish();
                openSelectedItem();
                return;
            }

        } else {
            fragment = ServiceItemFragment.newInstance(selectedItem);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left_2)
                    .replace(detailsContainer.getId(), fragment)
                    .commit();
        }
        trackScreen(selectedItem.getLink(), new String[0]);
    }

    /**
     * The live list, including later changes; it is not copied.
     */
    public List<ServiceContactItem> getItems() {
        return items;
    }

    public ServiceContactItem getSelectedItem() {
        return selectedItem;
    }

    private void openCustomerServiceWebsite() {
        Uri uri = Uri.parse("https://www.insurer.example/particulier/klantenservice");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

}
