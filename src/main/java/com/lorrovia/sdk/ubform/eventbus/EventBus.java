/*
 * Declares the bus type and its QueuedEvent value, which pairs an event kind with its payload so
 * that EventBusImpl can hold the event until a subscriber arrives. QueuedEvent follows value
 * semantics: equals, hashCode and toString all derive from the event and the payload.
 */
package com.lorrovia.sdk.ubform.eventbus;

import kotlin.jvm.internal.Intrinsics;

public interface EventBus {

    public final class QueuedEvent<T> {
        private final BusEvent event;
        private final T payload;

        public final BusEvent getEvent() {
            return this.event;
        }

        public final T getPayload() {
            return this.payload;
        }

        public QueuedEvent(BusEvent event, T payload) {
            this.event = event;
            this.payload = payload;
        }

        public String toString() {
            return "QueuedBusEvent(event=" + this.event + ", payload=" + this.payload + ")";
        }

        /**
         * Computes 31 * hash(event) + hash(payload), with null counting as 0. For example, a null
         * payload gives 31 times the event's hash. This keeps the hash consistent with equals.
         */
        public int hashCode() {
            BusEvent busEvent = this.event;
            int result = (busEvent != null ? busEvent.hashCode() : 0) * 31;
            Object payloadValue = this.payload;
            return result + (payloadValue != null ? payloadValue.hashCode() : 0);
        }

        /**
         * An identical reference returns true at once. Otherwise both event and payload must be
         * equal under Intrinsics.areEqual, which accepts nulls on either side.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof EventBus.QueuedEvent) {
                    EventBus.QueuedEvent<?> queuedEvent = (EventBus.QueuedEvent<?>) other;
                    if (Intrinsics.areEqual(this.event, queuedEvent.event) && Intrinsics.areEqual(this.payload, queuedEvent.payload)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }
    }
}
