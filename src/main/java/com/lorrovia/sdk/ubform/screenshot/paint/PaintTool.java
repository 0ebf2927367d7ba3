/*
 * A paint tool that owns one ColorMenu and creates a new PaintView on each createView call. The
 * menu's events reach that view through an EventHandler, and the stored undo listener is passed on
 * to it. undo, getView and getPaintItem act on the current view and do nothing or return null
 * before createView or after dispose.
 */
package com.lorrovia.sdk.ubform.screenshot.paint;

import android.content.Context;
import android.view.View;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.screenshot.tools.ActionType;
import com.lorrovia.sdk.ubform.screenshot.tools.PaintItem;
import com.lorrovia.sdk.ubform.screenshot.tools.Tool;
import com.lorrovia.sdk.ubform.screenshot.tools.Undoable;
import com.lorrovia.sdk.ubform.sdk.form.model.ThemeColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaintTool implements Tool<PaintEvent>, Undoable {
    private PaintView paintView;
    private boolean attached;
    private final ActionType actionType;
    private final ColorMenu menu;
    private final String numberOfDrawingsKey;
    /**
     * Kept here so a listener set before any view exists can be applied when createView runs.
     */
    private Function1<? super Boolean, Unit> undoListener;

    public PaintTool(ThemeColors colors) {
        actionType = ActionType.DONE_AND_UNDO;
        menu = new ColorMenu(colors);
        numberOfDrawingsKey = "number_of_drawings";
        undoListener = value -> Unit.INSTANCE;
    }

    @Override
    public void setUndoListener(Function1<? super Boolean, Unit> value) {
        // Stores the listener and, if a view is live, passes it on right away.
        undoListener = value;
        if (paintView != null) {
            paintView.setUndoListener(value);
        }
    }

    @Override
    public ActionType getActionType() {
        return actionType;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public String getNumberOfDrawingsKey() {
        return numberOfDrawingsKey;
    }

    @Override
    public View getView() {
        return paintView;
    }

    @Override
    public void undo() {
        if (paintView != null) {
            paintView.undo();
        }
    }

    @Override
    public int getIcon() {
        return R.drawable.ub_ic_pencil;
    }

    @Override
    public PaintItem getPaintItem() {
        return paintView != null ? paintView.getPaintItem() : null;
    }

    public Function1<Boolean, Unit> getUndoListener() {
        return (Function1<Boolean, Unit>) undoListener;
    }

    @Override
    public ColorMenu getMenu() {
        return menu;
    }

    @Override
    public View createView(Context context) {
        // Only set here; dispose and onDetach leave it true.
        attached = true;
        PaintView view = new PaintView(context);
        paintView = view;
        if (paintView != null) {
            paintView.setUndoListener(getUndoListener());
        }
        // The listener receives false for the new, empty view.
        getUndoListener().invoke(false);
        // Replaces the menu listener on every call, so menu events go only to the newest view.
        getMenu().setSelectionListener(new EventHandler(view));
        return view;
    }

    @Override
    public void dispose() {
        if (paintView != null) {
            // Unhooks the listener before the view is dropped; afterwards getView and getPaintItem
            // return null.
            paintView.setUndoListener(null);
        }
        paintView = null;
    }

    @Override
    public void onDetach() {
        // Do nothing.
    }
}
