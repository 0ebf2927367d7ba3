/*
 * Leaf rule met when the active-status map holds the required value under the status name; the
 * event argument is ignored, and once met, BaseRule.triggerWith keeps it enabled until reset.
 */
package com.lorrovia.sdk.ubform.eventengine.rule;

import com.lorrovia.sdk.ubform.eventengine.CampaignStatus;
import com.lorrovia.sdk.ubform.eventengine.model.NameValue;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A leaf rule representing a status name and its required value.
 */
public final class StatusRule extends BaseRule {

    private final NameValue status;

    public StatusRule(NameValue nameValue) {
        super(RuleType.LEAF, new ArrayList<Rule>(), false);
        status = nameValue;
    }

    public final NameValue getStatus() {
        return status;
    }

    @Override
    public boolean evaluate(CampaignStatus event, HashMap<String, String> activeStatuses) {
        // A missing key gives null, which matches only a null required value; for example
        // {"plan":"pro"} meets name "plan", value "pro".
        if (Intrinsics.areEqual(activeStatuses.get(status.getName()), status.getValue())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isEquivalentTo(Rule rule) {
        if (rule instanceof StatusRule) {
            // Compares only name and value, skipping id and enabled, so separately built rules
            // with the same pair are equivalent.
            return Intrinsics.areEqual(status.getName(), ((StatusRule) rule).status.getName()) && Intrinsics.areEqual(status.getValue(), ((StatusRule) rule).status.getValue());
        } else {
            return false;
        }
    }

    @Override
    public boolean containsEvent(CampaignStatus event) {
        // Carries no event, so event lookups never select it.
        return false;
    }
}
