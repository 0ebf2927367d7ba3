/*
 * Lists the two event kinds that key subscribers and queued events on the bus.
 */
package com.lorrovia.sdk.ubform.eventbus;

public enum BusEvent {
    SCREENSHOT_SELECTED,
    CLIENT_BEHAVIOR;
}
