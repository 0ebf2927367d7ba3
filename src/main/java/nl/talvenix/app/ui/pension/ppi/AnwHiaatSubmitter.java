/*
 * Loads the ANW tariff table, reads the birth date from cached PPI details, and sends an ANW hiaat
 * notification, reporting each outcome through Kotlin function callbacks. Every public method
 * starts an RxJava chain, moves results to the Android main thread, and turns nulls, missing
 * fields and stream errors into the parameterless error callback. Submission runs in two stages:
 * PPI details are read through the caching API, then a request is built from their pension number
 * and birth date and passed to submitAnwHiaat. Nested consumer classes carry the callbacks and the
 * SubmitFlow through both stages, and the only state kept on the submitter is its two constant
 * fields.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.annotation.SuppressLint;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.models.pension.ppi_pension.AnwHiaatPayload.AnwHiaatRequest;
import nl.talvenix.app.models.pension.ppi_pension.AnwHiaatResponse.AnwHiaatConfirmResponse;
import nl.talvenix.app.models.pension.ppi_pension.AnwTariffTable;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.models.pension.ppi_pension.PensionOverview;
import nl.talvenix.app.models.pension.ppi_pension.PersonalInfo;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.network.api.AppConfigClient;

/**
 * Handles fetching ANW tariff table, birth date, and submitting an ANW hiaat notification.
 */
public final class AnwHiaatSubmitter {

    /**
     * Used as the end of the email subject: buildRequest puts the pension number first, then a
     * comma, then this text, which begins with its own space.
     */
    private final String emailSubjectPrefix = " Aanvraag ANW-hiaatpension, Examplebank";
    /**
     * Sent unchanged as the request channel of every submitted notification.
     */
    private final String requestChannel = "mobile";

    /**
     * The Disposable returned by subscribe is not kept, so the request cannot be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    public final void fetchTariffTable(Function1<? super AnwTariffTable, Unit> onSuccess, Function0<Unit> onError) {
        MijnTalvenixApplication application = MijnTalvenixApplication.getInstance();
        AppConfigClient appConfigClient = application.getApiRepository();
        // Unlike the other two methods, this goes through the app config client rather than the
        // caching API. A null table and a stream error both end in onError, so onSuccess only ever
        // receives a non-null table.
        appConfigClient.getTariffTable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TariffTableConsumer(onSuccess, onError),
                        new TariffErrorConsumer(onError));
    }

    @SuppressLint("CheckResult")
    public final void fetchBirthDate(Function1<? super String, Unit> onSuccess, Function0<Unit> onError) {
        // The BirthDateFetcher receives the ApiCache through onCachingApi and does the actual
        // lookup there.
        MijnTalvenixApplication.getInstance().useCachingApi(new BirthDateFetcher(onSuccess, onError));
    }

    @SuppressLint("CheckResult")
    public final void submitNotification(Date selectedDate, String notificationReason,
                                         Function0<Unit> success, Function0<Unit> error) {
        // The submitter passes itself so the nested flow can call the private buildRequest once
        // the pension number and birth date are known.
        MijnTalvenixApplication.getInstance()
                .useCachingApi(new SubmitFlow(this, selectedDate, notificationReason, success, error));
    }

    /**
     * Expects pensionNr and dateOfBirth to be non-null, which DetailsConsumer checks before
     * calling; the birth date is passed through exactly as the PPI details hold it.
     */
    private AnwHiaatRequest buildRequest(Date date, String notificationReason,
                                         String pensionNr, String dateOfBirth) {
        AnwHiaatRequest request = new AnwHiaatRequest();
        // A new formatter is made on each call, and Locale.US keeps the digits ASCII; the event
        // date is formatted as zero-padded year-month-day in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar now = Calendar.getInstance();
        Date currentMoment = now.getTime();

        request.setEmailSubject(pensionNr + "," + emailSubjectPrefix);
        request.setPensionNr(pensionNr);
        request.setNotificationReason(notificationReason);
        request.setBirthDate(dateOfBirth);
        request.setNotificationEventDate(sdf.format(date));
        request.setRequestChannel(requestChannel);
        // This uses Date.toString rather than the formatter, so the request date has Date's
        // default text form with time and zone, not the yyyy-MM-dd form of the event date.
        request.setRequestDate(currentMoment.toString());
        return request;
    }

    /**
     * Success path of the tariff chain; a null table is routed to onError instead of onSuccess.
     */
    private static final class TariffTableConsumer<T> implements Consumer<AnwTariffTable> {
        final Function1 onSuccess;
        final Function0 onError;

        TariffTableConsumer(Function1 onSuccess, Function0 onError) {
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        @Override
        public final void accept(AnwTariffTable data) {
            if (data != null) {
                onSuccess.invoke(data);
            } else {
                onError.invoke();
            }
        }
    }

    /**
     * Any stream failure collapses to onError, and the Throwable itself is not passed on.
     */
    private static final class TariffErrorConsumer<T> implements Consumer<Throwable> {
        final Function0 onError;

        TariffErrorConsumer(Function0 onError) {
            this.onError = onError;
        }

        @Override
        public final void accept(Throwable it) {
            onError.invoke();
        }
    }

    /**
     * Reads only the birth date from the cached PPI details and hands it to onSuccess as a String.
     */
    private static final class BirthDateFetcher implements MijnTalvenixApplication.CachingApiCallback {
        final Function1 onSuccess;
        final Function0 onError;

        BirthDateFetcher(Function1 onSuccess, Function0 onError) {
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        @Override
        public final void onCachingApi(ApiCache api) {
            api.getPpiDetails()
                    .observe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PPIDetails>() {
                        @Override
                        public final void accept(PPIDetails data) {
                            // Walks PPIDetails to PensionOverview to PersonalInfo, stopping at the
                            // first null; a missing link or a null birth date gives onError.
                            String dob = null;
                            if (data != null) {
                                PensionOverview po = data.getPensionOverview();
                                PersonalInfo pi = po != null ? po.getPersonalInfo() : null;
                                if (pi != null) {
                                    dob = pi.getDateOfBirth();
                                }
                            }
                            if (dob != null) {
                                onSuccess.invoke(dob);
                            } else {
                                onError.invoke();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable it) {
                            onError.invoke();
                        }
                    });
        }
    }

    /**
     * Holds the inputs and callbacks of one submission so the later consumers can reach them after
     * the asynchronous PPI details arrive.
     */
    private static final class SubmitFlow implements MijnTalvenixApplication.CachingApiCallback {
        final AnwHiaatSubmitter submitter;
        final Date date;
        final String reason;
        final Function0 success;
        final Function0 error;

        SubmitFlow(AnwHiaatSubmitter submitter, Date date, String reason, Function0 success, Function0 error) {
            this.submitter = submitter;
            this.date = date;
            this.reason = reason;
            this.success = success;
            this.error = error;
        }

        @Override
        public final void onCachingApi(ApiCache api) {
            // First stage: the PPI details supply the birth date and pension number the request
            // needs.
            api.getPpiDetails()
                    .observe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DetailsConsumer(this, api),
                            new DetailsErrorConsumer(this));
        }

        /**
         * Second stage of submission; it keeps the ApiCache so it can issue the submit call
         * itself.
         */
        private static final class DetailsConsumer implements Consumer<PPIDetails> {
            final SubmitFlow submitFlow;
            final ApiCache apiCache;

            DetailsConsumer(SubmitFlow submitFlow, ApiCache apiCache) {
                this.submitFlow = submitFlow;
                this.apiCache = apiCache;
            }

            @Override
            public final void accept(PPIDetails data) {
                String dob = null;
                if (data != null) {
                    PensionOverview po = data.getPensionOverview();
                    PersonalInfo pi = po != null ? po.getPersonalInfo() : null;
                    if (pi != null) {
                        dob = pi.getDateOfBirth();
                    }
                }
                // Both values are required: a missing birth date or a missing pension number each
                // ends in the error callback, and no request is sent.
                if (dob != null) {
                    String pensionNr = null;
                    if (data != null) {
                        PensionOverview po = data.getPensionOverview();
                        PersonalInfo pi = po != null ? po.getPersonalInfo() : null;
                        if (pi != null) {
                            pensionNr = pi.getPensionNr();
                        }
                    }
                    if (pensionNr != null) {
                        // Runs on the main thread because of the earlier observeOn, so the request
                        // date is taken when the details arrive, not when submitNotification was
                        // called.
                        AnwHiaatRequest request = submitFlow.submitter.buildRequest(submitFlow.date, submitFlow.reason,
                                pensionNr, dob);
                        apiCache.submitAnwHiaat(request)
                                .observe()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ConfirmConsumer(dob, this, data),
                                        new ConfirmErrorConsumer(dob, this, data));
                        // Returning here keeps the successful path from falling through to the
                        // error callbacks below.
                        return;
                    }
                    submitFlow.error.invoke();
                    return;
                }
                submitFlow.error.invoke();
            }
        }

        /**
         * Reaches the caller's callbacks through detailsConsumer.submitFlow; a null confirmation
         * counts as failure.
         */
        private static final class ConfirmConsumer implements Consumer<AnwHiaatConfirmResponse> {
            final DetailsConsumer detailsConsumer;

            ConfirmConsumer(String dob, SubmitFlow.DetailsConsumer detailsConsumer, PPIDetails data) {
                this.detailsConsumer = detailsConsumer;
            }

            @Override
            public final void accept(AnwHiaatConfirmResponse confirm) {
                if (confirm != null) {
                    detailsConsumer.submitFlow.success.invoke();
                } else {
                    detailsConsumer.submitFlow.error.invoke();
                }
            }
        }

        /**
         * A failed submit call ends in the same error callback as a missing field.
         */
        private static final class ConfirmErrorConsumer implements Consumer<Throwable> {
            final SubmitFlow.DetailsConsumer detailsConsumer;

            ConfirmErrorConsumer(String dob, SubmitFlow.DetailsConsumer detailsConsumer, PPIDetails data) {
                this.detailsConsumer = detailsConsumer;
            }

            @Override
            public final void accept(Throwable it) {
                detailsConsumer.submitFlow.error.invoke();
            }
        }

        /**
         * A failure while reading PPI details ends the flow before any request is built.
         */
        private static final class DetailsErrorConsumer implements Consumer<Throwable> {
            final SubmitFlow submitFlow;

            DetailsErrorConsumer(SubmitFlow submitFlow) {
                this.submitFlow = submitFlow;
            }

            @Override
            public final void accept(Throwable it) {
                submitFlow.error.invoke();
            }
        }
    }
}
