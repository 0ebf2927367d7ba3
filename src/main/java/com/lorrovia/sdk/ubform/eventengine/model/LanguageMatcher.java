/*
 * Tests whether a language string matches the language of the device's default locale. Only inputs
 * of 2 or 5 characters can match, and all instances are interchangeable.
 */
package com.lorrovia.sdk.ubform.eventengine.model;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Locale;

public final class LanguageMatcher implements Matcher, Serializable {

    @Override
    public boolean matches(String data) {
        boolean result = false;
        int dataLength = data.length();
        // A 2-character input such as "en" is compared directly with the default locale's
        // language. Any length other than 2 or 5, including empty, returns false.
        if (dataLength == 2) {
            Locale locale = Locale.getDefault();
            if (Intrinsics.areEqual(data, locale.getLanguage())) {
                result = true;
            }
        } else if (dataLength == 5) {
            // Locale tag such as "en_US": only the part before '_' is compared
            String language = StringsKt.substringBefore(data, '_', data);
            Locale locale = Locale.getDefault();
            result = Intrinsics.areEqual(language, locale.getLanguage());
        }
        return result;
    }

    @Override
    public int hashCode() {
        // The matcher carries no state, so every instance is equal to every other and shares one
        // hash.
        return LanguageMatcher.class.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LanguageMatcher;
    }
}
