/*
 * Reports a failed or cancelled pick by passing false to processing and then null to the result
 * callback, in that order, on whichever thread runs it.
 */
package nl.talvenix.app.ui.utils;

import kotlin.jvm.functions.Function1;

final class ProcessingFailureRunnable implements Runnable {
    final Function1 processing;
    final Function1 imageFileResult;

    @Override
    public final void run() {
        this.processing.invoke(false);
        this.imageFileResult.invoke(null);
    }

    ProcessingFailureRunnable(Function1 processing, Function1 imageFileResult) {
        this.processing = processing;
        this.imageFileResult = imageFileResult;
    }
}
