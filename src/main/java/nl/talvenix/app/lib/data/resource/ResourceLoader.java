package nl.talvenix.app.lib.data.resource;

import android.annotation.SuppressLint;

import f.a.c0.a_2;
import f.a.p;
import f.a.w.e_2;

/**
 * Provide a Resource load mechanic
 */
public class ResourceLoader<T> {

    private final p<T> source;
    /**
     * The latest Resource is held here; observe() and refresh() both read and update it.
     */
    private final a_2<Resource<T>> stateSubject = a_2.b(1);

    /**
     * Initialize the loader.
     * @param source of data.
     */
    public ResourceLoader(p<T> source) {
        this.source = source
                .d()
                .f()
                .c();

        // The loader starts empty: not fresh, with no data and no error.
        emit(Resource.<T>empty());
    }

    /**
     * Observe the result
     * @return an observable which provides new data when updated.
     */
    public p<T> observe() {
        // A successful load replaces the state with fresh data. A failure keeps the previous data
        // and attaches the error.
        return stateSubject.c(1L)
                .a((f.a.w.h_2<Resource<T>>) Resource::isFresh)
                .b(Resource::getData)
                .b()
                .a(source.a((e_2<T>) data -> emit(Resource.success(data)))
                        .b(throwable -> emit(Resource.staleWithError(stateSubject.m(), throwable))));
    }

    /**
     * Trigger a refresh.
     */
    @SuppressLint("CheckResult")
    public void refresh() {

        // Keeps the last data but clears fresh and any error, marking the current value stale.
        emit(Resource.stale(stateSubject.m()));

        if(stateSubject.n()) {
            observe().a(t -> {},throwable -> {});
        }
    }

    @SuppressWarnings("WeakerAccess")
    private void emit(Resource<T> resource) {
        this.stateSubject.onNext(resource);
    }
}
