/*
 * Loads the pension overview through the application's caching API, takes the retirement entry at
 * a fixed index and turns it into entitlement rows for the attached callback. Loading does nothing
 * until attach has set the callback, context and active flag; detach clears them and disposes
 * subscriptions. Each accrual or period change reloads with the new selection.
 */
package nl.talvenix.app.ui.pension.entitlement;

import android.content.Context;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.models.pension.EntitlementViewModel;
import nl.talvenix.app.models.pension.PensionOverviewResponse;
import nl.talvenix.app.models.pension.RetirementEntry;
import nl.talvenix.app.models.pension.view.Accrual;
import nl.talvenix.app.models.pension.view.Period;
import nl.talvenix.app.ui.pension.overview.PensionOverviewPresenter;
import nl.talvenix.app.ui.pension.views.PensionOptionsHeaderView;

public class EntitlementPresenter
        implements EntitlementViewModel,
        PensionOptionsHeaderView.SelectionListener {
    private Context context;
    private boolean active;
    /**
     * Replaced after every dispose, because a disposed CompositeDisposable immediately disposes
     * anything added to it later.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private EntitlementCallback callback;
    private final int entitlementIndex;
    private Period period = Period.YEAR;
    private Accrual accrual = Accrual.TILL_NOW;

    public EntitlementPresenter(int entitlementIndex) {
        this.entitlementIndex = entitlementIndex;
    }

    private void loadEntitlements() {
        if (!active) {
            return;
        }

        // Cancels the previous load so that a result for an older selection cannot arrive after
        // the new one.
        disposables.dispose();
        disposables = new io.reactivex.disposables.CompositeDisposable();

        if (callback != null) {
            callback.reset();
        }

        MijnTalvenixApplication.getInstance().useCachingApi((app) -> {
            disposables.add(app.getPensionOverview()
                    .observe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(this::mapEntitlements)
                    .subscribe((e) -> {
                        // callback is checked at delivery time because detach may have cleared it
                        // since the subscription started.
                        if (callback != null) {
                            callback.showEntitlements(e);
                        }
                    }, (e) -> {
                        if (callback != null) {
                            callback.showError(e);
                        }
                    }));
        });
    }

    public void attach(
            EntitlementCallback callback,
            PensionOverviewPresenter.PensionRouter router,
            Context context) {
        this.callback = callback;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        this.context = context;
        active = true;
        loadEntitlements();
    }

    public void detach() {
        active = false;
        callback = null;
        disposables.dispose();
    }

    /**
     * Throws when the overview or its date range is missing, or when the index lies outside the
     * range; with three entries, only indexes 0 to 2 pass.
     */
    private List<EntitlementItem> mapEntitlements(PensionOverviewResponse response) {
        if (response.getRetirementOverview() == null) {
            throw new IllegalArgumentException("null entitlements");
        }

        if (response.getRetirementOverview().getDateRange() == null) {
            throw new IllegalArgumentException("null date list");
        }

        List<RetirementEntry> range = response.getRetirementOverview().getDateRange();

        if (entitlementIndex < 0 || entitlementIndex >= range.size()) {
            throw new IllegalArgumentException("invalid entitlement selection");
        }

        RetirementEntry entry = range.get(entitlementIndex);

        // The builder uses the context given in attach for its string lookups.
        EntitlementActivity.EntitlementListBuilder builder = new EntitlementActivity.EntitlementListBuilder(context, entry);

        builder.setAccrual(accrual);
        builder.setPeriod(period);

        return builder.buildItems();
    }

    @Override
    public void onPeriodSelected(Period period) {
        this.period = period;
        loadEntitlements();
    }

    @Override
    public void onAccrualSelected(Accrual accrual) {
        this.accrual = accrual;
        loadEntitlements();
    }

    public interface EntitlementCallback {
        void reset();

        void showError(Throwable e);

        void showEntitlements(List<EntitlementItem> items);
    }
}
