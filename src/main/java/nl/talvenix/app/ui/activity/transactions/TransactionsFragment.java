/*
 * Shows a savings account's transactions in a list and lets the user re-sort them by date or
 * amount, or narrow them to a date range picked in two date dialogs. User actions update the
 * fragment's sort order and its fromDate/toDate pair, then call loadTransactions, which passes
 * them to TransactionsViewModel. The view model's State LiveData is observed, and each state it
 * emits drives the progress indicator, the empty-result message, the adapter contents and the bold
 * sort header. Views are bound in onCreateView, but the view model is obtained and observed in
 * onActivityCreated, and the first load is issued from inside the useCachingApi callback after
 * setApi. The two date fields are told apart by an integer tag, 0 for the from-date and 1 for the
 * to-date, which setDate, getSelectedDate, clearOtherDate and getDateLimit all share.
 */
package nl.talvenix.app.ui.activity.transactions;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zagum.expandicon.ExpandIconView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class TransactionsFragment extends Fragment {

    /**
     * Used both to turn the picker's day, month and year into a Date and to format a chosen date
     * before AppUtils.formatDateDutch rewrites it for display.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    private String savingsAccountId;
    private String savingsAccountNumber;

    private ImageView openDateRangeButton;
    private Group dateSearchGroup;

    private ButtonWithCustomFont searchButton;
    private EditText fromDateField;
    private EditText toDateField;
    private TextView sortByDateView;
    private ExpandIconView dateArrow;
    private TextView sortByAmountView;
    private ExpandIconView amountArrow;
    private CustomTalvenixTextView noResultsView;
    private TextView periodView;

    private TransactionsAdapter adapter;

    /**
     * Ends of the chosen search range. They are null until picked and are reset to null whenever
     * the range panel is opened; both must be non-null for isDateRangeSet, and for setDate to
     * enable the search button.
     */
    private Date fromDate;
    private Date toDate;

    private boolean isTablet;

    /**
     * Order requested by the sort headers. It starts as newest-first, which matches the "down" tag
     * given to the date header, and it is sent with every load.
     */
    private TransactionsViewModel.SortOrder sortOrder = TransactionsViewModel.SortOrder.DATE_LATEST_FIRST;

    private TransactionsViewModel viewModel;

    /**
     * Writes a picked date into fromDate or toDate and shows it in the field. Which one it writes
     * is chosen by the tag the clicked field carried when this listener was built.
     */
    private class DateSetListener implements DatePickerDialog.OnDateSetListener {
        private EditText editText;
        private int tag;
        public DateSetListener(EditText editText) {
            this.editText = editText;
            // The tag must already hold an Integer, which is why each field's click handler calls
            // setTag before constructing this listener.
            this.tag = (Integer)editText.getTag();
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            Date today = new Date();
            try {
                // DatePicker months are zero-based, so one is added. For example, 5 March 2024
                // arrives as (2024, 2, 5) and becomes "5-3-2024", which the dd-MM-yyyy pattern
                // parses to midnight of that day.
                Date date = DATE_FORMAT.parse(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                setDate(date, tag);
                // An inverted range is not kept. clearOtherDate replaces the end just picked with
                // the other end's date, so picking a from-date of 15-03 while the to-date is 10-03
                // leaves both at 10-03, and the field shows 10-03.
                if (null != fromDate && null != toDate && fromDate.after(toDate)) {
                    clearOtherDate(tag);
                    editText.setText(
                            AppUtils.formatDateDutch(DATE_FORMAT.format(getSelectedDate(tag)))
                    );
                } else {
                    editText.setText(
                            AppUtils.formatDateDutch(DATE_FORMAT.format(getSelectedDate(tag)))
                    );
                }
            } catch (ParseException e) {
                // If parsing fails, the field falls back to today, both in its text and in the
                // stored date.
                editText.setText(
                        AppUtils.formatDateDutch(DATE_FORMAT.format(today))
                );
                setDate(today, tag);
            }
        }
    }

    /**
     * Requires the range panel to be open as well as both ends chosen, so dates left over in a
     * closed panel do not turn sorting into a period query.
     */
    private boolean isDateRangeSet() {
        return dateSearchGroup.getVisibility() == View.VISIBLE &&
                fromDate != null &&
                toDate != null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The factory builds a plain TransactionsViewModel, and ViewModelProviders keeps one
        // instance per fragment scope across configuration changes.
        viewModel = ViewModelProviders.of(this, new TransactionsViewModelFactory()).get(TransactionsViewModel.class);
        MijnTalvenixApplication.fromFragment(this).useCachingApi(
                apiCache -> {
                    viewModel.setApi(apiCache);
                    // Observers registered by an earlier run of this callback are dropped first,
                    // so each state is rendered once rather than once per registration.
                    viewModel.getState().removeObservers(this);
                    viewModel.getState().observe(
                            this,
                            state -> {
                                // Every emission refreshes both the list and the sort headers, so
                                // the bold label and the arrows follow the order carried in the
                                // state.
                                showState(state);
                                updateSortLabels(state.sortOrder);
                            }
                    );
                    // The first load asks for the default recent list, whatever the range fields
                    // hold.
                    loadTransactions(false);
                }
        );

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the search button without text. The "Zoek" text is set only on tablets in
        // landscape, so a phone turned to landscape keeps whatever text it had.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            searchButton.setText("");
        }
        if (isTablet && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            searchButton.setText("Zoek");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reading the arguments without a null check assumes the fragment was created through
        // newInstance.
        Bundle args = getArguments();
        savingsAccountId = args.getString("savings_account_id");
        savingsAccountNumber = args.getString("savings_account_number");
        String balance = args.getString("savings_account_balance");

        isTablet = getResources().getBoolean(R.bool.is_tablet);

        View layout = inflater.inflate(R.layout.content_savings_transactions, container, false);

        // The balance header is filled only on phones, and only when a balance was passed.
        if (!isTablet && balance != null) {
            CustomTalvenixTextView totalAmountHeaderView = layout.findViewById(R.id.total_amount);
            AppUtils.setAmountText(getActivity(), balance, totalAmountHeaderView);
        }

        dateSearchGroup = layout.findViewById(R.id.date_search_group);
        noResultsView = layout.findViewById(R.id.transaction_no_reult);
        periodView = layout.findViewById(R.id.transactionsPeriodView);

        openDateRangeButton = layout.findViewById(R.id.openDateRangeSearchView);

        // Toggles the range panel. Opening it clears both fields and dates and disables search
        // until two dates are picked; closing it reloads the default list and restores the search
        // icon. The fields and button it uses are assigned later in this method, which works
        // because the listener only runs after onCreateView returns.
        openDateRangeButton.setOnClickListener(v -> {
            if (dateSearchGroup.getVisibility() != View.VISIBLE) {
                toDateField.setText("");
                fromDateField.setText("");
                fromDate = null;
                toDate = null;
                searchButton.setEnabled(false);
                dateSearchGroup.setVisibility(View.VISIBLE);
                openDateRangeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
            } else {
                loadTransactions(false);
                dateSearchGroup.setVisibility(View.GONE);
                openDateRangeButton.setImageDrawable(getResources().getDrawable(R.drawable.search));
            }
        });

        fromDateField = layout.findViewById(R.id.from_date);
        toDateField = layout.findViewById(R.id.to_date);

        searchButton = layout.findViewById(R.id.startDateRangeSearchButton);
        // Stays disabled until setDate has seen both ends chosen.
        searchButton.setEnabled(false);

        if (isTablet && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            searchButton.setText("Zoek");
        }

        ViewGroup dateSortingLayout = layout.findViewById(R.id.date_sort_layout);
        ViewGroup amountSortingLayout = layout.findViewById(R.id.amount_sort_layout);
        sortByDateView = layout.findViewById(R.id.sortByDateTextView);
        dateArrow = layout.findViewById(R.id.datum_arrow);
        // The tag records the date header's direction; "down" matches the newest-first default in
        // sortOrder.
        dateSortingLayout.setTag("down");
        // Each click flips between oldest-first ("up") and newest-first ("down") and reloads. The
        // period query is kept when a full range is open.
        dateSortingLayout.setOnClickListener(v -> {
            if ("down".equals(dateSortingLayout.getTag())) {
                dateArrow.setState(1, true);
                dateSortingLayout.setTag("up");
                sortOrder = TransactionsViewModel.SortOrder.DATE_EARLIEST_FIRST;
                loadTransactions(isDateRangeSet());
            } else {
                dateArrow.setState(0, true);
                dateSortingLayout.setTag("down");
                sortOrder = TransactionsViewModel.SortOrder.DATE_LATEST_FIRST;
                loadTransactions(isDateRangeSet());
            }
        });

        sortByAmountView = layout.findViewById(R.id.sortByAmountTextView);
        amountArrow = layout.findViewById(R.id.bedrag_arrow);
        // The amount header starts with no tag, so its first click takes the else branch: the tag
        // becomes "down" and the order lowest-first. The next click gives "up" and highest-first.
        amountSortingLayout.setOnClickListener(v -> {
            if ("down".equals(amountSortingLayout.getTag())) {
                amountSortingLayout.setTag("up");
                sortOrder = TransactionsViewModel.SortOrder.AMOUNT_HIGHEST_FIRST;
                loadTransactions(isDateRangeSet());
            } else {
                amountSortingLayout.setTag("down");
                sortOrder = TransactionsViewModel.SortOrder.AMOUNT_LOWEST_FIRST;
                loadTransactions(isDateRangeSet());
            }
        });

        // Runs a period query only when the panel is open and both ends are set.
        searchButton.setOnClickListener(v -> {
            if (isDateRangeSet()) {
                loadTransactions(true);
            }
        });

        fromDateField.setOnClickListener(v -> {
            // The tag must be set before DateSetListener is built, since its constructor reads it
            // to learn that this is the from-date (0).
            v.setTag(0);
            // The dialog opens on the current from-date, or on today when none is chosen. The
            // parts come back as [day, month, year], and the month is made zero-based for the
            // dialog.
            final String[] fromDateParts = formatDateParts(fromDate);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    android.R.style.Theme_Holo_Light_Dialog,
                    new DateSetListener((EditText) v),
                    Integer.parseInt(fromDateParts[2]),
                    Integer.parseInt(fromDateParts[1]) - 1,
                    Integer.parseInt(fromDateParts[0]));

            // Future dates can't be picked. The earliest allowed date is three years back, or the
            // stored from-date if that is older; see getDateLimit.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            datePickerDialog.getDatePicker().setMinDate(getDateLimit(3, 0));

            datePickerDialog.show();
        });

        // Whenever focus moves, the button's enabled state is recomputed from isDateRangeSet.
        fromDateField.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                searchButton.setEnabled(isDateRangeSet());
            } else {
                searchButton.setEnabled(isDateRangeSet());
            }
        });

        toDateField.setOnClickListener(v -> {
            // Tag 1 marks the to-date for DateSetListener; otherwise the flow is the same as for
            // the from-date field.
            v.setTag(1);
            final String[] formatedDate = formatDateParts(toDate);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    android.R.style.Theme_Holo_Light_Dialog,
                    new DateSetListener((EditText) v),
                    Integer.parseInt(formatedDate[2]),
                    Integer.parseInt(formatedDate[1]) - 1,
                    Integer.parseInt(formatedDate[0]));

            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            datePickerDialog.getDatePicker().setMinDate(getDateLimit(3, 1));

            datePickerDialog.show();
        });

        toDateField.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                searchButton.setEnabled(isDateRangeSet());
            } else {
                searchButton.setEnabled(isDateRangeSet());
            }
        });

        RecyclerView recyclerView = layout.findViewById(R.id.savings_transactions_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A single adapter lives as long as the view, and showTransactions replaces its list on
        // each successful state.
        adapter = new TransactionsAdapter();
        recyclerView.setAdapter(adapter);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On tablets the button text is reset on every resume to match the current orientation;
        // phones are left unchanged here.
        if (isTablet) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                searchButton.setText("Zoek");
            } else {
                searchButton.setText("");
            }
        }
    }

    /**
     * The argument keys must match those read in onCreateView. The balance may be null, in which
     * case no header amount is shown.
     */
    public static TransactionsFragment newInstance(String balance, String accountId, String accountNumber) {
        Bundle bundle = new Bundle();
        TransactionsFragment fragment = new TransactionsFragment();
        bundle.putString("savings_account_id", accountId);
        bundle.putString("savings_account_number", accountNumber);
        bundle.putString("savings_account_balance", balance);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void showState(TransactionsViewModel.State state) {
        // Needs the fragment's view, and looks the group up again for every state.
        Group progressGroup = getView().findViewById(R.id.progressGroup);

        switch (state.status) {
            case LOADING:
                progressGroup.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                showTransactions(state);
                progressGroup.setVisibility(View.GONE);
                break;
            // On failure the progress group stays visible and a blocking server-error dialog
            // appears. The list is not touched, so the adapter keeps its previous rows.
            case FAILURE:
                progressGroup.setVisibility(View.VISIBLE);
                AppUtils.showBlockingDialog(
                        (Context) getActivity(),
                        getString(R.string.server_error_message_title),
                        getString(R.string.server_error_message),
                        getString(R.string.server_error_message_btn)
                );
                break;
            default:
                break;
        }
    }

    private void showTransactions(TransactionsViewModel.State state) {
        // An empty result shows a message that depends on whether a period was searched or the
        // default recent list was loaded.
        if (state.transactions.size() == 0) {
            if (state.periodSet) {
                noResultsView.setText(R.string.savings_transactions_no_results);
            } else {
                noResultsView.setText(R.string.savings_transactions_no_results_recent);
            }
            noResultsView.setVisibility(View.VISIBLE);
        } else {
            noResultsView.setVisibility(View.GONE);
        }
        adapter.setTransactions(state.transactions);
    }

    /**
     * This method either retrieves recent transactions for the account or
     * transactions for the selected time period for the account if a period is selected.
     *
     * @param periodSelected : boolean;
     */
    private void loadTransactions(boolean periodSelected) {

        // Without a network connection nothing is requested; a blocking dialog is shown instead
        // and the current state stays as it was.
        if (AppUtils.isNetworkAvailable(getActivity().getBaseContext())) {
            if (periodSelected) { // retrieving for the selected period
                // The period label is hidden during a range search. Tablets use INVISIBLE so the
                // layout keeps its space, while phones use GONE to collapse it.
                if (isTablet) {
                    periodView.setVisibility(View.INVISIBLE);
                } else {
                    periodView.setVisibility(View.GONE);
                }
                // The view model receives yyyy-MM-dd strings, so 5 March 2024 becomes
                // "2024-03-05". Both dates must be non-null here, which isDateRangeSet ensures for
                // every caller that passes true.
                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
                String formatedFromDate = ft.format(getSelectedDate(0));
                String formatedToDate = ft.format(getSelectedDate(1));

                viewModel.loadTransactionsForPeriod(savingsAccountId, savingsAccountNumber, sortOrder, formatedFromDate, formatedToDate);
            } else {
                // retrieving the default transactions list
                periodView.setVisibility(View.VISIBLE);
                viewModel.loadTransactions(savingsAccountId, savingsAccountNumber, sortOrder);
            }
        } else {
            AppUtils.showBlockingDialog(
                    (Context) getActivity(),
                    getString(R.string.no_internet_message_title),
                    getString(R.string.no_internet_message),
                    getString(R.string.no_internet_message_btn)
            );
        }
    }

    /**
     * Maps the field tag to its date: 0 gives the from-date, 1 the to-date, and any other tag
     * null.
     */
    private Date getSelectedDate(int tag) {
        switch (tag) {
            case 0:
                return fromDate;
            case 1:
                return toDate;
        }
        return null;
    }

    /**
     * Sets the date for the given tag to the other end's value. Tag 0 copies toDate into fromDate
     * and tag 1 copies fromDate into toDate, so the range becomes a single day.
     */
    private void clearOtherDate(int tag) {
        if (tag == 0) {
            setDate(toDate, tag);
            return;
        }
        if (tag == 1) {
            setDate(fromDate, tag);
        }
    }

    /**
     * This method changes the direction of ExpandIconView arrows, and label Typeface,
     * based on  clicked view.
     *
     * @param sortOrder: defines how the text and arrows should change
     */
    private void updateSortLabels(TransactionsViewModel.SortOrder sortOrder) {

        // Arrow state 1 goes with the ascending orders and 0 with the descending ones. The header
        // of the active field is set bold and the other header normal.
        switch (sortOrder) {
            case DATE_EARLIEST_FIRST:
                dateArrow.setState(1, true);
                sortByDateView.setTypeface(sortByDateView.getTypeface(), Typeface.BOLD);
                sortByAmountView.setTypeface(Typeface.create(sortByAmountView.getTypeface(), Typeface.NORMAL));
                break;
            case DATE_LATEST_FIRST:
                dateArrow.setState(0, true);
                sortByDateView.setTypeface(sortByDateView.getTypeface(), Typeface.BOLD);
                sortByAmountView.setTypeface(Typeface.create(sortByAmountView.getTypeface(), Typeface.NORMAL));
                break;
            case AMOUNT_LOWEST_FIRST:
                amountArrow.setState(1, true);
                sortByAmountView.setTypeface(sortByDateView.getTypeface(), Typeface.BOLD);
                sortByDateView.setTypeface(Typeface.create(sortByDateView.getTypeface(), Typeface.NORMAL));
                break;
            case AMOUNT_HIGHEST_FIRST:
                amountArrow.setState(0, true);
                sortByAmountView.setTypeface(sortByDateView.getTypeface(), Typeface.BOLD);
                sortByDateView.setTypeface(Typeface.create(sortByDateView.getTypeface(), Typeface.NORMAL));
                break;
            default:
                break;
        }
    }

    /***
     * This method calculates the limit for the time period that can be selected from th DatePickerDialog
     * In this case it is 3 years from the current date.
     *
     * @param numberOfYears
     * @param tag
     * @return
     */
    private long getDateLimit(int numberOfYears, int tag) {
        // Called on 5 March 2024 with 3 years, this gives 5 March 2021 at the current time of day.
        // If the stored date for the tag is older, say 1 January 2021, that earlier date becomes
        // the limit instead, so the stored date stays within range.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        /*
        * Calculating the   date limit.
         */
        cal.add(Calendar.YEAR, -(numberOfYears));
        long dateLimit = cal.getTimeInMillis();

        // if a time period is already set and one is adjusting the other ex: the fromDate then the limit is that date
        if (tag == 0 && this.fromDate != null && this.fromDate.getTime() < dateLimit) {
            dateLimit = this.fromDate.getTime();
        } else if (tag == 1 && this.toDate != null && this.toDate.getTime() < dateLimit) {
            dateLimit = this.toDate.getTime();
        }

        return dateLimit;
    }

    /***
     * Helper that formats the given date to a String array
     *
     * @param date
     * @return
     */
    private String[] formatDateParts(Date date) {
        // Returns [dd, MM, yyyy] for the date, or for today when it is null. Callers parse index 2
        // as the year, 1 as the month and 0 as the day.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        if (date != null) {
            return df.format(date).split("-");
        } else {
            return df.format(new Date()).split("-");
        }
    }


    /**
     * Stores the date for tag 0 or 1 and ignores other tags. It enables search once both ends are
     * set but never disables the button.
     */
    private void setDate(Date date, int tag) {
        if (tag == 0) {
            this.fromDate = date;
        } else if (tag == 1) {
            this.toDate = date;
        }

        if (this.fromDate != null && this.toDate != null) {
            searchButton.setEnabled(true);
        }
    }
}
