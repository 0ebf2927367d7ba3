/*
 * Converts targeting options between JSON and TargetingOptionsModel: parse reads the rule, id and
 * optional modification time, and toJson hands the model to the shared serializer.
 */
package com.lorrovia.sdk.ubform.util;

import com.lorrovia.sdk.ubform.eventengine.RuleParser;
import com.lorrovia.sdk.ubform.eventengine.TargetingOptionsModel;
import com.lorrovia.sdk.ubform.eventengine.rule.Rule;
import com.lorrovia.sdk.ubform.net.serializer.TargetingOptionsSerializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class TargetingOptionsParser {
    public static final TargetingOptionsParser INSTANCE = new TargetingOptionsParser();

    private TargetingOptionsParser() {
        //NOOP
    }

    public final TargetingOptionsModel parse(JSONObject item) throws JSONException {
        // Requires an options object holding a rule object; either one missing throws
        // JSONException.
        JSONObject ruleJson = item.getJSONObject("options").getJSONObject("rule");
        RuleParser ruleParser = RuleParser.INSTANCE;
        Rule rule = ruleParser.parse(ruleJson);
        // last_modified_at is optional and becomes null when absent, while id is required.
        String lastModifiedAt = item.has("last_modified_at") ? item.getString("last_modified_at") : null;
        String id = item.getString("id");
        return new TargetingOptionsModel(rule, id, lastModifiedAt);
    }

    public final JSONObject toJson(TargetingOptionsModel targetingOptions) {
        return TargetingOptionsSerializer.INSTANCE.serialize(targetingOptions);
    }
}
