/*
 * Delivers a result either to a screen-bound handler with the activity as context, or to a
 * fallback handler with the application context. The choice depends on whether the app and that
 * activity are both resumed. The activity and foreground handler are held weakly, so a destroyed
 * screen is not kept alive and simply counts as not resumed. Either way, the handler runs on the
 * main thread.
 */
package nl.talvenix.app.ui.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.ref.WeakReference;

public class LifecycleSafeDispatcher<T, ForegroundHandle extends LifecycleSafeDispatcher.ResultCallback<T>, BackgroundHandle extends LifecycleSafeDispatcher.ResultCallback<T>> {
    private final WeakReference<ForegroundHandle> foregroundRef;
    private final BackgroundHandle backgroundHandle;
    private final Application application;
    private final WeakReference<AppCompatActivity> activityRef;

    public LifecycleSafeDispatcher(AppCompatActivity activity, ForegroundHandle foregroundHandle, Application application, BackgroundHandle backgroundHandle) {
        this.activityRef = new WeakReference<>(activity);
        this.foregroundRef = new WeakReference<>(foregroundHandle);
        this.application = application;
        this.backgroundHandle = backgroundHandle;
    }

    public void dispatch(T result) {
        AppCompatActivity activity = activityRef.get();
        ResultCallback<T> foregroundHandle = foregroundRef.get();

        boolean shouldSwitchThread = activity != null && foregroundHandle != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        // The state is checked again inside the posted task because the activity can pause or be
        // collected between posting and running; any failed check falls back to the background
        // handler.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && shouldSwitchThread) {
            activity.runOnUiThread(() -> {
                AppCompatActivity innerActivity = activityRef.get();

                ForegroundHandle innerForegroundHandle = foregroundRef.get();
                boolean resumed = innerActivity != null && innerForegroundHandle != null && innerActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && resumed) {
                    innerForegroundHandle.onResult(innerActivity, result);
                } else {
                    backgroundHandle.onResult(application, result);
                }
            });
        } else {
            // Posting to the main looper keeps the fallback on the main thread even when dispatch
            // is called from a worker thread.
            new Handler(Looper.getMainLooper()).post(() -> backgroundHandle.onResult(application, result));
        }
    }

    public interface ResultCallback<T> {
        void onResult(Context context, T data);
    }
}
