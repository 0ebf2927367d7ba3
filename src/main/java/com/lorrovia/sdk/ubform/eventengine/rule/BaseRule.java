package com.lorrovia.sdk.ubform.eventengine.rule;

import com.lorrovia.sdk.ubform.eventengine.CampaignStatus;

import kotlin.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * This abstract class implements most of the behavior from a rule and is meant to be overridden by all
 * other (non-abstract) rules by implementing the logic and behavior unique to that rule.
 *
 * It is also used to declare leaf rules and composite rules. When a composite rule is needed, i.e.
 * all predicates contained in your tree structure, they can be initialized in this abstract class.
 */
public abstract class BaseRule implements Rule, Serializable {

    private final String id;
    private final RuleType ruleType;
    private final ArrayList<Rule> childRules;
    private boolean enabled;

    public BaseRule(RuleType ruleType, ArrayList<Rule> childRules, boolean enabled) {
        this.ruleType = ruleType;
        // The list is stored, not copied; changes made through getChildRules change this rule's
        // children.
        this.childRules = childRules;
        this.enabled = enabled;
        // A fresh random id per instance, so two rules built from the same arguments still differ
        // under the default isEquivalentTo.
        String uuid = UUID.randomUUID().toString();
        this.id = uuid;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        return id;
    }

    // Basic functions

    @Override
    public boolean equals(Object obj) {
        // Equality follows the runtime type's isEquivalentTo; anything that is not a Rule gives
        // false.
        if (obj instanceof Rule) {
            return isEquivalentTo((Rule) obj);
        } else {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Pair<String, Object> toPair() {
        return RuleDefaults.toPair(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList<Rule> getChildRules() {
        return childRules;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RuleType getRuleType() {
        return ruleType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEquivalentTo(Rule rule) {
        return RuleDefaults.isEquivalentTo(this, rule);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // The value changes whenever the enabled flag changes through triggerWith, setEnabled or
        // reset.
        int resultat = getRuleType().hashCode();
        resultat = 31 * resultat + getChildRules().hashCode();
        resultat = 31 * resultat + ((Boolean) isEnabled()).hashCode();
        resultat = 31 * resultat + getId().hashCode();
        return resultat;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        // Disables this rule first, then resets each child in turn, so the whole subtree must be
        // met again.
        setEnabled(false);
        Iterator<Rule> iterator = getChildRules().iterator();
        while (iterator.hasNext()) {
            iterator.next().reset();
        }
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean triggerWith(CampaignStatus event, HashMap<String, String> activeStatuses) {
        // Latching: once enabled, evaluate is not called again until reset, so later events cannot
        // switch the rule off.
        if (!isEnabled()) {
            setEnabled(evaluate(event, activeStatuses));
        }
        return isEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean containsEvent(CampaignStatus event) {
        // True if any child contains the event; a rule with no children gives false unless it
        // overrides this.
        for (Rule child : getChildRules()) {
            if (child.containsEvent(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If it is a composite rule then it is met if all its children rule are met,
     * if it's a leaf rule, the rule is met only if its target is met
     *
     * @param event The event to be checked against the target
     * @param activeStatuses The currently active statuses
     * @return true if the rule is met, false otherwise
     */
    public abstract boolean evaluate(CampaignStatus event, HashMap<String, String> activeStatuses);
}
