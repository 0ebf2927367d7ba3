/*
 * Leaf rule that ignores the incoming event and the active-status map, and asks its matcher
 * whether the stored TypedValue's value matches. Through BaseRule.triggerWith, a true result
 * latches the rule enabled until reset.
 */
package com.lorrovia.sdk.ubform.eventengine.rule;

import com.lorrovia.sdk.ubform.eventengine.CampaignStatus;
import com.lorrovia.sdk.ubform.eventengine.model.Matcher;
import com.lorrovia.sdk.ubform.eventengine.model.TypedValue;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A leaf rule matching a status value against a matcher.
 */
public final class StatusMatcherRule extends BaseRule {

    private final Matcher matcher;
    private final TypedValue status;

    public StatusMatcherRule(TypedValue nameValue, Matcher matcher) {
        // Starts disabled and has no children, as a leaf.
        super(RuleType.LEAF, new ArrayList<Rule>(), false);
        status = nameValue;
        this.matcher = matcher;
    }

    public final TypedValue getStatus() {
        return status;
    }

    @Override
    public boolean evaluate(CampaignStatus event, HashMap<String, String> activeStatuses) {
        return matcher.matches(status.getValue());
    }

    @Override
    public boolean isEquivalentTo(Rule rule) {
        // Equivalence needs the BaseRule checks (id, enabled flag, type, children) plus an equal
        // status; the matcher itself is not compared.
        if (!(rule instanceof StatusMatcherRule)) {
            return false;
        } else if (!super.isEquivalentTo(rule)) {
            return false;
        } else {
            return Intrinsics.areEqual(status, ((StatusMatcherRule) rule).status);
        }
    }

    @Override
    public boolean containsEvent(CampaignStatus event) {
        // Not tied to any event, so event lookups never select it.
        return false;
    }
}
