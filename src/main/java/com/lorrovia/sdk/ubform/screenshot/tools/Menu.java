package com.lorrovia.sdk.ubform.screenshot.tools;

import android.content.Context;
import android.view.View;

/** The toolbar of a screenshot tool; it emits events of type T. */
public interface Menu<T> {
    View createView(Context context);

    enum Position {
        TOP,
        BOTTOM
    }
}
