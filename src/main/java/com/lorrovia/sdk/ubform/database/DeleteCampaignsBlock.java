/*
 * Deletes campaigns one id at a time and adds each deleted-row count into a shared IntRef, which
 * the caller reads after the transaction has run.
 */
package com.lorrovia.sdk.ubform.database;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.Iterator;
import java.util.List;

final class DeleteCampaignsBlock extends Lambda implements Function1 {
    final List campaignIds;
    final Ref.IntRef deletedCount;
    final SQLiteDatabase database;

    public final void execute(SQLiteDatabase it) {
        Iterator iterator = campaignIds.iterator();

        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            // _id is the primary key, so each delete removes at most one row: ids [a, missing, b]
            // leave the count at 2.
            deletedCount.element += database.delete("campaigns", "_id = ?", new String[]{id});
        }

    }

    @Override
    public Object invoke(Object o) {
        execute((SQLiteDatabase) o);
        // The result travels through deletedCount, so the block itself yields only Unit.
        return Unit.INSTANCE;
    }

    DeleteCampaignsBlock(List campaignIds, Ref.IntRef deletedCount, SQLiteDatabase database) {
        super(1);
        this.campaignIds = campaignIds;
        this.deletedCount = deletedCount;
        this.database = database;
    }
}
