package com.lorrovia.sdk.ubform.eventengine.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * A value tagged with its type. The type is compared by identity, and the value by equality, where
 * both may be null.
 */
public final class TypedValue2 implements Serializable {

    private final Type2 type;

    private final String value;

    public enum Type2 {
        LANGUAGE("language");

        private final String value;

        Type2(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public TypedValue2(Type2 type, String value) {
        this.type = type;
        this.value = value;
    }

    public final Type2 getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TypedValue2)) {
            return false;
        }

        return this.type == ((TypedValue2) other).type && Intrinsics.areEqual((Object) this.value, (Object) ((TypedValue2) other).value);
    }

    /**
     * Requires a non-null type; a null value, which equals accepts, contributes zero to the
     * hash.
     */
    @Override
    public int hashCode() {
        return (this.type.hashCode() * 31) + (this.value == null ? 0 : this.value.hashCode());
    }

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        new Companion();
    }
}
