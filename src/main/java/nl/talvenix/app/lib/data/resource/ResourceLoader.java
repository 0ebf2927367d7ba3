/*
 * Caches the latest result of a Single and reloads it on demand, publishing each state as a
 * Resource through a replay subject that holds one value.
 */
package nl.talvenix.app.lib.data.resource;

import android.annotation.SuppressLint;

import io.reactivex.subjects.ReplaySubject;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/**
 * Provide a Resource load mechanic
 */
public class ResourceLoader<T> {

    private final Single<T> source;
    private final ReplaySubject<Resource<T>> stateSubject = ReplaySubject.createWithSize(1);

    /**
     * Initialize the loader.
     * @param source of data.
     */
    public ResourceLoader(Single<T> source) {
        // Overlapping subscribers share one upstream run; once that run ends, the next
        // subscription runs the source again.
        this.source = source
                .toObservable()
                .share()
                .firstOrError();

        // Seeds the subject so that getValue is never null when stale or staleWithError copy its
        // data.
        emit(Resource.<T>empty());
    }

    /**
     * Observe the result
     * @return an observable which provides new data when updated.
     */
    public Single<T> observe() {
        // Returns cached data when the latest state is fresh and loads otherwise; a failed load
        // keeps the previous data and records the error.
        return stateSubject.take(1L)
                .filter((io.reactivex.functions.Predicate<Resource<T>>) Resource::isFresh)
                .map(Resource::getData)
                .firstElement()
                .switchIfEmpty(source.doOnSuccess((Consumer<T>) data -> emit(Resource.success(data)))
                        .doOnError(throwable -> emit(Resource.staleWithError(stateSubject.getValue(), throwable))));
    }

    /**
     * Trigger a refresh.
     */
    @SuppressLint("CheckResult")
    public void refresh() {

        // Marking the state stale makes the next observe call load again and drops any stored
        // error.
        emit(Resource.stale(stateSubject.getValue()));

        if(stateSubject.hasObservers()) {
            observe().subscribe(t -> {},throwable -> {});
        }
    }

    @SuppressWarnings("WeakerAccess")
    private void emit(Resource<T> resource) {
        this.stateSubject.onNext(resource);
    }
}
