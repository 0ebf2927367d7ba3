package nl.talvenix.app.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.models.api.FeedbackResponse;
import nl.talvenix.app.network.api.AppConfigClient;
import nl.talvenix.app.services.feedback.models.Android;
import nl.talvenix.app.services.feedback.models.FeedbackSource;
import timber.log.Timber;

/**
 * Entry to in-app feedback: the store-rating prompt ({@link #getRatingStore()}), the login count
 * ({@link #getSession()}) and the per-screen feedback forms ({@link #getFeedbackStore(String)}).
 * All state lives in the "feedback" SharedPreferences, so any number of instances agree; the
 * settings come from the app-config host (feedback/generic.json) through {@link #promptFeedback}.
 */
public final class FeedbackManager {

    /** Source ids: the keys of the sources in the settings file. */
    public static final String WIRE_TRANSFER = "feedbackWireTransfer";
    public static final String DAMAGE_CLAIM = "feedbackDamageClaim";
    public static final String BOUWDEPOT = "feedbackBouwdepot";

    static final String PREFERENCES = "feedback";
    static final String KEY_SETTINGS = "settings";
    static final String KEY_LOGIN_COUNT = "login_count";
    static final String KEY_RATING_STATE = "rating_state";

    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;
    private RatingStore ratingStore;

    private FeedbackManager(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static FeedbackManager create(MijnTalvenixApplication application) {
        return new FeedbackManager(application);
    }

    /**
     * Fetches the feedback settings from the app-config host and stores them for the next checks.
     * A failed fetch keeps the stored settings.
     */
    public void promptFeedback(Context context) {
        AppConfigClient client = MijnTalvenixApplication.fromContext(context).getApiRepository();
        if (client == null) {
            return;
        }
        client.getAppConfigService().getFeedback()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        settings -> preferences.edit().putString(KEY_SETTINGS, GSON.toJson(settings)).apply(),
                        error -> Timber.w(error, "feedback settings not loaded"));
    }

    /** The same store for the life of this manager, so setState and save meet. */
    public RatingStore getRatingStore() {
        if (ratingStore == null) {
            ratingStore = new RatingStore(preferences);
        }
        return ratingStore;
    }

    public FeedbackSession getSession() {
        return new FeedbackSession(preferences);
    }

    /**
     * The store of one success screen: {@link #WIRE_TRANSFER}, {@link #DAMAGE_CLAIM} or
     * {@link #BOUWDEPOT}.
     */
    public FeedbackStore getFeedbackStore(String sourceId) {
        if (!WIRE_TRANSFER.equals(sourceId) && !DAMAGE_CLAIM.equals(sourceId) && !BOUWDEPOT.equals(sourceId)) {
            throw new IllegalArgumentException("unknown feedback source " + sourceId);
        }
        return new FeedbackStore(preferences, sourceId);
    }

    /** The stored Android settings; an empty object (everything off) when none were fetched. */
    static Android readSettings(SharedPreferences preferences) {
        String json = preferences.getString(KEY_SETTINGS, null);
        FeedbackResponse response = json == null ? null : GSON.fromJson(json, FeedbackResponse.class);
        Android android = response == null || response.getAskReviews() == null ? null : response.getAskReviews().getAndroid();
        return android != null ? android : new Android();
    }

    static FeedbackSource getSource(Android settings, String sourceId) {
        switch (sourceId) {
            case WIRE_TRANSFER:
                return settings.getFeedbackWireTransfer();
            case DAMAGE_CLAIM:
                return settings.getFeedbackDamageClaim();
            case BOUWDEPOT:
                return settings.getFeedbackBouwdepot();
            default:
                return null;
        }
    }
}
