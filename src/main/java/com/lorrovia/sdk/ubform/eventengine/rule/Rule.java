package com.lorrovia.sdk.ubform.eventengine.rule;

import com.lorrovia.sdk.ubform.eventengine.CampaignStatus;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An RuleInterface represents a rule that can be evaluated against objects
 */
public interface Rule extends Serializable {
    /**
     * Id for the rule. Uniquely identifies the rule. The Id of the rule does not depend on its content.
     * You should use it to identify a rule in a tree, not the hashcode or `isEquivalentTo`
     */
    String getId();

    /**
     * Type of the rule.
     */
    RuleType getRuleType();

    /**
     * The list of child rules, empty for leaf rules.
     */
    ArrayList<Rule> getChildRules();

    /**
     * Whether the rule counts as met; triggerWith can set it to true and reset clears it.
     */
    boolean isEnabled();

    void reset();

    /**
     * Returns true if the event triggers this rule or if the rule is already enabled.
     */
    boolean triggerWith(CampaignStatus event, HashMap<String, String> activeStatuses);

    /**
     * Returns true if rules are logically equivalent.
     */
    boolean isEquivalentTo(Rule rule);

    /**
     * Returns true if the rule contains the target event.
     */
    boolean containsEvent(CampaignStatus event);

    final class RuleDefaults {
        public static boolean isEquivalentTo(Rule thisRule, Rule rule) {
            // All four must hold: same id, same enabled flag, same type and equal child lists.
            // With BaseRule's random ids, two separately built rules pass only if they share an
            // id.
            return Intrinsics.areEqual(thisRule.getId(), rule.getId())
                    && thisRule.isEnabled() == rule.isEnabled()
                    && thisRule.getRuleType() == rule.getRuleType()
                    && childrenEqual(thisRule, thisRule.getChildRules(), rule.getChildRules());
        }

        private static boolean childrenEqual(Rule thisRule, ArrayList<Rule> children, ArrayList<Rule> other) {
            // ArrayList equality: same size and pairwise equal children in order, which recurses
            // through each child's equals.
            return Intrinsics.areEqual(children, other);
        }

        public static Pair<String, Object> toPair(Rule thisRule) {
            return null;
        }
    }

    Pair<String, Object> toPair();
}
