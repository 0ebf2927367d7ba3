/*
 * Subclasses supply the loader for their call, and loadNotificationStatus runs it through the
 * application's caching API. Every subscription goes into one CompositeDisposable that onCleared
 * clears, so a pending call stops posting once the ViewModel is gone.
 */
package nl.talvenix.app.common.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.lib.data.resource.ResourceLoader;
import nl.talvenix.app.network.api.ApiCache;

/**
 * A ViewModel that loads one notification call and posts Loading, then Response or Failure.
 */
public abstract class BaseRequest<T> extends ViewModel {

    private final MutableLiveData<LoadState<T>> notificationState = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract ResourceLoader<T> getNotificationCall(ApiCache api);

    public LiveData<LoadState<T>> getNotificationState() {
        return notificationState;
    }

    /**
     * Calling again adds another subscription next to any earlier one, and whichever finishes last
     * posts last.
     */
    public void loadNotificationStatus() {
        MijnTalvenixApplication.getInstance().useCachingApi(api -> {
            // Loading is posted only inside the callback, so the state stays unchanged until the
            // caching API calls back.
            notificationState.setValue(new LoadState.Loading<>(true));
            // Results are moved to the main thread because LiveData.setValue may only be called
            // there.
            disposables.add(getNotificationCall(api).observe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> notificationState.setValue(new LoadState.Response<>(response)),
                            error -> notificationState.setValue(new LoadState.Failure<>(error))));
        });
    }

    @Override
    protected void onCleared() {
        // clear() disposes every subscription but leaves the container usable.
        disposables.clear();
    }
}
