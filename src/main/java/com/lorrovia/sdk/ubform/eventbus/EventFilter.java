/*
 * Predicate matching queued events of one kind, which EventBusImpl.subscribe uses to remove those
 * events from the live queue.
 */
package com.lorrovia.sdk.ubform.eventbus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EventFilter extends Lambda implements Function1 {
    final BusEvent event;

    EventFilter(BusEvent event) {
        super(1);
        this.event = event;
    }

    public final boolean matches(EventBus.QueuedEvent<?> it) {
        return it.getEvent() == this.event;
    }

    @Override
    public Object invoke(Object o) {
        // Boxes the boolean, because removeAll consumes a Function1 returning Boolean.
        return matches((EventBus.QueuedEvent<?>) o);
    }
}
