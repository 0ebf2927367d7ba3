/*
 * Page first and last flags are not written, because parseForm derives them from page position
 * again, and it recomputes pagination from the page types. Field values are left out, so a form
 * that is read back starts unanswered.
 */
package com.lorrovia.sdk.ubform.net.serializer

import com.lorrovia.sdk.ubform.sdk.form.model.FormModel
import org.json.JSONArray
import org.json.JSONObject

/** A form as the JSON PassiveFormService.parseForm reads (its definition, not the user's answers). */
internal object FormSerializer : Serializer<FormModel> {
    override fun serialize(value: FormModel): JSONObject {
        val colors = value.metadata.colors
        return JSONObject()
            .put("id", value.formId)
            .put("title", value.formTitle)
            .put("buttons", JSONObject().put("next", value.nextText).put("submit", value.lastPageText)
                .put("cancel", value.cancelText).put("close", value.endText))
            .put("colors", JSONObject().put("accent", hex(colors.accent)).put("text", hex(colors.text))
                .put("hint", hex(colors.hint)).put("primary", hex(colors.primaryColor))
                .put("secondary", hex(colors.secondaryColor)).put("background", hex(colors.background)))
            .put("font_size", value.metadata.fonts.textSize.toDouble())
            .put("pages", JSONArray(value.pages.map { page ->
                JSONObject().put("name", page.name).put("type", page.type).put("fields", JSONArray(page.fields.map {
                    // Uses the field type's JSON name, e.g. "star", which FieldType.from maps
                    // back.
                    JSONObject().put("id", it.id).put("type", it.fieldType.type).put("title", it.title)
                        .put("hint", it.hint).put("required", it.required)
                }))
            }))
    }

    /**
     * Eight hex digits keep the alpha channel: 0xFF336699 gives "#FF336699", which
     * Color.parseColor reads back unchanged.
     */
    private fun hex(color: Int) = String.format("#%08X", color)
}
