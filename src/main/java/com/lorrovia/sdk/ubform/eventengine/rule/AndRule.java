package com.lorrovia.sdk.ubform.eventengine.rule;

import com.lorrovia.sdk.ubform.eventengine.CampaignStatus;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * AndRule is a composite rule that triggers if all its child rules trigger.
 * It's equivalent to an AND operation, where all rules must trigger to trigger this one.
 */
public final class AndRule extends BaseRule implements Serializable {

    /**
     * Takes {@code enabled} as false when bit 2 of {@code mask} is set.
     */
    public AndRule(ArrayList<Rule> component, boolean enabled, int mask, DefaultConstructorMarker marker) {
        this(component, (mask & 2) != 0 ? false : enabled);
    }

    /**
     * Primary constructor initialize the component and enable parameter.
     * @param component the component or target of the rule.
     * @param enabled (YES): if rule is enabled we should consider it to trigger the flow even if no event has triggered yet.
     *                (NO): if rule is not enabled, we should first trigger this rule before we can trigger the flow.
     */
    public AndRule(ArrayList<Rule> component, boolean enabled) {
        super(RuleType.AND, component, enabled);
    }

    @Override
    public boolean isEquivalentTo(Rule rule) {
        // Only another AndRule can be equivalent; the base check then compares id, enabled flag,
        // type and child lists.
        if (rule instanceof AndRule) {
            return super.isEquivalentTo(rule);
        } else {
            return false;
        }
    }

    @Override
    public boolean evaluate(CampaignStatus event, HashMap<String, String> activeStatuses) {
        ArrayList<Rule> children = getChildRules();
        boolean allMet = true;
        for (Rule rule : children) {
            // A child counts as met if it triggers now or was already enabled. Every child gets a
            // triggerWith call for this event, so each one can be latched by it.
            if (!rule.triggerWith(event, activeStatuses) && !rule.isEnabled()) {
                // Note the not triggering child and keep going. Also takes into account that children can be enabled.
                allMet = false;
            }
        }
        // Also reached with an empty child list, which therefore always counts as met.
        return allMet;
    }
}
