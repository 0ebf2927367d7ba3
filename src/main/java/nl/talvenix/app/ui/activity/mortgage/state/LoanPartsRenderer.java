/*
 * Rebuilds the loan-part rows of the tablet mortgage table from the view model's current state.
 * run() first deletes every row between the loanParts header row and the loanPartsDivider row. It
 * then either hides the whole section or inserts one summary row per part directly under the
 * header and shows the total. Tapping a summary row toggles a detail row just beneath it, which
 * bindLoanPartDetails fills. The TabletState and view model are reached through the
 * TabletStateUpdater that creates this renderer.
 */
package nl.talvenix.app.ui.activity.mortgage.state;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nl.talvenix.app.R;
import nl.talvenix.app.models.mortgage.details.InterestType;
import nl.talvenix.app.models.mortgage.wrapper.LoanPartsItemWrapper;
import nl.talvenix.app.ui.activity.mortgage.MortgageDetailViewModel;
import nl.talvenix.app.ui.activity.mortgage.MortgageViewUtils;

public class LoanPartsRenderer implements Runnable {
    /**
     * Owner of the shared TabletState and view model; both are read through it on every access.
     */
    private final TabletStateUpdater tabletStateUpdater;

    public LoanPartsRenderer(TabletStateUpdater tabletStateUpdater) {
        this.tabletStateUpdater = tabletStateUpdater;
    }

    /**
     * Summary rows go at loanPartsIndex + i + 1, so they keep list order: with the header at index
     * 4, part 0 lands at 5 and part 1 at 6. The old rows must already be removed, or the new rows
     * would sit above them.
     */
    private void renderLoanParts(List<LoanPartsItemWrapper> loanParts) {
        TableLayout tableLayout = getTabletState().mortgageDetailsContainer;
        int loanPartsIndex = tableLayout.indexOfChild(getTabletState().loanParts);

        for (int i = 0; i < loanParts.size(); i++) {
            LoanPartsItemWrapper part = loanParts.get(i);
            View loanPartView = createLoanPartView(part);
            // Each row gets its own flag, captured by its listener; it starts false because a
            // fresh row has no detail row under it.
            final AtomicBoolean loanPartExpanded = new AtomicBoolean(false);

            tableLayout.addView(loanPartView, loanPartsIndex + i + 1);

            loanPartView.setOnClickListener((view) -> {
                if (loanPartExpanded.get()) {
                    loanPartExpanded.set(false);
                    // The index is looked up at click time because expanding or collapsing other
                    // rows shifts positions; the child right after the summary row is the detail
                    // row added on expand.
                    tableLayout.removeViewAt(tableLayout.indexOfChild(loanPartView) + 1);
                } else {
                    loanPartExpanded.set(true);
                    // A new detail view is inflated on every expand, so it always shows the part
                    // as captured when this row was built.
                    tableLayout.addView(createLoanPartRow(part), tableLayout.indexOfChild(loanPartView) + 1);
                }
            });
        }
    }

    @NonNull
    private View createLoanPartView(LoanPartsItemWrapper part) {
        LayoutInflater inflater = getTabletState().activity.getLayoutInflater();
        // Inflating against the table without attaching gives the table's layout params; addView
        // later places the view at the chosen index.
        View loanPartView = inflater.inflate(R.layout.mortgage_tablet_loanpart, getTabletState().mortgageDetailsContainer, false);
        TextView partDescription = loanPartView.findViewById(R.id.loanName);
        TextView partAmount = loanPartView.findViewById(R.id.loanAmount);
        SpannableString partAmountSpannable = MortgageViewUtils.formatEuroAmount(getTabletState().activity, part.getAmount());

        partDescription.setText(part.getDescription());
        partAmount.setText(partAmountSpannable);
        return loanPartView;
    }

    /**
     * Deletes the child right after the header until the divider moves into that slot, which also
     * removes any expanded detail rows. The loop ends only then, so the divider must follow the
     * header in the same table.
     */
    private void removeLoanPartViews() {
        TableLayout layout = getTabletState().mortgageDetailsContainer;
        int index = layout.indexOfChild(getTabletState().loanParts);

        while (layout.getChildAt(index + 1) != getTabletState().loanPartsDivider) {
            layout.removeViewAt(index + 1);
        }
    }

    @Override
    public void run() {
        List<LoanPartsItemWrapper> loanParts = getViewModel().getState().getValue().getLoanParts();

        // Clearing runs before the empty check, so rows from a previous pass vanish even when the
        // new list is empty or null.
        removeLoanPartViews();

        if (loanParts == null || loanParts.isEmpty()) {
            getTabletState().loanParts.setVisibility(View.GONE);
            getTabletState().loanPartsDivider.setVisibility(View.GONE);
            getTabletState().loanPartTotalRow.setVisibility(View.GONE);
        } else {
            // The total is the mortgage amount from the state, not a sum of the parts.
            SpannableString loanTotalValue = MortgageViewUtils.formatEuroAmount(getTabletState().activity, getViewModel().getState().getValue().getAmount());
            renderLoanParts(loanParts);

            getTabletState().loanPartTotal.setText(loanTotalValue);
            getTabletState().loanParts.setVisibility(View.VISIBLE);
            getTabletState().loanPartsDivider.setVisibility(View.VISIBLE);
            getTabletState().loanPartTotalRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static and given its own context, so it needs no renderer instance. The view must contain
     * the looked-up ids. The rate is shown as its value followed by "%". NHG is shown as the
     * localized yes or no string, and its row is forced visible.
     */
    public static void bindLoanPartDetails(Context activity, LoanPartsItemWrapper part, View viewContainer) {
        TextView interestRateName = viewContainer.findViewById(R.id.interestRate);
        TextView entryDateName = viewContainer.findViewById(R.id.entryDate);
        TextView redemtionName = viewContainer.findViewById(R.id.redemtion);
        TextView nhgName = viewContainer.findViewById(R.id.nhg);
        ViewGroup nhgRow = viewContainer.findViewById(R.id.nhg_field);
        TextView finishDate = viewContainer.findViewById(R.id.finishDate);

        boolean nhgValue = part.getNhg();

        interestRateName.setText(part.getInterestRate() + "%");

        bindInterestAmount(activity, part, viewContainer);
        bindEndDate(part, viewContainer);

        redemtionName.setText(part.getRedemptionDescription());

        nhgName.setText((nhgValue) ? activity.getString(R.string.yes) : activity.getString(R.string.no));

        nhgRow.setVisibility(View.VISIBLE);

        entryDateName.setText(MortgageViewUtils.formatDate(part.getEffectiveDate()));

        finishDate.setText(MortgageViewUtils.formatDate(part.getEndDateLoanpart()));
    }

    @NonNull
    private View createLoanPartRow(LoanPartsItemWrapper part) {
        LayoutInflater inflater = getTabletState().activity.getLayoutInflater();
        View loanPartView = inflater.inflate(R.layout.mortgage_tablet_loanpart_row, getTabletState().mortgageDetailsContainer, false);

        bindLoanPartDetails(getTabletState().activity, part, loanPartView);

        return loanPartView;
    }

    /**
     * A variable-interest part shows a fixed label and leaves visibility as it is. Otherwise a
     * non-empty fixed-period end date is formatted and shown, and a missing one hides the view.
     */
    private static void bindEndDate(LoanPartsItemWrapper part, View viewGroup) {
        TextView endDateName = viewGroup.findViewById(R.id.endDate);
        if (part.getInterestType() == InterestType.VARIABLE_INTEREST) {
            endDateName.setText(R.string.variable_interest);
        } else if (!TextUtils.isEmpty(part.getEndDateFixedInterestRatePeriod())) {
            endDateName.setText(MortgageViewUtils.formatDate(part.getEndDateFixedInterestRatePeriod()));
            endDateName.setVisibility(View.VISIBLE);
        } else {
            endDateName.setVisibility(View.GONE);
        }
    }

    private TabletState getTabletState() {
        return tabletStateUpdater.tabletState;
    }

    /**
     * Only mortgage parts show the term row, as the formatted amount, a space, the lowercased term
     * payment, a comma and the lowercased time payment. The + concatenation uses the spannable's
     * plain text, so its spans do not carry over.
     */
    private static void bindInterestAmount(Context activity, LoanPartsItemWrapper part, View viewGroup) {
        View interestAmountRow = viewGroup.findViewById(R.id.interestAmountContainer);
        TextView interestAmountName = viewGroup.findViewById(R.id.interestAmountName);
        TextView interestAmount = viewGroup.findViewById(R.id.interestAmount);

        if (part.isMortgage()) {
            SpannableString interestAmountValue = MortgageViewUtils.formatEuroAmount(activity, part.getTermAmount());

            interestAmountRow.setVisibility(View.VISIBLE);
            interestAmount.setText(interestAmountValue + " " + part.getTermPayment().toLowerCase() + ", " + part.getTimePayment().toLowerCase());
        } else {
            interestAmountRow.setVisibility(View.GONE);
        }
    }

    private MortgageDetailViewModel getViewModel() {
        return tabletStateUpdater.getViewModel();
    }
}
