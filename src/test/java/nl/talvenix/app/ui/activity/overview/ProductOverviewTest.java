/*
 * Robolectric tests of the product overview on phone and tablet (the sw600dp qualifier) against
 * the replacement server, each starting logged in. A non-null adapter is taken as the sign the
 * overview fetch has finished. sections lists the adapter's section per item, so lists from
 * different screens, or from before and after recreation or logout, can be compared. The tests
 * check the category order, the balance refresh, the drawer's FAQ action, restoring the selected
 * category and reopening after login.
 */
package nl.talvenix.app.ui.activity.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.ui.activity.ServiceActivity;
import nl.talvenix.app.ui.activity.login.pin.PinLoginActivity;
import nl.talvenix.app.ui.adapter.product_overview.ProductOverviewAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The product overview against the replacement server, after the app's own login state. */
@RunWith(RobolectricTestRunner.class)
public class ProductOverviewTest {

    /**
     * Every overview in these tests is fetched from this server.
     */
    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void logIn() {
        // Each test starts from the app's logged-in state, which the overview needs to fetch.
        ReplacementServerRule.logIn();
    }

    /**
     * Casts to ProductOverviewAdapter, so the list must already have its adapter; callers wait for
     * that first.
     */
    static List<String> sections(RecyclerView list) {
        ProductOverviewAdapter adapter = (ProductOverviewAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.sectionAt(i));
        }
        return names;
    }

    @Test
    public void phoneShowsOneCardPerCategoryAndRefreshesBalances() {
        ProductOverviewPhoneActivity activity = Robolectric.buildActivity(ProductOverviewPhoneActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_product_overview);
        ReplacementServerRule.waitFor(() -> list.getAdapter() != null);

        // One entry per category, in this fixed order.
        assertEquals(Arrays.asList("sparen", "beleggen", "hypotheek", "verzekeren", "pensioen"), sections(list));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.overview_swipe_layout);
        // Refreshing is set by hand and the adapter's refresh is called directly; the layout turns
        // refreshing off when the balances arrive, which is what the wait detects.
        swipe.setRefreshing(true);
        activity.overviewAdapter.refreshBalances();
        ReplacementServerRule.waitFor(() -> !swipe.isRefreshing());
        TextView balance = activity.findViewById(R.id.account_balance);
        assertEquals(View.VISIBLE, balance.getVisibility());
        assertEquals("€ 5.250,00", balance.getText().toString());

        // Quick actions in the drawer: the general FAQ comes last and opens the service screen.
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // The last header view holds the quick actions, and its last child is the general FAQ
        // entry.
        ViewGroup actions = (ViewGroup) drawer.getHeaderView(drawer.getHeaderCount() - 1);
        TextView faq = (TextView) actions.getChildAt(actions.getChildCount() - 1);
        assertEquals(activity.getString(R.string.menu_generalfaq), faq.getText().toString());
        faq.performClick();
        Intent next;
        // Other started activities are skipped until the service screen; if it never starts, the
        // queue runs dry and a NullPointerException ends the test.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (!ServiceActivity.class.getName().equals(next.getComponent().getClassName()));
        // The FAQ is opened with "General" as its entry point.
        assertEquals("General", next.getStringExtra("faq_entry_point"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletKeepsOverviewAndCategoryAcrossRecreation() {
        ActivityController<ProductOverviewTabletActivity> controller = Robolectric.buildActivity(ProductOverviewTabletActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerview_product_overview);
        ReplacementServerRule.waitFor(() -> list.getAdapter() != null);
        // The insurance category is chosen before the state is saved, so the restore has a
        // non-default selection to keep.
        controller.get().findViewById(R.id.category_insurance).performClick();

        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The new activity is set up from the saved bundle, as on recreation.
        ProductOverviewTabletActivity restored = Robolectric.buildActivity(ProductOverviewTabletActivity.class).setup(saved).get();

        // Built from the saved overview at once, without waiting for a fetch.
        RecyclerView restoredList = restored.findViewById(R.id.recyclerview_product_overview);
        // The restored list is compared with no wait, so it must be built from the saved overview.
        assertEquals(sections(list), sections(restoredList));
        assertTrue(restored.findViewById(R.id.category_insurance).isSelected());
        assertFalse(restored.findViewById(R.id.category_savings).isSelected());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletOverviewOpensAgainAfterLoggingOutAndIn() {
        ProductOverviewTabletActivity first = Robolectric.buildActivity(ProductOverviewTabletActivity.class).setup().get();
        RecyclerView firstList = first.findViewById(R.id.recyclerview_product_overview);
        ReplacementServerRule.waitFor(() -> firstList.getAdapter() != null);

        // Back asks to log out; yes opens the PIN login.
        first.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The first idle runs the dialog's posted click; idling 300 ms more lets the delayed start
        // of the login screen happen.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The first activity started after logging out is the PIN login.
        assertEquals(PinLoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Logged in again, the overview opens as the drawer's overview item opens it and fills after its fetch.
        ReplacementServerRule.logIn();
        ProductOverviewTabletActivity again = Robolectric.buildActivity(ProductOverviewTabletActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.recyclerview_product_overview);
        ReplacementServerRule.waitFor(() -> list.getAdapter() != null);
        // After logging in again, the same sections appear as before logging out.
        assertEquals(sections(firstList), sections(list));
    }
}
