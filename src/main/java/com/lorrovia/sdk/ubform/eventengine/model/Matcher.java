/*
 * Contract for a single test on a string, returning whether the string satisfies the
 * implementation's rule.
 */
package com.lorrovia.sdk.ubform.eventengine.model;

public interface Matcher {
    boolean matches(String str);
}
