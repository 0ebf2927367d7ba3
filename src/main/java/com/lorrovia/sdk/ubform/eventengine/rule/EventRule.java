package com.lorrovia.sdk.ubform.eventengine.rule;

import com.lorrovia.sdk.ubform.eventengine.CampaignStatus;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EventRule is a simple rule that is identified as triggered when it is passed an event object that
 * they defined in their own rules and returns true when it matches.
 */
public final class EventRule extends BaseRule implements Serializable {

    private final CampaignStatus event;

    /**
     * Takes {@code enabled} as false when bit 2 of {@code mask} is set.
     */
    public EventRule(CampaignStatus evt, boolean enabled, int mask, DefaultConstructorMarker marker) {
        this(evt, (mask & 2) != 0 ? false : enabled);
    }

    /**
     * Primary constructor initialize the target and enable parameter.
     * @param evt the component or target of the rule.
     * @param enabled (YES): if rule is enabled we should consider it to trigger the flow even if no event has triggered yet.
     *                (NO): if rule is not enabled, we should first trigger this rule before we can trigger the flow.
     */
    public EventRule(CampaignStatus evt, boolean enabled) {
        // A leaf rule with an empty child list.
        super(RuleType.LEAF, new ArrayList<Rule>(), enabled);
        event = evt;
    }

    @Override
    public boolean isEquivalentTo(Rule rule) {
        if (!(rule instanceof EventRule)) {
            return false;
        } else if (!super.isEquivalentTo(rule)) {
            return false;
        } else {
            // Beyond the base check, the whole target CampaignStatus must be equal, not just its
            // name.
            return Intrinsics.areEqual(this.event, ((EventRule) rule).event);
        }
    }

    @Override
    public boolean evaluate(CampaignStatus event, HashMap<String, String> activeStatuses) {
        // Matching uses the event name only; other parts of the CampaignStatus play no part.
        return Intrinsics.areEqual(this.event.getName(), event.getName());
    }

    @Override
    public boolean containsEvent(CampaignStatus event) {
        return Intrinsics.areEqual(this.event.getName(), event.getName());
    }

    /**
     * Start - JSONSerialization protocol
     */

    public EventRule(JSONObject json) throws JSONException {
        // Mask 2 forces enabled to false, so rules read from JSON always start disabled. Only the
        // name field is read, and a missing name throws JSONException.
        this(new CampaignStatus(json.getString("name")), false, 2, null);
    }

    @Override
    public Pair<String, Object> toPair() {
        // Writes only the event name, the one field the JSON constructor reads back; the enabled
        // flag is not written.
        return TuplesKt.to("name", event.getName());
    }
}
