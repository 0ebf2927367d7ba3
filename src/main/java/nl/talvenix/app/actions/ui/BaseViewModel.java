package nl.talvenix.app.actions.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function1;
import nl.talvenix.app.network.api.ApiCache;

/**
 * View model that runs its requests against the ApiCache it was given and disposes them when it
 * is cleared.
 */
public abstract class BaseViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ApiCache apiCache;

    public void setApi(ApiCache apiCache) {
        this.apiCache = apiCache;
    }

    public ApiCache getApiCache() {
        return apiCache;
    }

    /** Starts a request with the ApiCache set through setApi and keeps it until onCleared. */
    public void runWithApi(Function1<ApiCache, Disposable> request) {
        disposables.add(request.invoke(apiCache));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
