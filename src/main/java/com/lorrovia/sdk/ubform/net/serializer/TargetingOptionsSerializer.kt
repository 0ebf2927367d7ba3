/*
 * Turns targeting options into JSON by walking the rule tree recursively. An AND rule writes its
 * children in order, and each other known rule kind writes a type tag and its data. A null
 * last-modified value is left out.
 */
package com.lorrovia.sdk.ubform.net.serializer

import com.lorrovia.sdk.ubform.eventengine.TargetingOptionsModel
import com.lorrovia.sdk.ubform.eventengine.rule.AndRule
import com.lorrovia.sdk.ubform.eventengine.rule.EventRule
import com.lorrovia.sdk.ubform.eventengine.rule.Rule
import com.lorrovia.sdk.ubform.eventengine.rule.StatusMatcherRule
import com.lorrovia.sdk.ubform.eventengine.rule.StatusRule
import org.json.JSONArray
import org.json.JSONObject

/** Targeting options as {"id", "last_modified_at", "options": {"rule": ...}}, the rule as RuleParser reads it. */
object TargetingOptionsSerializer : Serializer<TargetingOptionsModel> {
    override fun serialize(value: TargetingOptionsModel): JSONObject = JSONObject()
        .put("id", value.id)
        .putOpt("last_modified_at", value.lastModifiedAt)
        .put("options", JSONObject().put("rule", rule(value.rule)))

    /**
     * Any Rule subclass not listed throws IllegalStateException, including one nested inside an
     * AND rule, so a single unsupported child stops the whole tree from being written.
     * StatusMatcherRule takes its type tag from its status type rather than from a fixed word.
     */
    private fun rule(rule: Rule): JSONObject = when (rule) {
        is AndRule -> JSONObject().put("type", "and").put("children", JSONArray(rule.childRules.map { rule(it) }))
        is EventRule -> rule.toPair().let { JSONObject().put("type", "event").put(it.first, it.second) }
        is StatusRule -> JSONObject().put("type", "status").put("name", rule.status.name).put("value", rule.status.value)
        is StatusMatcherRule -> JSONObject().put("type", rule.status.type.value).put("value", rule.status.value)
        else -> throw IllegalStateException("Rule type cannot be stored: " + rule.javaClass.simpleName)
    }
}
