/*
 * Robolectric tests of the savings account's transaction list. It is reached through the
 * AccountsScreens helpers, which open the savings details, and then through the transactions
 * entry, tapped by its text. One test checks local sorting by amount, the bold label marking the
 * active sort, and that opening a second row closes the first. The other enters a date range
 * through two date pickers and checks that only that period's transactions remain. Rows are read
 * by adapter position, and date returns null while a row has no holder, so it can be used in wait
 * conditions before rows exist.
 */
package nl.talvenix.app.ui.activity.transactions;

import static nl.talvenix.app.ReplacementServerRule.waitFor;
import static nl.talvenix.app.ui.activity.accounts.AccountsScreens.find;
import static nl.talvenix.app.ui.activity.accounts.AccountsScreens.screen;
import static nl.talvenix.app.ui.activity.accounts.AccountsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.ui.activity.accounts.AccountsActivity;
import nl.talvenix.app.ui.activity.accounts.AccountsScreens;
import nl.talvenix.app.ui.activity.accounts.savings.SavingsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransactionsFragmentTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Test
    public void listSortsLocallyAndExpandsOneRowAtATime() {
        View view = openTransactions();
        RecyclerView list = view.findViewById(R.id.savings_transactions_container);
        // Five transactions are served; in the starting order, 01-12-2026 is on top.
        waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0);
        assertEquals("01-12-2026", date(list, 0));

        // Sorting by amount must bring the 20-10-2026 transaction to the top.
        view.findViewById(R.id.amount_sort_layout).performClick();
        waitFor(() -> "20-10-2026".equals(date(list, 0)));
        // The active sort label is bold and the other label is not.
        assertEquals(Typeface.BOLD, ((TextView) view.findViewById(R.id.sortByAmountTextView)).getTypeface().getStyle());
        assertNotEquals(Typeface.BOLD, ((TextView) view.findViewById(R.id.sortByDateTextView)).getTypeface().getStyle());

        // Opens row 0 and then row 1; only one row may show details, so row 0 must collapse.
        row(list, 0).findViewById(R.id.transaction_title_layout).performClick();
        row(list, 1).findViewById(R.id.transaction_title_layout).performClick();
        waitFor(() -> row(list, 0).findViewById(R.id.transaction_details_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.transaction_details_layout).getVisibility());
    }

    @Test
    public void searchShowsOnlyThePeriodsTransactions() {
        View view = openTransactions();
        RecyclerView list = view.findViewById(R.id.savings_transactions_container);
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        view.findViewById(R.id.openDateRangeSearchView).performClick();
        // DatePicker months count from 0, so month 9 is October, and the range is 1 to 31 October
        // 2026.
        pick(view.findViewById(R.id.from_date), 2026, 9, 1);
        pick(view.findViewById(R.id.to_date), 2026, 9, 31);
        view.findViewById(R.id.startDateRangeSearchButton).performClick();
        // Two transactions fall in October, with 20-10-2026 listed before 01-10-2026.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "20-10-2026".equals(date(list, 0)));
        assertEquals("01-10-2026", date(list, 1));
    }

    /** The savings account's transactions, opened from its details screen as a user does. */
    private static View openTransactions() {
        AccountsActivity activity = AccountsScreens.openSavings();
        View details = screen(activity, SavingsFragment.class).getView();
        // The entry is found by its visible text, so the wait lasts until the details view shows
        // it.
        waitFor(() -> find(details, activity.getString(R.string.layout_transactions)) != null);
        tap(details, activity.getString(R.string.layout_transactions));
        return screen(activity, TransactionsFragment.class).getView();
    }

    /** Taps a date field and sets the date in the picker it opens. */
    private static void pick(View field, int year, int month, int day) {
        field.performClick();
        // The latest dialog must be a DatePickerDialog, or the cast fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Calling the dialog's click handler directly sets the field as the OK button would;
        // idling runs any posted update.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String date(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null while that position has no view holder.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tran_date)).getText().toString();
    }
}
