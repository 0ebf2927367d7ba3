package com.lorrovia.sdk.ubform.screenshot.tools;

import android.content.Context;
import android.view.View;

/** An annotation tool: a view laid over the screenshot, with its menu. */
public interface Tool<T> extends Undoable {
    ActionType getActionType();

    boolean isAttached();

    /** The client-behaviour key under which the number of drawings is reported. */
    String getNumberOfDrawingsKey();

    View getView();

    int getIcon();

    PaintItem getPaintItem();

    Menu<T> getMenu();

    View createView(Context context);

    void dispose();

    void onDetach();
}
