package com.lorrovia.sdk.ubform.passiveform

import com.lorrovia.sdk.ubform.database.CampaignStore
import com.lorrovia.sdk.ubform.error.form.FormNotFoundException
import com.lorrovia.sdk.ubform.net.serializer.FormSerializer
import com.lorrovia.sdk.ubform.error.exception.FormParseException
import com.lorrovia.sdk.ubform.sdk.form.model.FormModel
import com.lorrovia.sdk.ubform.sdk.form.model.FormOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import org.json.JSONException
import org.json.JSONObject

/**
 * Pairs the service, which fetches and parses forms, with the dao, which keeps each form as a JSON
 * string under its form id.
 */
internal class PassiveFormStore(private val service: PassiveFormService, private val dao: CampaignStore) {

    /**
     * Rebuilds a form from the stored copy and is called only after fetching fails; any exception
     * thrown here leaves the flow instead of the fetch error.
     */
    private fun loadForm(formId: String, options: FormOptions?): FormModel {
        val formJson = dao.loadForm(formId)
        return when {
            // An empty stored string counts as no stored form, so it gives FormNotFoundException
            // without trying to parse.
            formJson.isNotEmpty() -> try {
                service.parseForm(formId, JSONObject(formJson), options)
            } catch (e: JSONException) {
                // Callers see FormParseException, not JSONException, for malformed stored JSON.
                throw FormParseException(e.localizedMessage)
            }
            else -> throw FormNotFoundException("Form not found")
        }
    }

    // Falls back to the locally stored form when fetching fails, and stores every form that is emitted.
    fun getForm(formId: String, options: FormOptions?): Flow<FormModel> = service.getForm(formId, options)
        .catch { emit(loadForm(formId, options)) }
        .onEach { dao.saveForm(formId, FormSerializer.serialize(it).toString()) }
}
