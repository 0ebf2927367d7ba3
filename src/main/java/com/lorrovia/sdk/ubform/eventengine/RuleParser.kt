package com.lorrovia.sdk.ubform.eventengine

import com.lorrovia.sdk.ubform.eventengine.model.LanguageMatcher
import com.lorrovia.sdk.ubform.eventengine.model.NameValue
import com.lorrovia.sdk.ubform.eventengine.model.TypedValue
import com.lorrovia.sdk.ubform.eventengine.rule.AndRule
import com.lorrovia.sdk.ubform.eventengine.rule.EventRule
import com.lorrovia.sdk.ubform.eventengine.rule.Rule
import com.lorrovia.sdk.ubform.eventengine.rule.StatusMatcherRule
import com.lorrovia.sdk.ubform.eventengine.rule.StatusRule
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds a rule tree from its JSON, by "type":
 * "and" {"children": [...]}, "event" {"name"}, "status" {"name", "value"} (a custom variable),
 * "language" {"value"} (the device language, "nl" or "nl_NL").
 */
object RuleParser {
    @Throws(JSONException::class)
    fun parse(json: JSONObject): Rule = when (val type = json.getString("type")) {
        "and" -> {
            val children = json.getJSONArray("children")
            AndRule(ArrayList((0 until children.length()).map { parse(children.getJSONObject(it)) }), false)
        }
        "event" -> EventRule(json)
        "status" -> StatusRule(NameValue(json.getString("name"), json.getString("value")))
        "language" -> StatusMatcherRule(TypedValue(TypedValue.Type.LANGUAGE, json.getString("value")), LanguageMatcher())
        else -> throw JSONException("Unknown rule type $type")
    }
}
