package com.lorrovia.sdk.ubform

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.core.banner.BannerPosition
import com.lorrovia.sdk.ubform.core.result.FormResult
import com.lorrovia.sdk.ubform.database.CampaignStore
import com.lorrovia.sdk.ubform.di.GlobalContainer
import com.lorrovia.sdk.ubform.eventengine.CampaignModel
import com.lorrovia.sdk.ubform.eventengine.CampaignStatus
import com.lorrovia.sdk.ubform.flow.ext.ScreenshotFieldKt
import com.lorrovia.sdk.ubform.flow.ext.executeRequest
import com.lorrovia.sdk.ubform.flow.ext.serviceFlow
import com.lorrovia.sdk.ubform.image.ImageSource
import com.lorrovia.sdk.ubform.image.model.ImageType
import com.lorrovia.sdk.ubform.net.QueuedRequest
import com.lorrovia.sdk.ubform.net.SubmissionQueue
import com.lorrovia.sdk.ubform.net.request.HttpClient
import com.lorrovia.sdk.ubform.net.request.RequestAdapter
import com.lorrovia.sdk.ubform.net.request.VolleyHttpClient
import com.lorrovia.sdk.ubform.passiveform.PassiveFormService
import com.lorrovia.sdk.ubform.passiveform.PassiveFormStore
import com.lorrovia.sdk.ubform.sdk.form.FormFragment
import com.lorrovia.sdk.ubform.sdk.form.FormType
import com.lorrovia.sdk.ubform.sdk.form.model.FormOptions
import com.lorrovia.sdk.ubform.util.TargetingOptionsParser
import com.lorrovia.sdk.ubform.util.UbLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import com.lorrovia.sdk.ubform.database.CampaignStatus as StoredStatus
import com.lorrovia.sdk.ubform.sdk.form.FormClient

/**
 * The SDK's entry: initialisation (campaigns of the app fetched and stored, queued submissions
 * sent again), logging, custom variables, events that show a matching campaign's form once, and
 * feedback forms loaded for the app (from the service, or the stored copy when offline).
 * Network answers arrive on the main thread; the work runs there too.
 */
object Lorrovia {
    internal var appId: String? = null
        private set
    internal val customVariables = HashMap<String, Any>()
    private var fragmentManager: FragmentManager? = null
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private const val CAMPAIGN_TAG = "lorrovia_campaign"

    private val campaignCloser = object : FormCallback {
        override fun onFormClosed(result: FormResult) {
            val fm = fragmentManager ?: return
            fm.findFragmentByTag(CAMPAIGN_TAG)?.let { fm.beginTransaction().remove(it).commitAllowingStateLoss() }
        }
    }

    private inline fun <reified T> get(): T = GlobalContainer.INSTANCE.instance.get(T::class.java)!!

    /** Logging on or off. */
    fun setLoggingEnabled(enabled: Boolean) {
        UbLogger.INSTANCE.setEnabled(enabled)
    }

    /**
     * Initialises the SDK; the callback hears when the app's campaigns are fetched (or could not be).
     * A form screen (a context that takes forms) passes its form's id: that keeps the app id and
     * fetches no campaigns.
     */
    fun initialize(context: Context, appId: String?, httpClient: HttpClient?, callback: LorroviaReadyCallback?) {
        val app = context.applicationContext
        if (context !is LorroviaFormCallback) this.appId = appId
        SdkInternals.initialize(app, httpClient ?: VolleyHttpClient(volleyQueue(app), RequestAdapter()))
        get<SubmissionQueue>().flush()
        if (appId == null || context is LorroviaFormCallback) {
            callback?.onInitialized()
            return
        }
        scope.launch {
            try {
                get<HttpClient>().executeRequest(QueuedRequest(SdkInternals.BASE_URL + "apps/$appId/campaigns", "GET", null))
                    .serviceFlow({ parseCampaigns(JSONArray(it.body)) }, { UbLogger.INSTANCE.logError("Campaigns not loaded: ${it.statusCode}") })
                    .collect { storeCampaigns(appId, it) }
            } catch (e: Exception) {
                UbLogger.INSTANCE.logError("Campaigns not loaded: $e")
            }
            callback?.onInitialized()
        }
    }

    fun setCustomVariables(variables: HashMap<String, Any>) {
        customVariables.clear()
        customVariables.putAll(variables)
    }

    /** The fragment manager campaign forms are shown in. */
    fun setFragmentManager(manager: FragmentManager) {
        fragmentManager = manager
    }

    /**
     * Sends an event: the first active campaign not shown before whose targeting rule matches the
     * event (with the custom variables as statuses and the device language) shows its form.
     */
    fun sendEvent(context: Context, event: String) {
        val id = appId ?: return
        val manager = fragmentManager ?: return
        val statuses = HashMap<String, String>()
        customVariables.forEach { (key, value) -> statuses[key] = value.toString() }
        val store = get<CampaignStore>()
        val campaign = store.getCampaigns(id).firstOrNull {
            it.status == StoredStatus.ACTIVE.value && it.timesShown == 0 &&
                it.targetingOptions?.rule?.triggerWith(CampaignStatus(event), statuses) == true
        } ?: return
        scope.launch {
            try {
                get<PassiveFormService>().getForm(campaign.formId, null, FormType.CAMPAIGN).collect { form ->
                    form.bannerPosition = campaign.bannerPosition
                    form.extras["campaign_id"] = campaign.campaignId
                    form.listener = WeakReference(campaignCloser)
                    if (!manager.isStateSaved && !manager.isDestroyed) {
                        manager.beginTransaction().add(android.R.id.content, FormFragment.newInstance(form), CAMPAIGN_TAG).commit()
                        store.setTimesShown(campaign.campaignId, campaign.timesShown + 1)
                    }
                }
            } catch (e: Exception) {
                UbLogger.INSTANCE.logError("Campaign form not loaded: $e")
            }
        }
    }

    /** Loads a feedback form; the screenshot, if given, goes into the form's screenshot field. */
    fun loadFeedbackForm(formId: String, screenshot: Bitmap?, options: FormOptions?, callback: LorroviaFormCallback?) {
        scope.launch {
            try {
                get<PassiveFormStore>().getForm(formId, options).collect { form ->
                    if (screenshot != null) {
                        ScreenshotFieldKt.getScreenshotField(form.pages)?.value = ImageSource(encode(screenshot), ImageType.BASE64)
                    }
                    callback?.formLoaded(FormClient(FormFragment.newInstance(form)))
                }
            } catch (e: Exception) {
                UbLogger.INSTANCE.logError("Form $formId not loaded: $e")
                callback?.formLoadFailed()
            }
        }
    }

    private fun volleyQueue(app: Context): com.android.volley.RequestQueue {
        val factory: VolleyHttpClient.Companion = VolleyHttpClient.Companion
        return factory.createRequestQueue(app)
    }

    internal fun encode(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    private fun parseCampaigns(json: JSONArray): List<CampaignModel> = (0 until json.length()).map { i ->
        val campaign = json.getJSONObject(i)
        val targeting = TargetingOptionsParser.INSTANCE.parse(campaign.getJSONObject("targeting_options"))
        CampaignModel(campaign.getString("id"), campaign.getString("status"), 0, targeting.id,
            campaign.getString("form_id"), campaign.optString("created_at"), BannerPosition.from(campaign.optString("position")), targeting)
    }

    /** New campaigns are stored, known ones updated (status, rule), gone or invalid ones deleted. */
    private fun storeCampaigns(appId: String, fetched: List<CampaignModel>) {
        val store = get<CampaignStore>()
        val stored = store.getCampaigns(appId)
        store.saveCampaigns(appId, ArrayList(fetched.filter { f -> stored.none { it.campaignId == f.campaignId } }))
        store.updateCampaigns(appId, ArrayList(fetched))
        store.deleteCampaigns(ArrayList(stored.filter { s ->
            fetched.none { it.campaignId == s.campaignId && it.status != StoredStatus.INVALID.value }
        }))
    }
}
