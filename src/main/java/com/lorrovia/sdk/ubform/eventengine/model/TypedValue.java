/*
 * Immutable, serializable value tagged with a Type, whose only constant is LANGUAGE. Equality
 * covers both the type and the value.
 */
package com.lorrovia.sdk.ubform.eventengine.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class TypedValue implements Serializable {

    private final Type type;

    private final String value;

    public enum Type {
        /**
         * Each type carries a lowercase key, exposed through getValue.
         */
        LANGUAGE("language");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public TypedValue(Type type, String value) {
        this.type = type;
        this.value = value;
    }

    public final Type getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TypedValue)) {
            return false;
        }

        // Type is compared by reference, which is exact for enum constants, while the value
        // comparison accepts nulls.
        return this.type == ((TypedValue) other).type && Intrinsics.areEqual(this.value, ((TypedValue) other).value);
    }

    /**
     * Requires a non-null type; a null value, which equals accepts, contributes zero to the
     * hash.
     */
    @Override
    public int hashCode() {
        return (this.type.hashCode() * 31) + (this.value == null ? 0 : this.value.hashCode());
    }
}
