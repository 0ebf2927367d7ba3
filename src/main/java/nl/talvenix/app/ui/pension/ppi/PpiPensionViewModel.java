/*
 * Keeps the PPI pension screen's state as a series of PpiViewState snapshots in a single
 * MutableLiveData. Public methods read the current snapshot and use its loadState or requestStage
 * to decide whether to call the repository or only republish. The repository answers through
 * responseListener, whose overloads build the next snapshot from the current one. Two tracks share
 * each snapshot: loadState covers pension details and the risk profile, and requestStage covers
 * questions, outcome, the risk profile save and confirmation. getState must run first, on the main
 * thread, because it creates the LiveData that the other methods use directly.
 */
package nl.talvenix.app.ui.pension.ppi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.models.pension.ppi_pension.AnwTariffTable;
import nl.talvenix.app.models.pension.ppi_pension.ConfirmResponse.FinalResponse;
import nl.talvenix.app.models.pension.ppi_pension.FinancialSituationAnswers;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionOverview;
import nl.talvenix.app.models.pension.ppi_pension.Questions.Question;
import nl.talvenix.app.models.pension.ppi_pension.Questions.QuestionChoice;
import nl.talvenix.app.models.pension.ppi_pension.QuestionsOutcome.ResultOutcome;
import nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest.RisicoToolRequest;
import nl.talvenix.app.models.pension.ppi_pension.risk_profile_response.RiskProfileDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class PpiPensionViewModel extends ViewModel {
    /**
     * Receives repository results and publishes each one with setValue, which LiveData requires to
     * be called on the main thread; every overload except the details one builds the new snapshot
     * from the current value.
     */
    PpiPensionRepository.PpiCallback responseListener = new PpiPensionRepository.PpiCallback() {
        @Override
        public void onResult(PpiPensionRepository.DetailsResult result) {
            switch (result.status){
                case SUCCESS:
                    // Loaded details replace the snapshot entirely: this constructor starts with
                    // no risk profile and clears all question fields.
                    stateLiveData.setValue(new PpiViewState(PpiViewState.LoadState.DETAILS_LOADED,result.details,null));
                    break;
                case FAILURE:
                    // Failure still stores an empty PPIDetails, so details is non-null in this
                    // state too.
                    stateLiveData.setValue(new PpiViewState(PpiViewState.LoadState.DETAILS_FAILED,new PPIDetails(),null));
                    break;
            }
        }

        @Override
        public void onResult(PpiPensionRepository.RiskProfileResult result) {
            PpiViewState currentValue = stateLiveData.getValue();

            switch (result.status){
                case SUCCESS:
                    // A non-null outcome marks the question path, where the result advances
                    // requestStage and keeps loadState, outcome and choices; without an outcome it
                    // sets loadState to ALL_LOADED and clears the question fields.
                    if (currentValue.outcome != null) {
                        stateLiveData.setValue(new PpiViewState(PpiViewState.RequestStage.RESULTS_OVERALL_COMPLETE, currentValue, result.riskProfile));
                    } else {
                        stateLiveData.setValue(new PpiViewState(PpiViewState.LoadState.ALL_LOADED,currentValue,result.riskProfile));
                    }
                    break;
                case FAILURE:
                    if (currentValue.outcome != null) {
                        // On failure this branch still stores the result's riskProfile, while the
                        // branch without an outcome stores null.
                        stateLiveData.setValue(new PpiViewState(PpiViewState.RequestStage.RESULTS_OVERALL_FAILED, currentValue, result.riskProfile));
                    } else {
                        stateLiveData.setValue(new PpiViewState(PpiViewState.LoadState.RISKPROFILE_FAILED,currentValue,null));
                    }
                    break;
            }
        }

        @Override
        public void onResult(PpiPensionRepository.QuestionResult result) {
            PpiViewState currentValue = stateLiveData.getValue();

            switch (result.status) {
                case SUCCESS:
                    // QUESTION_ADDED makes the constructor append a QuestionChoice built from the
                    // question's response results, and it clears outcome.
                    stateLiveData.setValue(new PpiViewState(currentValue, result.question, PpiViewState.RequestStage.QUESTION_ADDED));
                    break;
                case FAILURE:
                    // QUESTION_FAILED skips the append, so the empty Question is not read for a
                    // choice and choices stay unchanged.
                    stateLiveData.setValue(new PpiViewState(currentValue, new Question(), PpiViewState.RequestStage.QUESTION_FAILED));
                    break;
            }
        }

        @Override
        public void onResult(PpiPensionRepository.OutcomeResult result) {
            PpiViewState currentValue = stateLiveData.getValue();

            switch (result.status) {
                case SUCCESS:
                    // Keeps question and choices from the current snapshot and drops any
                    // finalResponse.
                    stateLiveData.setValue(new PpiViewState(currentValue, result.outcome, PpiViewState.RequestStage.OUTCOME_ADDED));
                    break;
                case FAILURE:
                    // A failure leaves outcome null, so later outcome != null checks do not
                    // pass.
                    stateLiveData.setValue(new PpiViewState(currentValue, (ResultOutcome) null, PpiViewState.RequestStage.OUTCOME_FAILED));
                    break;
            }
        }

        @Override
        public void onResult(PpiPensionRepository.ConfirmResult result) {
            PpiViewState currentValue = stateLiveData.getValue();

            switch (result.status) {
                case SUCCESS:
                    // Confirmation keeps every other field and sets finalResponse; on failure that
                    // field holds an empty FinalResponse rather than null.
                    stateLiveData.setValue(new PpiViewState(currentValue, result.response, PpiViewState.RequestStage.CONFIRM_SUCCESS));
                    break;
                case FAILURE:
                    stateLiveData.setValue(new PpiViewState(currentValue, new FinalResponse(), PpiViewState.RequestStage.CONFIRM_FAILURE));
                    break;
            }
        }
    };

    /**
     * One snapshot of screen state; each constructor copies a different subset of fields from a
     * previous snapshot, so the constructor chosen decides which fields survive a transition.
     */
    public static class PpiViewState {

        public enum LoadState {
            NOTHING_LOADED,
            DETAILS_LOADED,
            DETAILS_FAILED,
            RISKPROFILE_FAILED,
            ALL_LOADED,
        }

        public enum AnwFormStatus {NO_ANW_REQUEST, ANW_FORM_SUCCESS, ANW_FORM_FAILURE}
        public enum AnwTariffStatus {ANW_TARIFF_SUCCESS, ANW_TARIFF_FAILURE}
        public enum RequestStage {
            NO_REQUESTS,
            QUESTION_ADDED,
            QUESTION_FAILED,
            OUTCOME_ADDED,
            OUTCOME_FAILED,
            RESULTS_OVERALL_COMPLETE,
            RESULTS_OVERALL_FAILED,
            CONFIRM_SUCCESS,
            CONFIRM_FAILURE}

        /**
         * Progress of loading details and the risk profile, switched on by loadDetails and
         * requestRiskProfile.
         */
        @NonNull public final LoadState loadState;

        /**
         * Progress of the question flow, switched on by processAnswer and submitRiskRequest.
         */
        @NonNull public final RequestStage requestStage;

        @Nullable
        public final PPIDetails details;

        public final RiskProfileDetails riskProfile;

        public final Question question;
        public final ResultOutcome outcome;
        public FinancialSituationAnswers financialAnswers;
        /**
         * One QuestionChoice per answered question, in answer order; submitAnswer and
         * processAnswer index it by question number minus one. A snapshot built from a previous
         * one holds the same list object, not a copy.
         */
        public List<QuestionChoice> choices;
        public FinalResponse finalResponse;


        public PartnerPensionOverview partnerOverview;

        public final AnwTariffStatus anwTariffStatus;
        public final AnwTariffTable anwTariffTable;

        /**
         * Starts a fresh snapshot: requestStage is NO_REQUESTS and every question, partner and
         * tariff field is null.
         */
        public PpiViewState(@NonNull LoadState loadState, @Nullable PPIDetails details, @Nullable RiskProfileDetails riskProfile) {
            requestStage = RequestStage.NO_REQUESTS;
            this.loadState = loadState;
            this.details = details;
            this.riskProfile = riskProfile;
            question = null;
            outcome = null;
            financialAnswers = null;
            choices = null;
            finalResponse = null;
            AnwFormStatus anwFormStatus = AnwFormStatus.NO_ANW_REQUEST;
            partnerOverview = null;
            anwTariffStatus=null;
            anwTariffTable= null;
        }

        /**
         * Changes loadState and keeps details, partnerOverview and the tariff fields from
         * previous, which must be non-null; question fields are cleared and requestStage returns
         * to NO_REQUESTS.
         */
        public PpiViewState(@NonNull LoadState loadState, @NonNull  @Nullable PpiViewState previous, @Nullable RiskProfileDetails riskProfile ) {
            requestStage = RequestStage.NO_REQUESTS;
            this.loadState = loadState;
            AnwFormStatus anwFormStatus = AnwFormStatus.NO_ANW_REQUEST;
            this.partnerOverview = previous.partnerOverview;
            this.details = previous.details;
            this.riskProfile = riskProfile;
            question = null;
            outcome = null;
            financialAnswers = null;
            choices = null;
            finalResponse = null;
            this.anwTariffStatus= previous.anwTariffStatus;
            this.anwTariffTable= previous.anwTariffTable;

        }

        /**
         * Changes requestStage and keeps loadState, outcome, financialAnswers and choices;
         * question and finalResponse are cleared, and riskProfile is replaced by the argument,
         * even when that is null.
         */
        public PpiViewState(@NonNull RequestStage requestStage, @NonNull @Nullable PpiViewState previous, @Nullable RiskProfileDetails riskProfile) {
            this.requestStage = requestStage;
           this.loadState = previous.loadState;
            AnwFormStatus anwFormStatus = AnwFormStatus.NO_ANW_REQUEST;
            this.partnerOverview = previous.partnerOverview;
            this.details = previous.details;
            this.riskProfile = riskProfile;
            question = null;
            outcome = previous.outcome;
            financialAnswers = previous.financialAnswers;
            choices = previous.choices;
            finalResponse = null;
            this.anwTariffStatus= previous.anwTariffStatus;
            this.anwTariffTable= previous.anwTariffTable;
        }

        /**
         * For any stage other than NO_REQUESTS and QUESTION_FAILED,
         * question.getQuestionResponse().getResults() must be non-null, because its number, sunny,
         * rainy and choice values are copied into a new QuestionChoice.
         */
        public PpiViewState(@NonNull PpiViewState previous, @NonNull Question question, RequestStage requestStage) {
            this.requestStage = requestStage;
           this.loadState = previous.loadState;
            AnwFormStatus anwFormStatus = AnwFormStatus.NO_ANW_REQUEST;
            this.partnerOverview = previous.partnerOverview;
            this.details = previous.details;
            this.riskProfile = previous.riskProfile;
            this.question = question;
            outcome = null;
            financialAnswers = previous.financialAnswers;
            finalResponse = null;
            // submitAnswer republishes with NO_REQUESTS, so resending the current question this
            // way does not append a second entry.
            if (requestStage == RequestStage.NO_REQUESTS || requestStage == RequestStage.QUESTION_FAILED) {
                choices = previous.choices;
            } else {
                // Record the answered question in the shared list of choices
                if (previous.choices == null) {
                    choices = new ArrayList<>();
                } else {
                    choices = previous.choices;
                }
                QuestionChoice questionChoice = new QuestionChoice();
                questionChoice.setNumber(question.getQuestionResponse().getResults().getQuestion());
                questionChoice.setSunny(question.getQuestionResponse().getResults().getSunny());
                questionChoice.setRainy(question.getQuestionResponse().getResults().getRainy());
                questionChoice.setChoice(question.getQuestionResponse().getResults().getChoice());
                // When previous already had a list, this append also grows the list seen by the
                // previous snapshot; after three QUESTION_ADDED results it holds three entries,
                // with the first question at index 0.
                choices.add(questionChoice);
            }
            this.anwTariffStatus= previous.anwTariffStatus;
            this.anwTariffTable= previous.anwTariffTable;
       }

        /**
         * Sets outcome, which is null on OUTCOME_FAILED, keeps question and choices, and clears
         * finalResponse.
         */
        public PpiViewState(@NonNull PpiViewState previous, @NonNull ResultOutcome outcome, RequestStage requestStage) {
            this.requestStage = requestStage;
           this.loadState = previous.loadState;
            AnwFormStatus anwFormStatus = AnwFormStatus.NO_ANW_REQUEST;
            this.partnerOverview = previous.partnerOverview;
            this.details = previous.details;
            this.riskProfile = previous.riskProfile;
            question = previous.question;
            this.outcome = outcome;
            financialAnswers = previous.financialAnswers;
            choices = previous.choices;
            finalResponse = null;
            this.anwTariffStatus= previous.anwTariffStatus;
            this.anwTariffTable= previous.anwTariffTable;
        }

        /**
         * Keeps every field of previous, including outcome and choices, and sets only
         * finalResponse and requestStage.
         */
        public PpiViewState(@NonNull PpiViewState previous, @NonNull FinalResponse finalResponse, RequestStage requestStage) {
            this.requestStage = requestStage;
           this.loadState = previous.loadState;
            AnwFormStatus anwFormStatus = AnwFormStatus.NO_ANW_REQUEST;
            this.partnerOverview = previous.partnerOverview;
            this.details = previous.details;
            this.riskProfile = previous.riskProfile;
            question = previous.question;
            outcome = previous.outcome;
            financialAnswers = previous.financialAnswers;
            choices = previous.choices;
            this.finalResponse = finalResponse;
            this.anwTariffStatus= previous.anwTariffStatus;
            this.anwTariffTable= previous.anwTariffTable;
        }
    }

    /**
     * Created on demand by getState and null until then.
     */
    private MutableLiveData<PpiViewState> stateLiveData;
    private final PpiPensionRepository repository;

    public PpiPensionViewModel(PpiPensionRepository repository) {
        this.repository = repository;
    }

    /**
     * Records the user's answer, then asks the repository for the next question. Input has the
     * shape input.data.choice and input.data.question, where question is a 1-based number:
     * question "2" updates choices.get(1). If a key is missing, the JSONException skips the update
     * but the fetch still happens.
     */
    public void submitAnswer(JSONObject input) {
        if (input != null) {
            try {
                String questionCount = input.getJSONObject("input").getJSONObject("data").getString("choice");
                String questionNumber = input.getJSONObject("input").getJSONObject("data").getString("question");

                // Changes the existing QuestionChoice in place, so every snapshot sharing the list
                // sees the new choice.
                getState().getValue().choices.get(Integer.valueOf(questionNumber) - 1).setChoice(questionCount);

            } catch (JSONException e) {
            }
        }

        PpiViewState currentValue = stateLiveData.getValue();

        // NO_REQUESTS keeps choices without appending and clears outcome; postValue applies the
        // value later on the main thread, so getValue can return the old snapshot until then.
        stateLiveData.postValue(new PpiViewState(currentValue, currentValue.question, PpiViewState.RequestStage.NO_REQUESTS));

        repository.fetchQuestion(responseListener, input);
    }

    /**
     * Updates the answer the same way as submitAnswer, then either requests the result outcome or
     * re-emits existing state, depending on requestStage.
     */
    public void processAnswer(JSONObject input) {
        if (input != null) {
            try {
                String questionCount = input.getJSONObject("input").getJSONObject("data").getString("choice");
                String questionNumber = input.getJSONObject("input").getJSONObject("data").getString("question");

                getState().getValue().choices.get(Integer.valueOf(questionNumber) - 1).setChoice(questionCount);

            } catch (JSONException e) {
            }
        }

        PpiViewState currentValue = stateLiveData.getValue();

        // CONFIRM_SUCCESS and CONFIRM_FAILURE match no case, so in those stages nothing is
        // requested or published.
        switch (currentValue.requestStage) {
            case NO_REQUESTS:
                repository.loadResultOutcome(responseListener, input);
                break;
            case QUESTION_ADDED:
                repository.loadResultOutcome(responseListener, input);
                break;
            case QUESTION_FAILED:
                repository.loadResultOutcome(responseListener, input);
                break;
            case OUTCOME_FAILED:
                repository.loadResultOutcome(responseListener, input);
                break;
            case OUTCOME_ADDED:
                // An outcome already exists, so it is republished without another repository call.
                stateLiveData.setValue(new PpiViewState(currentValue, currentValue.outcome, PpiViewState.RequestStage.OUTCOME_ADDED));
                break;
            case RESULTS_OVERALL_COMPLETE:
                // The FinalResponse constructor republishes the same stage and keeps outcome,
                // choices and finalResponse; without an outcome the flow drops to OUTCOME_FAILED,
                // which the next call retries through loadResultOutcome.
                if (currentValue.outcome != null) {
                    stateLiveData.setValue(new PpiViewState(currentValue, currentValue.finalResponse, PpiViewState.RequestStage.RESULTS_OVERALL_COMPLETE));
                } else {
                    stateLiveData.setValue(new PpiViewState(currentValue, currentValue.outcome, PpiViewState.RequestStage.OUTCOME_FAILED));
                }
                break;
            // Falling back to OUTCOME_ADDED lets the next submitRiskRequest call saveRiskProfile
            // again.
            case RESULTS_OVERALL_FAILED:
                if (currentValue.outcome != null) {
                    stateLiveData.setValue(new PpiViewState(currentValue, currentValue.outcome, PpiViewState.RequestStage.OUTCOME_ADDED));
                } else {
                    stateLiveData.setValue(new PpiViewState(currentValue, currentValue.outcome, PpiViewState.RequestStage.OUTCOME_FAILED));
                }
                break;
        }
    }

    /**
     * Saves the risk profile only from OUTCOME_ADDED or RESULTS_OVERALL_FAILED;
     * RESULTS_OVERALL_COMPLETE republishes the finished state, and every other stage ignores the
     * call. In those two stages outcome is set, which sends the RiskProfileResult handler into its
     * requestStage branch.
     */
    public void submitRiskRequest(RisicoToolRequest request) {
        PpiViewState currentValue = stateLiveData.getValue();
        switch (currentValue.requestStage) {
            case NO_REQUESTS:
                break;
            case QUESTION_ADDED:
                break;
            case QUESTION_FAILED:
                break;
            case OUTCOME_ADDED:
                repository.saveRiskProfile(responseListener, request);
                break;
            case OUTCOME_FAILED:
                break;
            case RESULTS_OVERALL_COMPLETE:
                stateLiveData.setValue(new PpiViewState(currentValue, currentValue.finalResponse, PpiViewState.RequestStage.RESULTS_OVERALL_COMPLETE));
                return;
            case RESULTS_OVERALL_FAILED:
                repository.saveRiskProfile(responseListener, request);
                break;
        }
    }

    /**
     * Calls repository.confirmPension with the given object; the reply reaches responseListener.
     */
    public void fetchDetails(JSONObject requestObject) {
        repository.confirmPension(responseListener, requestObject);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Creates the LiveData on the first call with an empty NOTHING_LOADED snapshot; because this
     * uses setValue, that first call must be on the main thread.
     */
    public MutableLiveData<PpiViewState> getState() {
        if (this.stateLiveData == null) {
            this.stateLiveData = new MutableLiveData<>();
            this.stateLiveData.setValue(new PpiViewState(PpiViewState.LoadState.NOTHING_LOADED,new PPIDetails(),null));
        }

        return this.stateLiveData;
    }

    /**
     * Starts the details request only from NOTHING_LOADED; in other states it republishes a new
     * snapshot from the LoadState constructor, which drops question, partner and tariff fields.
     */
    public void loadDetails() {
        PpiViewState current = stateLiveData.getValue();

        switch (current.loadState) {
            case NOTHING_LOADED:
                stateLiveData.setValue(new PpiViewState(PpiViewState.LoadState.NOTHING_LOADED,new PPIDetails(),null));
                repository.loadPensionDetails(responseListener);
                break;
            case DETAILS_LOADED:
                stateLiveData.setValue(new PpiViewState(PpiViewState.LoadState.DETAILS_LOADED,stateLiveData.getValue().details,null));
                break;
            case DETAILS_FAILED:
                stateLiveData.setValue(new PpiViewState(PpiViewState.LoadState.DETAILS_FAILED,stateLiveData.getValue().details,null));
                break;
            // Moving back to DETAILS_LOADED makes the next requestRiskProfile call fetch again.
            case RISKPROFILE_FAILED:
                stateLiveData.setValue(new PpiViewState(PpiViewState.LoadState.DETAILS_LOADED,stateLiveData.getValue().details,null));
                break;
            case ALL_LOADED:
                // Downgrades ALL_LOADED to DETAILS_LOADED but keeps the risk profile, so a later
                // requestRiskProfile call fetches once more instead of republishing.
                stateLiveData.setValue(new PpiViewState(PpiViewState.LoadState.DETAILS_LOADED,stateLiveData.getValue().details,stateLiveData.getValue().riskProfile));
                break;
        }
    }

    /**
     * Re-emits load state, details and risk profile only; choices, outcome and the other fields
     * reset because this constructor clears them. Nothing happens when the LiveData holds no
     * value.
     */
    public void republishState() {
        PpiViewState current = stateLiveData.getValue();
        if (current != null) {
            stateLiveData.setValue(new PpiViewState(current.loadState,current.details,current.riskProfile));
        }
    }

    /**
     * Fetches only from DETAILS_LOADED or RISKPROFILE_FAILED; ALL_LOADED republishes what is
     * loaded, and NOTHING_LOADED or DETAILS_FAILED ignore the call. Example: after details load,
     * this fetches, success moves to ALL_LOADED, and a second call only republishes.
     */
    public void requestRiskProfile(RisicoToolRequest requestObject) {
        PpiViewState current = stateLiveData.getValue();

        switch (current.loadState) {
            case NOTHING_LOADED:
                break;
            case DETAILS_LOADED:
                repository.fetchRiskProfile(responseListener, requestObject);
                break;
            case DETAILS_FAILED:
                break;
            case RISKPROFILE_FAILED:
                repository.fetchRiskProfile(responseListener, requestObject);
                break;
            case ALL_LOADED:
                stateLiveData.setValue(new PpiViewState(PpiViewState.LoadState.ALL_LOADED,stateLiveData.getValue().details,stateLiveData.getValue().riskProfile));
                break;
        }
    }
}
