package com.lorrovia.sdk.ubform.eventengine.wrapper;

import com.lorrovia.sdk.ubform.eventengine.rule.BaseRule;
import com.lorrovia.sdk.ubform.eventengine.rule.Rule;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

/**
 * Extends BaseRules and can only contain one child rule.
 */
public abstract class SingleRuleWrapper extends BaseRule implements Serializable {

    private final Rule rule;
    /**
     * Separate from the flag in BaseRule; isEnabled and setEnabled use this copy, so after
     * construction only this one changes.
     */
    private boolean enabled;

    /**
     * Takes {@code enabled} as false when bit 2 of {@code mask} is set.
     */
    public SingleRuleWrapper(Rule rule, boolean enabled, int mask, DefaultConstructorMarker marker) {
        this(rule, (mask & 2) != 0 ? false : enabled);
    }

    public final Rule getRule() {
        return rule;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public SingleRuleWrapper(Rule rule, boolean enabled) {
        // The wrapper takes its child's rule type and keeps that child as its only list entry, so
        // BaseRule's reset and containsEvent reach it.
        super(rule.getRuleType(), CollectionsKt.arrayListOf(rule), enabled);
        this.rule = rule;
        this.enabled = enabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
