/*
 * Fetches a form definition with a GET request, builds a FormModel from the returned JSON and then
 * applies the caller's FormOptions. The overloads without a type use the passive feedback form
 * type. Parsing fills in texts, theme colours, font size and pages, with defaults for most missing
 * keys. It throws on a missing pages array, on a field without a type, or on a colour that
 * Color.parseColor cannot read.
 */
package com.lorrovia.sdk.ubform.passiveform

import android.graphics.Color
import com.lorrovia.sdk.ubform.core.page.model.PageModel
import com.lorrovia.sdk.ubform.error.form.FormNotFoundException
import com.lorrovia.sdk.ubform.field.text.FieldType
import com.lorrovia.sdk.ubform.flow.ext.executeRequest
import com.lorrovia.sdk.ubform.flow.ext.serviceFlow
import com.lorrovia.sdk.ubform.image.field.model.ScreenshotField
import com.lorrovia.sdk.ubform.image.field.model.base.FieldModel
import com.lorrovia.sdk.ubform.net.QueuedRequest
import com.lorrovia.sdk.ubform.net.request.HttpClient
import com.lorrovia.sdk.ubform.sdk.form.FormType
import com.lorrovia.sdk.ubform.sdk.form.model.FormField
import com.lorrovia.sdk.ubform.sdk.form.model.FormModel
import com.lorrovia.sdk.ubform.sdk.form.model.FormOptions
import com.lorrovia.sdk.ubform.sdk.form.model.ThemeColors
import com.lorrovia.sdk.ubform.sdk.form.model.ThemeFonts
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/** Loads form definitions from the forms service (GET {base}forms/{id}) and reads their JSON. */
internal class PassiveFormService(private val client: HttpClient, private val baseUrl: String) {

    fun getForm(id: String, options: FormOptions?): Flow<FormModel> = getForm(id, options, FormType.PASSIVE_FEEDBACK)

    /**
     * baseUrl is joined directly to "forms/", so it has to end with a slash. The second lambda
     * turns a failed response into FormNotFoundException, which names the status code or, when
     * there is no status, the URL.
     */
    fun getForm(id: String, options: FormOptions?, type: FormType): Flow<FormModel> =
        client.executeRequest(QueuedRequest(baseUrl + "forms/" + id, "GET", null))
            .serviceFlow({ parseForm(id, JSONObject(it.body), options, type) },
                { throw FormNotFoundException("Form $id not loaded (${it.statusCode ?: it.url})") })

    fun parseForm(id: String, json: JSONObject, options: FormOptions?): FormModel =
        parseForm(id, json, options, FormType.PASSIVE_FEEDBACK)

    private fun parseForm(id: String, json: JSONObject, options: FormOptions?, type: FormType): FormModel {
        val form = FormModel(type)
        form.formId = id
        // optString gives "" for a missing key, so absent titles and button labels become empty
        // strings, not null.
        form.formTitle = json.optString("title")
        val buttons = json.optJSONObject("buttons") ?: JSONObject()
        form.nextText = buttons.optString("next")
        form.lastPageText = buttons.optString("submit")
        form.cancelText = buttons.optString("cancel")
        form.endText = buttons.optString("close")
        val colors = json.optJSONObject("colors") ?: JSONObject()
        val defaults = ThemeColors()
        form.metadata = FormField(
            ThemeColors(color(colors, "accent", defaults.accent), color(colors, "text", defaults.text), color(colors, "hint", defaults.hint),
                color(colors, "primary", defaults.primaryColor), color(colors, "secondary", defaults.secondaryColor), color(colors, "background", defaults.background)),
            ThemeFonts(json.optDouble("font_size", 16.0).toFloat())
        )
        val pages = json.getJSONArray("pages")
        form.pages = (0 until pages.length()).map { i ->
            val page = pages.getJSONObject(i)
            val fields = page.optJSONArray("fields")
            // A page without a type counts as "form", and a page without fields gets an empty
            // list; fields!! never runs then, because the range is empty. With three pages, page 0
            // is first and page 2 is last; a single page is both.
            PageModel(page.optString("name"), page.optString("type", "form"),
                (0 until (fields?.length() ?: 0)).map { field(fields!!.getJSONObject(it)) },
                i == 0, i == pages.length() - 1)
        }
        // Pagination needs more than one "form" page: the types form, form, end give true, while
        // form, end give false.
        form.paginated = form.pages.count { it.type == "form" } > 1
        form.applyChanges(options ?: FormOptions())
        return form
    }

    private fun field(json: JSONObject): FieldModel {
        // An unknown type name falls back to PARAGRAPH, while a missing type key throws.
        val type = FieldType.from(json.getString("type"))
        val id = json.optString("id")
        val title = json.optString("title")
        val required = json.optBoolean("required")
        return if (type == FieldType.SCREENSHOT) ScreenshotField(id, title, required)
        else FieldModel(type, id, title, json.optString("hint"), required)
    }

    private fun color(json: JSONObject, key: String, default: Int): Int =
        if (json.has(key)) Color.parseColor(json.getString(key)) else default
}
