/*
 * Robolectric tests of the pension screens, each built from PensionActivity with a plain intent.
 * They follow clicks from the overview to the entitlement detail and the AOW information, to the
 * pension FAQ screen through the drawer's quick action block, and to the documents list. On a wide
 * screen, the first period's entitlement fragment sits beside the list. Other tests check the
 * tooltip that back dismisses before the screen, and the type and period popups. One test checks,
 * with no screen at all, the presenter's choice of value by accrual and period from a JSON
 * response parsed with Gson. follow takes each started intent, checks its target class and builds
 * that activity.
 */
package nl.talvenix.app.ui.pension.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.activity.ServiceActivity;
import nl.talvenix.app.ui.activity.documents.NewDocumentsActivity;
import nl.talvenix.app.ui.activity.documents.adapters.DocumentAdapter;
import nl.talvenix.app.ui.activity.documents.model.DocumentItem;
import nl.talvenix.app.models.pension.RetirementEntry;
import nl.talvenix.app.models.pension.PensionOverviewResponse;
import nl.talvenix.app.models.pension.view.Accrual;
import nl.talvenix.app.models.pension.view.Period;
import nl.talvenix.app.ui.pension.aow.AowInfoActivity;
import nl.talvenix.app.ui.pension.entitlement.EntitlementActivity;
import nl.talvenix.app.ui.pension.entitlement.EntitlementFragment;
import nl.talvenix.app.ui.pension.entitlement.EntitlementItem;
import nl.talvenix.app.ui.pension.entitlement.row.EntitlementAdapter;
import nl.talvenix.app.ui.pension.entitlement.row.EntitlementRowType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import com.google.gson.Gson;

/** Pension overview, entitlement detail and AOW information against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PensionOverviewTest {

    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void logIn() {
        ReplacementServerRule.logIn();
    }

    /**
     * Builds the activity the last click started, failing if nothing was started or the target
     * class differs; the intent is taken off the queue.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Measure and layout come first so the holder at the position exists; without them
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void overviewOpensEntitlementWhoseAowRowOpensAowInformation() {
        PensionActivity overview = Robolectric.buildActivity(PensionActivity.class, new Intent(context, PensionActivity.class)).setup().get();
        RecyclerView list = overview.findViewById(R.id.list);
        // Two retirement periods and the documents row.
        ReplacementServerRule.waitFor(() -> list.getAdapter().getItemCount() == 3);
        TextView amount = row(list, 1).findViewById(R.id.amount);
        // The expected 14000 goes through the same AppUtils.formatAmount the screen uses, so the
        // check does not depend on the currency format.
        assertEquals(AppUtils.formatAmount(context, 14000.0).toString(), amount.getText().toString());

        // The help icon opens the tooltip; back closes it before it would close the screen.
        ViewGroup tooltips = overview.findViewById(R.id.toolTipContainer);
        // The help icon adds one tooltip view to the container.
        overview.findViewById(R.id.help).performClick();
        assertEquals(1, tooltips.getChildCount());
        // Back removes that tooltip view and leaves the activity running.
        overview.onBackPressed();
        assertEquals(0, tooltips.getChildCount());
        assertTrue(!overview.isFinishing());

        // Clicking the period row starts the entitlement screen.
        row(list, 1).performClick();
        EntitlementActivity entitlement = follow(overview, EntitlementActivity.class);
        RecyclerView rows = entitlement.findViewById(R.id.list);
        EntitlementAdapter adapter = (EntitlementAdapter) rows.getAdapter();
        // More than one item means rows beyond the first have arrived.
        ReplacementServerRule.waitFor(() -> adapter.getItemCount() > 1);
        // Stays -1 until an AOW row is seen, and the loop keeps the last AOW index; with none,
        // row(rows, -1) finds no holder and throws.
        int aow = -1;
        boolean employer = false;
        for (int i = 0; i < adapter.items.size(); i++) {
            EntitlementItem item = adapter.items.get(i);
            aow = item.getType() == EntitlementRowType.AOW ? i : aow;
            // Set once any employer row carries this title, wherever it sits in the list.
            employer |= item.getType() == EntitlementRowType.EMPLOYER && "Bouwbedrijf Utrecht BV".equals(item.getTitle());
        }
        assertTrue(employer);
        row(rows, aow).performClick();
        AowInfoActivity info = follow(entitlement, AowInfoActivity.class);
        TextView text = info.findViewById(R.id.text);
        // The information text must mention AOW.
        assertTrue(text.getText().toString().contains("AOW"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsTheFirstPeriodsEntitlementBesideTheList() {
        PensionActivity overview = Robolectric.buildActivity(PensionActivity.class, new Intent(context, PensionActivity.class)).setup().get();
        // With sw600dp the activity puts an EntitlementFragment in its container by itself, and
        // the wait lasts until it is there.
        ReplacementServerRule.waitFor(() -> overview.getFragmentManager().findFragmentById(R.id.container) instanceof EntitlementFragment);
        RecyclerView rows = overview.getFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        ReplacementServerRule.waitFor(() -> rows.getAdapter().getItemCount() > 1);
        // The fragment's list starts with a header row.
        assertEquals(EntitlementRowType.HEADER, ((EntitlementAdapter) rows.getAdapter()).items.get(0).getType());
    }

    @Test
    public void amountsFollowAccrualAndPeriod() {
        PensionOverviewResponse response = new Gson().fromJson(
                "{\"retirementOverview\":{\"dateRange\":[{\"startDateYear\":\"2047\",\"endDateYear\":\"\","
                        + "\"totalCurrentBuildup\":{\"values\":{\"brutoYear\":\"13000.00\",\"brutoMonth\":\"1083.33\"}},"
                        + "\"totalFutureBenefits\":{\"values\":{\"brutoYear\":\"26000.00\",\"brutoMonth\":\"2166.67\"}}}]}}",
                PensionOverviewResponse.class);
        RetirementEntry entry = response.getRetirementOverview().getDateRange().get(0);
        // TILL_NOW reads totalCurrentBuildup and WHEN_RETIRED reads totalFutureBenefits, while
        // Period picks the year or month field; WHEN_RETIRED with MONTH thus gives 2166.67,
        // returned as the raw string without formatting.
        assertEquals("13000.00", PensionOverviewPresenter.formatEntryValue(entry, Accrual.TILL_NOW, Period.YEAR));
        assertEquals("1083.33", PensionOverviewPresenter.formatEntryValue(entry, Accrual.TILL_NOW, Period.MONTH));
        assertEquals("2166.67", PensionOverviewPresenter.formatEntryValue(entry, Accrual.WHEN_RETIRED, Period.MONTH));
    }

    /** The overview as the pension card opens it, with its two periods and the documents row. */
    private PensionActivity open() {
        PensionActivity overview = Robolectric.buildActivity(PensionActivity.class, new Intent(context, PensionActivity.class)).setup().get();
        RecyclerView list = overview.findViewById(R.id.list);
        ReplacementServerRule.waitFor(() -> list.getAdapter().getItemCount() == 3);
        return overview;
    }

    private static String amount(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.amount)).getText().toString();
    }

    @Test
    public void typeMenuOffersGrossOnlyAndAmountsStayGrossPerMonth() {
        PensionActivity overview = open();
        RecyclerView list = overview.findViewById(R.id.list);
        // Row 0 starts with the year value 13000, in the app's amount format.
        assertEquals(AppUtils.formatAmount(context, 13000.0).toString(), amount(list, 0));

        // The click creates the popup, which is read as the latest one after idling.
        overview.findViewById(R.id.type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupMenu types = ShadowPopupMenu.getLatestPopupMenu();
        // Only one type, gross, is offered, and it is disabled, so the amount type cannot be
        // changed.
        assertEquals(1, types.getMenu().size());
        assertEquals("Bruto", types.getMenu().getItem(0).getTitle().toString());
        assertTrue(!types.getMenu().getItem(0).isEnabled());

        // Period "Maand" (the first choice) reloads the list with the gross month amounts.
        overview.findViewById(R.id.period).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupMenu periods = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(context.getString(R.string.pension_details_month), periods.getMenu().getItem(0).getTitle().toString());
        // Selects the item by its id, as a tap on it would.
        periods.getMenu().performIdentifierAction(periods.getMenu().getItem(0).getItemId(), 0);
        String month = AppUtils.formatAmount(context, 1083.33).toString();
        // The wait lasts until row 0 shows 1083.33 in the app's amount format.
        ReplacementServerRule.waitFor(() -> month.equals(amount(list, 0)));
    }

    @Test
    public void quickActionOpensThePensionQuestions() {
        PensionActivity overview = open();
        NavigationView drawer = overview.findViewById(R.id.nav_view);
        // The quick action block is the drawer's last header view.
        ViewGroup actions = (ViewGroup) drawer.getHeaderView(drawer.getHeaderCount() - 1);
        // The block's title and its one action.
        assertEquals(2, actions.getChildCount());
        // Child 1 is the action; child 0 is the block's title.
        TextView faq = (TextView) actions.getChildAt(1);
        assertEquals(context.getString(R.string.action_faq_pension), faq.getText().toString());
        faq.performClick();

        ServiceActivity service = follow(overview, ServiceActivity.class);
        // The FAQ screen receives the entry point to open through this extra.
        assertEquals("Pensioen", service.getIntent().getStringExtra("faq_entry_point"));
        ViewGroup body = service.findViewById(R.id.faq_main_body);
        // Two children are expected, and the question read is the second.
        ReplacementServerRule.waitFor(() -> body.getChildCount() == 2);
        TextView question = body.getChildAt(1).findViewById(R.id.faq_body_item_title);
        assertEquals("Kan ik mijn risicoprofiel wijzigen?", question.getText().toString());
    }

    @Test
    public void documentsRowOpensThePensionDocuments() {
        PensionActivity overview = open();
        // Row 2 follows the two period rows.
        View documentsRow = row(overview.findViewById(R.id.list), 2);
        assertEquals(context.getString(R.string.pension_details_entitlement_default_item_documents),
                ((TextView) documentsRow.findViewById(R.id.title)).getText().toString());
        documentsRow.performClick();

        NewDocumentsActivity documents = follow(overview, NewDocumentsActivity.class);
        RecyclerView list = documents.findViewById(R.id.documents_list);
        ReplacementServerRule.waitFor(() -> list.getAdapter().getItemCount() > 0);
        boolean found = false;
        // Scans every document for a file item with this title; items of other kinds are passed
        // over.
        for (DocumentItem item : ((DocumentAdapter) list.getAdapter()).getDocuments()) {
            found |= item instanceof DocumentItem.FileItem && "Uniform Pensioenoverzicht 2025".equals(((DocumentItem.FileItem) item).getTitle());
        }
        assertTrue(found);
    }
}
