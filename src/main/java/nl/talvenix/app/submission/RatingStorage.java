/*
 * Provides the minimum app build from Firebase Remote Config. fetch completes once a fetch and the
 * following activate have both finished, whatever their outcome. getMinVersion chains that step
 * before reading the long value config_min_build_android, so it reads whatever value is active
 * afterwards, which is the previously active one when the fetch fails.
 */
package nl.talvenix.app.submission;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RatingStorage implements MinVersionSource {

    @Override
    public Single<Long> getMinVersion() {
        Single<Long> appVersion = Single.create(new SingleOnSubscribe<Long>() {
            @Override
            public final void subscribe(SingleEmitter<Long> emitter) {
                // Runs only after fetch completes, because andThen subscribes to this Single at
                // that point.
                long minAppVersion = RatingStorage.getRemoteConfig(RatingStorage.this).getLong("config_min_build_android");
                emitter.onSuccess(minAppVersion);
            }
        });
        Single<Long> result = fetch().andThen(appVersion).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    public Completable fetch() {
        Completable completable = Completable.create(new CompletableOnSubscribe() {
            @Override
            public final void subscribe(final CompletableEmitter emitter) {
                // Fetch the remote config (cached for an hour) and then apply it
                RatingStorage.getRemoteConfig(RatingStorage.this).fetch(3600L).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public final void onComplete(Task<Void> it) {
                        // Activate runs even when the fetch task failed, since this listener fires
                        // on any completion.
                        RatingStorage.getRemoteConfig(RatingStorage.this).activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                            @Override
                            public final void onComplete(Task<Boolean> it) {
                                // The Completable never signals an error, so a failed fetch or
                                // activate still lets the version be read.
                                emitter.onComplete();
                            }
                        });
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
        return completable;
    }

    public RatingStorage(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }


    private final FirebaseRemoteConfig remoteConfig;

    /**
     * Static accessor that the anonymous listeners use to reach the final config field.
     */
    public static final FirebaseRemoteConfig getRemoteConfig(RatingStorage ratingStorage) {
        return ratingStorage.remoteConfig;
    }
}
