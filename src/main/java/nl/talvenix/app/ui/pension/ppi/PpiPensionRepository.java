/*
 * Wraps the PPI pension API calls in one shared instance and reports each outcome to a PpiCallback
 * on the Android main thread. Each request method subscribes once and turns the emitted response
 * or error into a typed result object. That result is either SUCCESS with the response or FAILURE
 * with a null payload. Detail and risk profile reads go through the application's caching API.
 * Question, outcome and confirmation posts go through its caching repository, where a null or
 * incomplete response also counts as failure.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.models.pension.ppi_pension.ConfirmResponse.FinalResponse;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.models.pension.ppi_pension.Questions.Question;
import nl.talvenix.app.models.pension.ppi_pension.QuestionsOutcome.ResultOutcome;
import nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest.RisicoToolRequest;
import nl.talvenix.app.models.pension.ppi_pension.risk_profile_response.RiskProfileDetails;

import org.json.JSONObject;

/**
 * Contains no business logic, simply wraps the API calls and messages the callback accordingly.
 */
public class PpiPensionRepository
{

  /**
   * One overload per result type; the repository calls the one matching the object it builds, so
   * an implementation must handle all five.
   */
  public interface PpiCallback
  {
    void onResult(ConfirmResult result);

    void onResult(OutcomeResult o);

    void onResult(DetailsResult o);

    void onResult(RiskProfileResult o);

    void onResult(QuestionResult o);
  }

  /**
   * The holder class is initialised on the first call, so Java class initialisation creates the
   * single instance lazily and thread-safely.
   */
  public static PpiPensionRepository getInstance()
  {
    return SingletonHolder.INSTANCE;
  }

  private static class SingletonHolder
  {
    private static final PpiPensionRepository INSTANCE = new PpiPensionRepository();
  }

  @SuppressLint("CheckResult")
  public void fetchRiskProfile(final PpiCallback callback, RisicoToolRequest request)
  {
    // The Disposable from subscribe is not kept, which is why the CheckResult lint check is
    // suppressed; an error becomes FAILURE with no details.
    MijnTalvenixApplication.getInstance().useCachingApi(ppi -> ppi.getRiskProfile(request).observe().observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> callback.onResult(new RiskProfileResult(RiskProfileResult.RiskProfileStatus.SUCCESS, response)),
            error -> callback.onResult(new RiskProfileResult(RiskProfileResult.RiskProfileStatus.FAILURE, null))));
  }

  @SuppressLint("CheckResult")
  public void loadPensionDetails(PpiCallback callback)
  {
    MijnTalvenixApplication.getInstance()
        .useCachingApi(ppi -> ppi.getPpiDetails()
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> callback.onResult(new DetailsResult(DetailsResult.DetailsStatus.SUCCESS, response)),
                error -> callback.onResult(new DetailsResult(DetailsResult.DetailsStatus.FAILURE, null))));
  }

  /**
   * A null response is reported as FAILURE, just like an error.
   */
  public void loadResultOutcome(PpiCallback callback, JSONObject request)
  {
    MijnTalvenixApplication.getInstance().getCachingRepository()
        .postQuestionOutcome(request)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
              if (response != null)
              {
                callback.onResult(new OutcomeResult(OutcomeResult.OutcomeStatus.SUCCESS, response));
              }
              else
              {
                callback.onResult(new OutcomeResult(OutcomeResult.OutcomeStatus.FAILURE, null));
              }
        },
            error -> callback.onResult(new OutcomeResult(OutcomeResult.OutcomeStatus.FAILURE, null)));
  }

  /**
   * Private, so getInstance is the only way to obtain the repository.
   */
  private PpiPensionRepository()
  {
  }

  @SuppressLint("CheckResult")
  public void saveRiskProfile(PpiCallback callback, RisicoToolRequest request)
  {
    // Both outcomes come back through the same RiskProfileResult overload as fetchRiskProfile, so
    // a callback cannot tell a save from a fetch by the result alone.
    MijnTalvenixApplication.getInstance().useCachingApi(ppi -> ppi.getRiskProfileUncached(request)
        .observe()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> callback.onResult(new RiskProfileResult(RiskProfileResult.RiskProfileStatus.SUCCESS, response)),
            error -> callback.onResult(new RiskProfileResult(RiskProfileResult.RiskProfileStatus.FAILURE, null))));
  }

  /**
   * Posts the confirmation JSON; both a null response and an error yield FAILURE.
   */
  public void confirmPension(PpiCallback callback, JSONObject object)
  {
    MijnTalvenixApplication.getInstance().getCachingRepository()
        .postPensionConfirm(object)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response != null)
          {
            callback.onResult(new ConfirmResult(ConfirmResult.ConfirmStatus.SUCCESS, response));
          }
          else
          {
            callback.onResult(new ConfirmResult(ConfirmResult.ConfirmStatus.FAILURE, null));
          }
        },
        error -> callback.onResult(new ConfirmResult(ConfirmResult.ConfirmStatus.FAILURE, null)));
  }

  public void fetchQuestion(PpiCallback callback, JSONObject request)
  {
    MijnTalvenixApplication.getInstance().getCachingRepository()
        .postQuestion(request)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          // A response without results is reported as FAILURE with no question instead of being
          // passed on.
          if (hasValidResults(response))
          {
            callback.onResult(new QuestionResult(QuestionResult.QuestionStatus.SUCCESS, response));
          }
          else
          {
            callback.onResult(new QuestionResult(QuestionResult.QuestionStatus.FAILURE, null));
          }
     }, error -> callback.onResult(new QuestionResult(QuestionResult.QuestionStatus.FAILURE, null)));
  }

  boolean hasValidResults(Question question)
  {
    // True only when the question and its results are present; assumes getQuestionResponse is
    // non-null whenever the question is.
    return question != null && question.getQuestionResponse().getResults() != null;
  }

  /**
   * Result of loading the risk profile.
   */
  public static class RiskProfileResult
  {
    /**
     * Status result.
     */
    @NonNull public final RiskProfileStatus status;
    /**
     * Risk profile, only present if {@link #status} is {@link RiskProfileStatus#SUCCESS}
     */
    @Nullable public final RiskProfileDetails riskProfile;

    /**
     * Every caller in this class passes a null response with FAILURE.
     */
    RiskProfileResult(@NonNull RiskProfileStatus status, @Nullable RiskProfileDetails response)
    {
      this.riskProfile = response;
      this.status = status;
    }

    /**
     * Status of loaded risk profile
     */
    public enum RiskProfileStatus
    {
      /**
       * Successfully loaded risk profile.
       */
      SUCCESS,

      /**
       * Loading the risk profile failed for some reason.
       */
      FAILURE
    }
  }

  /**
   * Result of loading the details.
   */
  public static class DetailsResult
  {
    /**
     * Status result.
     */
    @NonNull public final DetailsStatus status;
    /**
     * Details profile. If Null, a general error has occurred.
     */
    @Nullable public final PPIDetails details;

    DetailsResult(@NonNull DetailsStatus status, @Nullable PPIDetails result)
    {
      this.details = result;
      this.status = status;
    }

    /**
     * Status of loaded details
     */
    public enum DetailsStatus
    {
      /**
       * Successfully loaded details.
       */
      SUCCESS,

      /**
       * Loading the details failed for some reason.
       */
      FAILURE
    }
  }

  /**
   * Result of fetchQuestion; SUCCESS means hasValidResults held for the question.
   */
  public static class QuestionResult
  {
    /**
     * Status result.
     */
    @NonNull public final QuestionStatus status;
    /**
     * Question, only present if {@link #status} is {@link QuestionStatus#SUCCESS}
     */
    @Nullable public final Question question;

    QuestionResult(@NonNull QuestionStatus status, @Nullable Question answer)
    {
      this.question = answer;
      this.status = status;
    }

    /**
     * Status of loaded question
     */
    public enum QuestionStatus
    {
      /**
       * Successfully loaded question.
       */
      SUCCESS,

      /**
       * Loading the question failed for some reason.
       */
      FAILURE
    }
  }

  /**
   * Result of loadResultOutcome; SUCCESS means the posted outcome came back non-null.
   */
  public static class OutcomeResult
  {
    /**
     * Status result.
     */
    @NonNull public final OutcomeStatus status;
    /**
     * Outcome, only present if {@link #status} is {@link OutcomeStatus#SUCCESS}
     */
    @Nullable public final ResultOutcome outcome;

    OutcomeResult(@NonNull OutcomeStatus status, @Nullable ResultOutcome answer)
    {
      this.outcome = answer;
      this.status = status;
    }

    /**
     * Status of loaded outcome
     */
    public enum OutcomeStatus
    {
      /**
       * Successfully loaded outcome.
       */
      SUCCESS,

      /**
       * Loading the outcome failed for some reason.
       */
      FAILURE
    }
  }

  /**
   * Result of confirmPension; response is non-null only when status is SUCCESS.
   */
  public static class ConfirmResult {
    @NonNull public final ConfirmStatus status;
    @Nullable public final FinalResponse response;

    ConfirmResult(@NonNull ConfirmStatus status, @Nullable FinalResponse answer)
    {
      this.response = answer;
      this.status = status;
    }

    /**
     * Status of the confirmation
     */
    public enum ConfirmStatus
    {
      /**
       * Successfully confirmed.
       */
      SUCCESS,

      /**
       * Confirming failed for some reason.
       */
      FAILURE
    }
  }
}
