/*
 * Callback that receives each event posted for its kind, including queued events replayed at
 * subscription.
 */
package com.lorrovia.sdk.ubform.eventbus;

public interface Subscriber {
    <T> void onEvent(BusEvent event, T eventData);
}
