package com.lorrovia.sdk.ubform.screenshot.tools;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Something whose last step can be undone; the listener hears whether there is anything left to undo. */
public interface Undoable {
    void undo();

    void setUndoListener(Function1<? super Boolean, Unit> listener);
}
