package com.lorrovia.sdk.ubform.flow.ext;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrovia.sdk.ubform.core.result.FormResult;
import com.lorrovia.sdk.ubform.sdk.form.FormBroadcasts;
import com.lorrovia.sdk.ubform.sdk.form.FormType;

public final class LocalBroadcastKt {

    /**
     * Sends the close broadcast with the given result
     */
    public static final void sendCloseFormBroadcast(Context context, FormType formType, FormResult formResult) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // get the close intent.
        LocalBroadcastManager.getInstance(context).sendBroadcast(FormBroadcasts.INSTANCE.getCloseFormIntent(formType, formResult));
    }
}
