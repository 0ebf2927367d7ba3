/*
 * Loads the pension overview, turns each retirement date range into a labeled amount row, and
 * drives the view and router. attach stores view, router and context and starts a load; each
 * accrual or period change reloads, since amounts depend on both. Every load cancels the previous
 * subscription, maps the response to items, carries the prior selection over by label, and shows
 * the rows or the error. On a tablet the first non-empty result opens the first entitlement.
 * detach clears view and router and cancels the load; the public static formatters need no
 * presenter state.
 */
package nl.talvenix.app.ui.pension.overview;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.models.pension.Pension;
import nl.talvenix.app.models.pension.PensionOverviewResponse;
import nl.talvenix.app.models.pension.PensionValues;
import nl.talvenix.app.models.pension.RetirementEntry;
import nl.talvenix.app.models.pension.view.Accrual;
import nl.talvenix.app.models.pension.view.Period;

public class PensionOverviewPresenter implements PensionPresenter {

    private PensionView view;
    private PensionRouter router;

    /**
     * Holds the single active load; replaced at every load and every attach.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Current header options; they survive detach, so a later attach reloads with the last chosen
     * values.
     */
    private Period period = Period.YEAR;
    private Accrual accrual = Accrual.TILL_NOW;
    private Context context;
    /**
     * Last rows shown; null until the first successful load, and kept across detach.
     */
    private List<PensionOverviewItem> entries;
    private boolean tabletLayout = false;

    private void loadEntitlements() {
        // Cancel, then replace: a disposed CompositeDisposable also disposes anything added later,
        // so the new subscription needs a fresh one.
        disposables.dispose();
        disposables = new CompositeDisposable();

        if (view != null) {
            view.showLoading();
        }

        // toEntries runs after observeOn, so formatting happens on the main thread, and any
        // exception it throws arrives in the error callback below.
        MijnTalvenixApplication.fromContext(context).useCachingApi(component ->
                disposables.add(
                component.getPensionOverview()
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(this::toEntries)
                        .subscribe(entitlements -> {
                                    // Captured before entries is replaced, so the tablet auto-open
                                    // below fires only on the first non-empty result, not on later
                                    // reloads or after re-attaching.
                                    final boolean wasEmpty = entries == null || entries.isEmpty();

                                    // The return value is ignored; the new items are marked in
                                    // place.
                                    preserveSelection(entitlements, entries);
                                    entries = entitlements;
                                    if (view != null) {
                                        view.showEntries(entitlements);
                                    }

                                    // Example: on a tablet the first load yields three rows,
                                    // wasEmpty is true and row 0 opens; a later period switch
                                    // finds entries non-empty and leaves the current detail alone.
                                    if (tabletLayout && wasEmpty && !entries.isEmpty() && router != null) {
                                        router.openEntitlement(0, entries.get(0), accrual, period);
                                    }
                                },
                                throwable -> {
                                    if (view != null) {
                                        view.showError(throwable);
                                    }
                                })));
    }

    /**
     * Label for an entry with an end year but no start year; the month suffix is added only when a
     * month is given, and trim drops any leading or trailing whitespace.
     */
    private static String formatEndDateOnly(final RetirementEntry entry, final Context context) {

        StringBuilder fullText = new StringBuilder();
        fullText.append(context.getString(R.string.pension_details_entitlement_start_item, entry.getEndDateYear()));

        if (hasText(entry.getEndDateMonth())) {
            fullText.append(context.getString(R.string.pension_details_entitlement_item_month_suffix, entry.getEndDateMonth()));
        }
        return fullText.toString().trim();
    }

    public void attach(PensionView view, PensionRouter router, Context context) {
        this.view = view;
        this.router = router;
        // Needed because detach disposed the previous container; loadEntitlements swaps in another
        // right away.
        this.disposables = new CompositeDisposable();
        this.context = context;
        // Read again at each attach from the given context.
        this.tabletLayout = context.getResources().getBoolean(R.bool.is_tablet);

        loadEntitlements();
    }

    public void detach() {
        this.view = null;
        this.router = null;
        // Once disposed, the subscription's callbacks stop, so a late result cannot reach the
        // detached view.
        this.disposables.dispose();
    }

    /**
     * Example: start year with a month and end year without one gives start text, month suffix,
     * then end text, trimmed; each month suffix appears only when that month has text.
     */
    private static String formatFullRange(final RetirementEntry entry, final Context context) {

        StringBuilder fullText = new StringBuilder();
        fullText.append(context.getString(R.string.pension_details_entitlement_default_item_start, entry.getStartDateYear()));

        if (hasText(entry.getStartDateMonth())) {
            fullText.append(context.getString(R.string.pension_details_entitlement_item_month_suffix, entry.getStartDateMonth()));
        }

        fullText.append(context.getString(R.string.pension_details_entitlement_default_item_end, entry.getEndDateYear()));

        if (hasText(entry.getEndDateMonth())) {
            fullText.append(context.getString(R.string.pension_details_entitlement_item_month_suffix, entry.getEndDateMonth()));
        }

        return fullText.toString().trim();
    }

    /**
     * Label for an entry with a start year but no end year; only the start year and its optional
     * month are used.
     */
    private static String formatStartDateOnly(final RetirementEntry entry, final Context context) {

        StringBuilder fullText = new StringBuilder();
        fullText.append(context.getString(R.string.pension_details_entitlement_end_item, entry.getStartDateYear()));

        if (hasText(entry.getStartDateMonth())) {
            fullText.append(context.getString(R.string.pension_details_entitlement_item_month_suffix, entry.getStartDateMonth()));
        }

        return fullText.toString().trim();
    }

    /**
     * With no previous list the first new item is selected; otherwise every new item whose label
     * matches the last selected old label is selected, and if nothing was selected before, nothing
     * is now. Example: old rows A, B (selected), C and new rows B, D give B selected. Duplicate
     * labels are all selected; if several old items were selected, the last one's label wins.
     */
    private List<PensionOverviewItem> preserveSelection(List<PensionOverviewItem> entries, List<PensionOverviewItem> previousEntries) {
        String selected = null;

        if (previousEntries == null) {
            if (!entries.isEmpty()) {
                // An empty but non-null previous list skips this branch and falls through to the
                // no-selection return.
                entries.get(0).selected = true;
            }
            return entries;
        }

        // find the label that was selected before
        for (PensionOverviewItem item : previousEntries) {
            if (item.selected) {
                selected = item.label;
            }
        }

        if (selected == null) {
            // no item were preselected, previous selection dropped
            return entries;
        }

        // reselect the entry with the same label
        for (PensionOverviewItem item : entries) {
            if (selected.equals(item.label)) {
                item.selected = true;
            }
        }

        return entries;
    }

    @Override
    public void onPeriodSelected(Period period) {
        // The detail is updated before the reload, so it switches at once while the list reloads.
        this.period = period;
        if (router != null) {
            router.updateDetail(accrual, period);
        }
        loadEntitlements();
    }

    @Override
    public void onAccrualSelected(Accrual accrual) {
        this.accrual = accrual;
        if (router != null) {
            router.updateDetail(accrual, period);
        }
        loadEntitlements();
    }

    @Override
    public void selectEntitlement(int index) {
        // Out-of-range indexes are ignored.
        if (index < 0 || index >= entries.size()) {
            return;
        }

        for (PensionOverviewItem item : entries) {
            // Rows match on the stored index, which toEntries set to each list position, so this
            // selects exactly the row entries.get(index) returns.
            item.selected = (item.index == index);
        }

        if (router != null) {
            // On a tablet this replaces the detail fragment; on a phone it opens a new screen.
            router.openEntitlement(index, entries.get(index), accrual, period);
        }

        if (view != null) {
            // The same list is passed again so the adapter redraws the changed selection.
            view.showEntries(entries);
        }
    }

    @Override
    public void openDocuments() {
        if (router != null) {
            router.openDocuments();
        }
    }

    /**
     * Throws IllegalArgumentException for a missing overview, a missing date list or no resulting
     * items; during a load these end up in showError. Amounts use the current accrual and period
     * fields, which is why each option change reloads.
     */
    private List<PensionOverviewItem> toEntries(PensionOverviewResponse data) {
        if (data.getRetirementOverview() == null) {
            throw new IllegalArgumentException("null entitlements");
        }

        if (data.getRetirementOverview().getDateRange() == null) {
            throw new IllegalArgumentException("null date list");
        }

        List<RetirementEntry> dates = data.getRetirementOverview().getDateRange();
        List<PensionOverviewItem> entries = new ArrayList<>();

        for (RetirementEntry entry : dates) {
            PensionOverviewItem item = new PensionOverviewItem();
            item.setLabel(formatEntryDates(entry, context));
            // The value string must parse as a double, otherwise the exception fails the whole
            // load.
            item.setAmount(Double.valueOf(formatEntryValue(entry, accrual, period)));
            // Equals the item's position in the returned list.
            item.index = entries.size();
            entries.add(item);
        }

        if (entries.isEmpty()) {
            throw new IllegalArgumentException("empty pension response set");
        }

        return entries;
    }

    /**
     * TILL_NOW reads the current buildup; every other accrual reads future benefits. Missing
     * values throw instead of yielding a default.
     */
    public static String formatEntryValue(RetirementEntry entry, Accrual type, Period period) {
        PensionValues.WrappedPensionValues wrappedValues;

        if (type == Accrual.TILL_NOW) {
            wrappedValues = entry.getTotalCurrentBuildup();
        } else {
            wrappedValues = entry.getTotalFutureBenefits();
        }

        if (wrappedValues == null || wrappedValues.getValues() == null) {
            throw new IllegalArgumentException("null pension values");
        }

        return formatValue(wrappedValues.getValues(), period);
    }

    /**
     * Same selection as formatEntryValue, but over a single pension's own buildup and benefit
     * fields.
     */
    public static String formatPensionValue(Pension entry, Accrual type, Period period) {
        PensionValues.WrappedPensionValues wrappedValues;

        if (type == Accrual.TILL_NOW) {
            wrappedValues = entry.getCurrentBuildup();
        } else {
            wrappedValues = entry.getFutureBenefits();
        }

        if (wrappedValues == null || wrappedValues.getValues() == null) {
            throw new IllegalArgumentException("null pension values");
        }

        return formatValue(wrappedValues.getValues(), period);
    }

    /**
     * Null and the empty string count as no text; a blank string such as a single space counts as
     * text.
     */
    private static boolean hasText(final String input) {
        if (input == null) {
            return false;
        }

        return ! input.isEmpty();
    }

    /**
     * Picks the label form from which years are present: end only, both, or start only. With
     * neither, it logs an error and returns an empty label, so the row still appears.
     */
    public static String formatEntryDates(
            final RetirementEntry entry,
            final Context context) {

        if (!hasText(entry.getStartDateYear()) && hasText(entry.getEndDateYear())) {
            return formatEndDateOnly(entry, context);
        }

        if (hasText(entry.getStartDateYear()) && hasText(entry.getEndDateYear())) {
            return formatFullRange(entry, context);
        }

        if (hasText(entry.getStartDateYear()) && !hasText(entry.getEndDateYear())) {
            return formatStartDateOnly(entry, context);
        }

        timber.log.Timber.e("Entitlements: no start or end date case");

        return "";
    }

    /**
     * Returns the gross yearly or monthly string; any other period throws.
     */
    private static String formatValue(PensionValues values, Period period) {
        switch (period) {
            case YEAR:
                return values.getBrutoYear();
            case MONTH:
                return values.getBrutoMonth();
            default:
                throw new RuntimeException("Switch exhausted");
        }
    }


    /**
     * Display side of the presenter; showEntries can receive the same list again with only the
     * selection changed.
     */
    public interface PensionView {
        void showLoading();
        void showEntries(List<PensionOverviewItem> entries);
        void showError(Throwable t);
    }

    /**
     * Navigation side of the presenter, implemented by PensionActivity.
     */
    public interface PensionRouter {
        void openEntitlement(int index, PensionOverviewItem item, Accrual accrual, Period period);
        void updateDetail(Accrual accrual, Period period);
        void openDocuments();
    }
}
