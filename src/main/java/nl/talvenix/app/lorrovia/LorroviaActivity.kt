/*
 * Hosts a Lorrovia feedback form. onCreate resolves the form id, shows a spinner and initializes
 * the SDK. Once the SDK reports ready, the subclass supplies custom variables, and the form is
 * then requested with an optional screenshot. The loaded form's fragment replaces the
 * form_fragment container, while a load failure only hides the spinner. A local CLOSE_FORM
 * broadcast finishes the activity, and its receiver is registered only between onResume and
 * onPause.
 */
package nl.talvenix.app.lorrovia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.LorroviaFormCallback
import com.lorrovia.sdk.ubform.LorroviaReadyCallback
import com.lorrovia.sdk.ubform.sdk.form.FormBroadcasts
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import nl.talvenix.app.R

abstract class LorroviaActivity : FragmentActivity(), LorroviaFormCallback {

    private var intentFilter: IntentFilter? = null
    private var lorroviaId: String? = null
    /**
     * Set from the "screenshot" extra in onCreate and false unless the launching intent sets it to
     * true.
     */
    private var takeScreenshot: Boolean = false
    private lateinit var progressBar: ViewGroup

    override fun formLoadFailed() {
        progressBar.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lorroviaId = resolveLorroviaId(intent)

        setContentView(R.layout.feedback_activity_layout)

        progressBar = findViewById<View>(R.id.progress_spinner) as ViewGroup
        // The spinner stays visible until the subclass delivers its custom variables or the form
        // fails to load.
        progressBar.visibility = View.VISIBLE

        // This filter is built once here and reused by onResume each time the receiver is
        // registered.
        intentFilter = IntentFilter(FormBroadcasts.CLOSE_FORM)

        intent?.let {
            takeScreenshot = it.getBooleanExtra("screenshot", false)
        }

        Lorrovia.initialize(this, lorroviaId, LorroviaHttpClient(), formListener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.extras != null) {
            // Reuses the id resolved in onCreate; the new intent's extras only decide whether the
            // SDK is initialized again.
            Lorrovia.initialize(this, lorroviaId, LorroviaHttpClient(), formListener)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so CLOSE_FORM is handled only while the
        // activity is in the foreground.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(closeReceiver)
    }

    override fun onResume() {
        super.onResume()
        intentFilter?.let {
            LocalBroadcastManager
                    .getInstance(applicationContext)
                    .registerReceiver(closeReceiver, it)
        }
    }

    private fun submitFeedback(lorroviaId: String?, customVariables: HashMap<String, Any>) {
        // An empty map skips the SDK call entirely.
        if (customVariables.isNotEmpty()) {
            Lorrovia.setCustomVariables(customVariables)
        }

        // captureScreenshot is called only when the launching intent asked for it.
        val screenshot: Bitmap? = if (takeScreenshot) captureScreenshot() else null

        // Never null once onCreate has run, because resolveLorroviaId always returns a value.
        if (lorroviaId != null) {
            // Passing this routes the outcome to formLoaded or formLoadFailed.
            Lorrovia.loadFeedbackForm(lorroviaId, screenshot, null, this)
        }
    }

    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                FormBroadcasts.CLOSE_FORM -> {
                    finish()
                }
            }
        }
    }

    private val formListener = object : LorroviaReadyCallback {
        override fun onInitialized() {
            progressBar.visibility = View.VISIBLE
            // The subclass may invoke this callback later; the spinner is hidden and the form
            // requested only when it does.
            collectCustomVariables { customVariables ->
                progressBar.visibility = View.GONE
                submitFeedback(lorroviaId, customVariables)
            }
        }
    }

    abstract fun collectCustomVariables(callback: ((HashMap<String, Any>) -> Unit))

    abstract fun captureScreenshot(): Bitmap

    override fun formLoaded(form: FormClient) {
        // hide the progress spinner
        progressBar.visibility = View.GONE
        // The !! throws if the form client returns no fragment.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.form_fragment, form.getFragment()!!)
                .commit()
    }

    // Falls back to the default id when the intent carries no or an empty "lorroviaId"
    private fun resolveLorroviaId(intent: Intent?): String
        = (intent?.getStringExtra("lorroviaId")?.let {
            if (it.isNotEmpty()) it else DEFAULT_LORROVIA_ID
        } ?: DEFAULT_LORROVIA_ID)

    /**
     * Button text updates from the form are ignored.
     */
    override fun mainButtonTextUpdated(text: String) {}

    companion object {
        private const val DEFAULT_LORROVIA_ID = "YOUR_LORROVIA_ID"
    }
}
