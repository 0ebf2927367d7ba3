/*
 * Routes posted events to one subscriber per event kind. Events posted before a subscriber exists
 * are queued and replayed, in post order, when one subscribes. The subscriber map and the queue
 * are static, so they are shared through the single INSTANCE.
 */
package com.lorrovia.sdk.ubform.eventbus;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class EventBusImpl implements EventBus {

    /**
     * Holds at most one subscriber per event. LinkedHashMap keeps subscription order.
     */
    private static final LinkedHashMap<BusEvent, Subscriber> subscribers = new LinkedHashMap<>();

    private static final ArrayList<EventBus.QueuedEvent<?>> queue = new ArrayList<>();

    public static final EventBusImpl INSTANCE = new EventBusImpl();

    private EventBusImpl() {
    }

    public ArrayList<EventBus.QueuedEvent<?>> getQueue() {
        return queue;
    }

    public LinkedHashMap<BusEvent, Subscriber> getSubscribers() {
        return subscribers;
    }

    public void subscribe(BusEvent event, Subscriber subscriber) {
        boolean notSubscribed;
        // A second subscribe for an event that already has a subscriber is ignored; the first one
        // stays until unsubscribe.
        if (!this.getSubscribers().containsKey(event)) {
            notSubscribed = true;
        } else {
            notSubscribed = false;
        }

        if (notSubscribed) {
            this.getSubscribers().put(event, subscriber);
            // Copies the queue before filtering, so the matching events can still be replayed
            // after they leave the live queue.
            Iterator<EventBus.QueuedEvent<?>> iterator = new ArrayList<>(this.getQueue()).iterator();

            // Filter the queue by the newly subscribed event
            CollectionsKt.removeAll(this.getQueue(), new EventFilter(event));

            EventBus.QueuedEvent<?> it;
            // The subscriber is already registered, so post delivers each replayed event directly
            // instead of queuing it again. For example, queue [A1, B1, A2] followed by
            // subscribe(A) delivers A1 then A2 and leaves [B1].
            while (iterator.hasNext()) {
                it = iterator.next();
                if (it.getEvent() == event) {
                    INSTANCE.post(it.getEvent(), it.getPayload());
                }
            }
        }

    }

    /**
     * After removal, later posts for this event are queued again until someone subscribes.
     */
    public void unsubscribe(BusEvent event) {
        this.getSubscribers().remove(event);
    }

    public <T> void post(BusEvent event, T eventData) {
        Subscriber subscriber = (Subscriber) this.getSubscribers().get(event);
        if (subscriber != null) {
            subscriber.onEvent(event, eventData);
        }

        // The queue has no size limit and is drained only by subscribe.
        if (subscriber == null) {
            this.getQueue().add(new EventBus.QueuedEvent(event, eventData));
        }

    }
}
