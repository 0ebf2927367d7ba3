/*
 * Holds the data behind the mortgage detail screen: quote mode, mortgage number and id from the
 * intent, loading and failed flags, and the last loaded information. It publishes a MortgageState
 * through the state holder. Every change, whether load start, success or error, rebuilds that
 * state with createState, which reads the cached Quote or Mortgage from Data.INSTANCE depending on
 * quote mode. load fetches through the application's caching API with results delivered on the
 * main thread. onLoaded stores the result in Data before rebuilding, so the new state sees it.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.content.Context;

import androidx.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.actions.ui.StateHolder;
import nl.talvenix.app.models.Data;
import nl.talvenix.app.models.mortgage.BasicMortgageInformation;
import nl.talvenix.app.models.mortgage.details.Mortgage;
import nl.talvenix.app.models.mortgage.quotes.Quote;
import nl.talvenix.app.models.mortgage.wrapper.MortgageState;
import nl.talvenix.app.models.mortgage.wrapper.MortgageStateFactory;

public class MortgageDetailViewModel {

    /**
     * Starts as true, so the state built in the constructor comes from the cached Quote until
     * applyParams and a later rebuild change it.
     */
    private boolean quoteMode = true;
    private String mortgageNumber;
    private String mortgageId;
    private boolean loading;
    private boolean failed;
    private BasicMortgageInformation information = null;

    public final StateHolder<MortgageState> state;

    public MortgageDetailViewModel() {
        state = new StateHolder<>(createState());
    }

    private MortgageState createState() {
        return isQuoteMode() ?
                MortgageStateFactory.newInstance(Data.INSTANCE.get(Quote.ID, Quote.class)) :
                MortgageStateFactory.newInstance(Data.INSTANCE.get(Mortgage.ID, Mortgage.class));
    }

    /**
     * With null params the mode and ids keep their current values.
     */
    public void applyParams(@Nullable MortgageIntentParams params, Context context) {

        if (params != null) {
            quoteMode = params.isQuoteMode();
            mortgageNumber = params.getMortgageNumber();
            mortgageId = params.getMortgageId();
        }
    }

    public String getMortgageNumber() {
        return mortgageNumber;
    }

    @Nullable public BasicMortgageInformation getInformation() {
        return information;
    }

    public String getMortgageName() {
        // Falls back to the mortgage number when the information is not a Mortgage, for example a
        // Quote or nothing loaded yet.
        return information instanceof Mortgage ? ((Mortgage) information).getDescription() : mortgageNumber;
    }

    public StateHolder<MortgageState> getState() {
        return state;
    }

    public String getMortgageId() {
        return mortgageId;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isQuoteMode() {
        return quoteMode;
    }

    public void load() {
        MijnTalvenixApplication.getInstance().useCachingApi(c -> {
            // The loading flag makes a second call wait for the first load to finish or fail
            // instead of starting another request.
            if (isLoading()) {
                // Already loading!
                return;
            }

            if (isQuoteMode()) {
                c.getQuote(mortgageId).observe().observeOn(
                        AndroidSchedulers.mainThread()).subscribe(
                        information -> onLoaded(information),
                        e -> onLoadError(e)
                );
            } else {
                c.getMortgage(mortgageId).observe().observeOn(
                        AndroidSchedulers.mainThread()).subscribe(
                        information -> onLoaded(information),
                        e -> onLoadError(e)
                );
            }

            // The flags are set after subscribing, and the published state is then rebuilt with
            // loading true.
            failed = false;
            loading = true;

            state.setValue(createState());
        });
    }

    private void onLoadError(Throwable receivedThrowable) {
        // Clearing loading here lets a later call to load try again.
        failed = true;
        loading = false;

        state.setValue(createState());
    }

    private void onLoaded(BasicMortgageInformation info) {
        information = info;
        // The result is put into Data before createState runs, because createState reads from Data
        // rather than from information.
        Data.INSTANCE.put(information);

        loading = false;
        failed = false;

        state.setValue(createState());
    }
}
