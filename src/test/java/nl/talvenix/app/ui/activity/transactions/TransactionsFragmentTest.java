package nl.talvenix.app.ui.activity.transactions;

import static nl.talvenix.app.ReplacementServerRule.waitFor;
import static nl.talvenix.app.ui.activity.accounts.AccountsScreens.find;
import static nl.talvenix.app.ui.activity.accounts.AccountsScreens.screen;
import static nl.talvenix.app.ui.activity.accounts.AccountsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class TransactionsFragmentTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Test
    public void listSortsLocallyAndExpandsOneRowAtATime() {
        AccountsActivity activity = AccountsScreens.openSavings();
        View details = screen(activity, SavingsFragment.class).getView();
        waitFor(() -> find(details, activity.getString(R.string.layout_transactions)) != null);
        tap(details, activity.getString(R.string.layout_transactions));
        View view = screen(activity, TransactionsFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.savings_transactions_container);
        waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0);
        assertEquals("01-12-2026", date(list, 0));

        view.findViewById(R.id.amount_sort_layout).performClick();
        waitFor(() -> "20-10-2026".equals(date(list, 0)));
        assertEquals(Typeface.BOLD, ((TextView) view.findViewById(R.id.sortByAmountTextView)).getTypeface().getStyle());
        assertNotEquals(Typeface.BOLD, ((TextView) view.findViewById(R.id.sortByDateTextView)).getTypeface().getStyle());

        row(list, 0).findViewById(R.id.transaction_title_layout).performClick();
        row(list, 1).findViewById(R.id.transaction_title_layout).performClick();
        waitFor(() -> row(list, 0).findViewById(R.id.transaction_details_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.transaction_details_layout).getVisibility());
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String date(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tran_date)).getText().toString();
    }
}
