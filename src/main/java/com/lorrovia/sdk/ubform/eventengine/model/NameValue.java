/*
 * Immutable, serializable pair of a name and a string value. It defines no equals, so instances
 * compare by identity.
 */
package com.lorrovia.sdk.ubform.eventengine.model;

import java.io.Serializable;

public final class NameValue implements Serializable {

    private final String name;
    private final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }
}
