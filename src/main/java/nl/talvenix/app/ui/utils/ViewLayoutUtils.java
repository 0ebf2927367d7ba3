/*
 * Thin wrappers that attach and detach a global layout listener on a view's ViewTreeObserver,
 * picking the removal call by API level.
 */
package nl.talvenix.app.ui.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewLayoutUtils {

    public static void addGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // removeOnGlobalLayoutListener exists only from API 16, so older devices need the earlier
        // spelling removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= 16) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        } else {
            viewTreeObserver.removeGlobalOnLayoutListener(listener);
        }
    }
}
