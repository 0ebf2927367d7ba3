/*
 * Shows the pension entitlements of one retirement entry, chosen by its index in the overview's
 * date range, as a full-screen activity. The launching Intent carries the index plus the accrual
 * and period as enum ordinals. onCreate turns these back into enums, seeds the presenter and the
 * header selectors, and leaves the load to onResume, when the presenter is attached to the view.
 * The nested EntitlementListBuilder turns a RetirementEntry into the flat, ordered list of header,
 * section, employer, pension and divider rows that the presenter hands to the view.
 */
package nl.talvenix.app.ui.pension.entitlement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrelio.supertooltips.ToolTipRelativeLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.models.pension.EnumPensionType;
import nl.talvenix.app.models.pension.Pension;
import nl.talvenix.app.models.pension.RetirementEntry;
import nl.talvenix.app.models.pension.view.Accrual;
import nl.talvenix.app.models.pension.view.Period;
import nl.talvenix.app.ui.pension.entitlement.row.EntitlementRowType;
import nl.talvenix.app.ui.pension.overview.PensionOverviewPresenter;

public class EntitlementActivity extends NavigationDrawerActivity {
    View tint;
    ToolTipRelativeLayout toolTipContainer;

    private EntitlementView view;
    private EntitlementPresenter presenter;

    public EntitlementActivity() {
        super(false);
    }

    /**
     * Enums travel as ordinals so that onCreate can rebuild them with values()[ordinal]; this
     * round-trips only while the constant order of Accrual and Period stays the same.
     */
    public static Intent createIntent(
            Context context,
            int entitlementIndex,
            @NonNull Accrual accrual,
            @NonNull Period period) {

        Intent intent = new Intent(context, EntitlementActivity.class);

        intent.putExtra("entitlement_index", entitlementIndex);
        intent.putExtra("accrual", accrual.ordinal());
        intent.putExtra("period", period.ordinal());

        return intent;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pension_details_entitlement_activity);

        // A missing index yields -1, which mapEntitlements rejects, so the view then receives
        // showError instead of a list.
        int entitlementIndex = getIntent().getIntExtra("entitlement_index", -1);
        presenter = new EntitlementPresenter(entitlementIndex);
        view = new EntitlementView(this, findViewById(R.id.drawer_layout), presenter);

        int vPeriod = getIntent().getIntExtra("period", Period.YEAR.ordinal());
        int vAccrual = getIntent().getIntExtra("accrual", Accrual.TILL_NOW.ordinal());

        // The presenter is not attached yet, so these calls only store the selection;
        // loadEntitlements returns early until onResume calls attach.
        presenter.onAccrualSelected(Accrual.values()[vAccrual]);
        presenter.onPeriodSelected(Period.values()[vPeriod]);

        // Sets the header's accrual and period selectors to the same values just given to the
        // presenter.
        this.view.setOptions(Accrual.values()[vAccrual], Period.values()[vPeriod]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching clears the callback and disposes the running subscription, so no result
        // reaches the view while paused; onResume attaches again and reloads.
        presenter.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No router is passed; attach marks the presenter active and starts loading with the
        // selection stored in onCreate.
        presenter.attach(view, null, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Holds the entry, the context used for string lookups, and the accrual and period used to
     * format amounts. These default to TILL_NOW and YEAR and are read when buildItems runs, so set
     * them first.
     */
    public static final class EntitlementListBuilder {
        private final RetirementEntry entry;
        private final Context context;

        @NonNull
        private Accrual accrual = Accrual.TILL_NOW;

        @NonNull
        private Period period = Period.YEAR;

        public EntitlementListBuilder(@NonNull Context context, @NonNull RetirementEntry entry) {
            this.entry = entry;
            this.context = context;
        }

        public EntitlementListBuilder setAccrual(Accrual accrual) {
            this.accrual = accrual;

            return this;
        }

        public EntitlementListBuilder setPeriod(Period period) {
            this.period = period;

            return this;
        }

        /**
         * Produces the header row, then a section for non-AOW pensions grouped per employer, then
         * an AOW section; each section only appears when it has pensions. For example, pensions A
         * and B of employer X plus one AOW pension C give ten rows: header, pension heading,
         * divider, X, A, B, divider, AOW heading, C, divider.
         */
        public List<EntitlementItem> buildItems() {
            List<EntitlementItem> list = new ArrayList<>();

            list.add(headerItem());

            Collection<Pension> entryPension = entry.getPension();
            if (entryPension != null) {
                // HashMap iteration has no fixed order, so the employer groups can appear in any
                // order.
                Map<String, List<Pension>> employerPension = groupByEmployer(filterByAow(entryPension, false));

                if (!employerPension.isEmpty()) {
                    list.add(talvenixPensionItem());
                    list.add(dividerItem());

                    for (String employer : employerPension.keySet()) {
                        // Pensions whose employer name is empty are listed without an employer
                        // heading row.
                        if (!employer.isEmpty()) {
                            list.add(employerItem(employer));
                        }

                        List<Pension> pensions = employerPension.get(employer);
                        for (Pension pension : pensions) {
                            list.add(employerPensionItem(pension));
                        }

                        list.add(dividerItem());
                    }

                }

                // AOW pensions go in their own section after all employer groups, using the same
                // pension row format.
                List<Pension> pensionAow = filterByAow(entryPension, true);

                if (!pensionAow.isEmpty()) {
                    list.add(aowItem());

                    for (Pension pension : pensionAow) {
                        list.add(employerPensionItem(pension));
                    }

                    list.add(dividerItem());
                }
            }

            return list;
        }

        @NonNull
        private static List<Pension> filterByAow(@NonNull Collection<Pension> items, boolean aowMode) {
            List<Pension> pens = new LinkedList<>();
            for (Pension p : items) {
                EnumPensionType pensionType = EnumPensionType.fromString(p.getType());
                if (pensionType != null && pensionType.isAOW() == aowMode) {
                    pens.add(p);
                }
            }
            return pens;
        }

        @NonNull
        private static Map<String, List<Pension>> groupByEmployer(@NonNull Collection<Pension> pensions) {
            Map<String, List<Pension>> groups = new HashMap<>();

            for (Pension pension : pensions) {
                String employer = pension.getEmployer();
                List<Pension> group = groups.get(employer);

                if (group == null) {
                    group = new LinkedList<>();
                    groups.put(employer, group);
                }

                group.add(pension);
            }

            return groups;
        }

        private EntitlementItem headerItem() {
            // The title is the entry's date span and the text is the entry's value, formatted for
            // the current accrual and period.
            String title = PensionOverviewPresenter.formatEntryDates(entry, context);
            String text = PensionOverviewPresenter.formatEntryValue(entry, accrual, period);

            return new EntitlementItem(EntitlementRowType.HEADER, title, text, 0);
        }

        private EntitlementItem talvenixPensionItem() {
            String title = context.getString(R.string.pension_details_entitlement_item_talvenix_pension);

            return new EntitlementItem(EntitlementRowType.TALVENIX_PENSION, title, null, 1);
        }

        private EntitlementItem employerItem(String employerName) {
            return new EntitlementItem(EntitlementRowType.EMPLOYER, employerName, null, 0);
        }

        private EntitlementItem employerPensionItem(Pension pension) {
            EnumPensionType type = EnumPensionType.fromString(pension.getType());
            // An unrecognised type gives an empty type name.
            String typeName = type == null ? "" : context.getString(type.displayText);

            String title;
            final String contractNumber = pension.getContractNumber();
            // For type name "X" and contract "123" the title is "X 123"; without a contract number
            // it is just "X".
            if (contractNumber != null && !contractNumber.isEmpty()) {
                title = typeName + " " + pension.getContractNumber();
            } else {
                title = typeName;
            }

            // Each pension row shows its own value for the selected accrual and period.
            String text = PensionOverviewPresenter.formatPensionValue(pension, accrual, period);

            return new EntitlementItem(EntitlementRowType.EMPLOYER_PENSION, title, text, 0);
        }

        private EntitlementItem aowItem() {
            String title = context.getString(R.string.pension_details_entitlement_item_aow);

            return new EntitlementItem(EntitlementRowType.AOW, title, null, 2);
        }

        private EntitlementItem dividerItem() {
            // Dividers carry no title or subtitle; they only separate sections.
            return new EntitlementItem(EntitlementRowType.DIVIDER, null, null, 0);
        }
    }
}
