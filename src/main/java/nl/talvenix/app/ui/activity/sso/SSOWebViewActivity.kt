/*
 * Shows a product portal page in a WebView after single sign-on, driven by intent extras for the
 * URL, a description and optional session-storage entries. onCreate derives a ProductCategory from
 * URL keywords, which picks the toolbar, cache mode and one cookie host. It then either posts the
 * cached access token to the OAuth session endpoint or installs stored SSO cookies and loads the
 * URL, depending on SSO_SESSION_ENDPOINT. SsoLinkHandler's LiveData outputs become intents,
 * document fetches or finish(). Session-endpoint load errors retry up to three times; errors on
 * the three listed hosts show one dialog at a time.
 */
package nl.talvenix.app.ui.activity.sso

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebBackForwardList
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import nl.talvenix.app.MijnTalvenixApplication
import nl.talvenix.app.R
import nl.talvenix.app.network.api.ApiCache
import nl.talvenix.app.actions.ui.AppUtils
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity
import nl.talvenix.app.ui.activity.documents.DocumentsUtil
import nl.talvenix.app.ui.activity.documents.NewDocumentsActivity
import nl.talvenix.app.ui.activity.sso.ProductCategory.TALVENIX_PENSION
import nl.talvenix.app.ui.activity.sso.ProductCategory.CAPITAL
import nl.talvenix.app.ui.activity.sso.ProductCategory.INCOME
import nl.talvenix.app.ui.activity.sso.ProductCategory.INVESTMENTS
import nl.talvenix.app.ui.activity.sso.ProductCategory.LIFE_INSURANCE
import nl.talvenix.app.ui.activity.sso.ProductCategory.MORTGAGE
import nl.talvenix.app.ui.activity.sso.ProductCategory.NON_LIFE_INSURANCE
import nl.talvenix.app.ui.activity.sso.ProductCategory.PENSION
import nl.talvenix.app.ui.activity.sso.ProductCategory.SAVINGS
import nl.talvenix.app.ui.activity.sso.ProductCategory.UNKNOWN
import nl.talvenix.app.ui.activity.sso.SsoFeatureFlag.SSO_EXTERNAL_LINKS_CHECK
import nl.talvenix.app.ui.activity.sso.SsoFeatureFlag.SSO_SESSION_ENDPOINT
import nl.talvenix.app.ui.utils.PhotoPicker
import nl.talvenix.app.ui.views.TalvenixProgressView
import org.json.JSONObject

class SSOWebViewActivity : NavigationDrawerActivity(false), SsoHost {

    /**
     * Set from each finished page URL: true when it contains returnToMobileApp ignoring case, null
     * before the first page or for a null URL; a true value makes back press finish the activity.
     */
    private var returnToMobileApp: Boolean? = null
    /**
     * Number of session-endpoint reloads already attempted; reset to 0 before the first token post
     * and compared against 3 in hasRetriesLeft.
     */
    private var retryCount = 0
    /**
     * Keeps showErrorDialog to one open dialog at a time; set when a dialog is shown and cleared
     * when it is dismissed.
     */
    private var errorDialogShown = false
    private lateinit var productCategory: ProductCategory
    /**
     * The page URL from the intent, form-encoded when the session endpoint is used because it is
     * then sent as a value in the POST body.
     */
    private lateinit var redirectUrl: String
    private lateinit var description: String
    /**
     * Key/value pairs written into the page's window.sessionStorage after the first finished page,
     * then cleared so later pages do not get them again.
     */
    private var sessionStorage: HashMap<String, String>? = null

    private lateinit var webView: WebView
    private lateinit var webChromeClient: SsoChromeClient
    /**
     * Loads the redirectUrl extra of any local broadcast with action webview into the WebView; a
     * broadcast without that extra is ignored. Registered only after webView is set in onCreate
     * and unregistered in onDestroy.
     */
    private val redirectReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val url = intent.getStringExtra("redirectUrl")
                url?.let {
                    webView.loadUrl(it)
                }
            }
        }
    private lateinit var interceptor: SsoLinkHandler

    @SuppressLint("SetJavaScriptEnabled", "CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_single_signon)

        // URLEncoder leaves letters unchanged, so the keyword checks in parseProductCategory still
        // match on the encoded form.
        redirectUrl = intent.getStringExtra(EXTRA_WEB_PAGE).run {
            if (SSO_SESSION_ENDPOINT.enabled)
                URLEncoder.encode(this, "UTF-8")
            else
                this
        }

        description = intent.getStringExtra(EXTRA_DESCRIPTION) ?: ""
        // Any other extra type, or no extra at all, yields null, so no storage is injected.
        sessionStorage = intent.getSerializableExtra(SESSION_STORAGE) as? HashMap<String, String>

        productCategory = parseProductCategory(redirectUrl)
        // Each LiveData of the handler is observed with this activity as lifecycle owner, so its
        // callbacks stop once the activity is destroyed.
        interceptor = SsoLinkHandler(productCategory).apply {
            externalUrl.observe(
                this@SSOWebViewActivity,
                Observer { url ->
                    openIntent(Intent.ACTION_VIEW, url)
                }
            )
            documentCategory.observe(
                this@SSOWebViewActivity,
                Observer { category ->
                    val intent = NewDocumentsActivity.factory.createIntent(
                        this@SSOWebViewActivity,
                        category
                    )
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                }
            )
            val progressView: TalvenixProgressView = findViewById(R.id.progressView)
            // documentParams is read as three positional arguments for fetchDocument; while
            // loading, the progress view replaces the WebView, and on failure the WebView comes
            // back and a fault message is shown.
            documentParams.observe(
                this@SSOWebViewActivity,
                Observer { documentParams ->
                    MijnTalvenixApplication.getInstance()
                        .useCachingApi(
                            object : MijnTalvenixApplication.CachingApiCallback {
                                override fun onCachingApi(cachingApi: ApiCache) {
                                    DocumentsUtil.instance.fetchDocument(
                                        documentParams[0],
                                        documentParams[1],
                                        documentParams[2],
                                        cachingApi,
                                        this@SSOWebViewActivity,
                                        { isLoading ->
                                            if (isLoading) {
                                                progressView.visibility = View.VISIBLE
                                                webView.visibility = View.GONE
                                            } else {
                                                webView.visibility = View.VISIBLE
                                                progressView.visibility = View.GONE
                                            }
                                        },
                                        {
                                            webView.visibility = View.VISIBLE
                                            progressView.visibility = View.GONE
                                            AppUtils.showFaultMessage(
                                                this@SSOWebViewActivity,
                                                getString(R.string.generic_error_title),
                                                getString(R.string.backend_server_down)
                                            )
                                        }
                                    )
                                }
                            }
                        )
                }
            )
            // Only a true value finishes the activity; false is ignored.
            productsPage.observe(
                this@SSOWebViewActivity,
                Observer { logout ->
                    if (logout) finish()
                }
            )
            phone.observe(
                this@SSOWebViewActivity,
                Observer { phone ->
                    openIntent(Intent.ACTION_DIAL, phone)
                }
            )
            mail.observe(
                this@SSOWebViewActivity,
                Observer { mailAddress ->
                    openIntent(Intent.ACTION_SENDTO, mailAddress)
                }
            )
        }
        // Both buttons may be absent from the layout; back follows the WebView history through
        // onBackPressed, while close always finishes.
        findViewById<ImageView>(R.id.button_navbar_back)?.setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.close_button)?.setOnClickListener {
            finish()
        }

        val toolbarNormal = findViewById<View>(R.id.tool_bar)
        val toolbarBrowser = findViewById<View>(R.id.tool_bar_browser)

        // Three categories get a browser-style bar showing the description and the page host; all
        // others get the normal bar titled with the category's title resource.
        when (productCategory) {
            PENSION,
            CAPITAL,
            TALVENIX_PENSION -> {
                toolbarNormal.visibility = View.GONE
                toolbarBrowser.visibility = View.VISIBLE

                toolbarBrowser.findViewById<TextView>(R.id.title_bar).run {
                    text = description
                }
                toolbarBrowser.findViewById<TextView>(R.id.url_bar).run {
                    // Reads the raw extra again rather than redirectUrl, which may be form-encoded
                    // and would then not parse as a URL.
                    text = URL(intent.getStringExtra(EXTRA_WEB_PAGE)).host
                }
            }
            else -> {
                toolbarBrowser.visibility = View.GONE
                toolbarNormal.visibility = View.VISIBLE

                toolbarNormal.findViewById<TextView>(R.id.text_navbar_title).run {
                    text = getString(productCategory.titleRes)
                }
            }
        }

        webView = findViewById<WebView>(R.id.webview).apply {
            settings.run {
                javaScriptEnabled = true
                useWideViewPort = true
                domStorageEnabled = true
                allowFileAccess = true
                allowContentAccess = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                // Popup windows and script-opened windows are allowed only when the external-links
                // check is off.
                if (!SSO_EXTERNAL_LINKS_CHECK.enabled) {
                    setSupportMultipleWindows(true)
                    javaScriptCanOpenWindowsAutomatically = true
                }
            }

            when (productCategory) {
                PENSION,
                CAPITAL,
                TALVENIX_PENSION -> {
                    // Applies only to these three categories. On API 18 or lower neither check
                    // passes; on API 19 and above both run and the later assignment leaves the
                    // mode at LOAD_DEFAULT.
                    if (Build.VERSION_CODES.JELLY_BEAN_MR2 < Build.VERSION.SDK_INT) {
                        settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    }
                    if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                        settings.cacheMode = WebSettings.LOAD_DEFAULT
                    }
                }
                else -> {
                }
            }

            webViewClient = object : WebViewClient() {
                // Resends form data without asking, so reloading a posted page, such as the
                // session endpoint, posts again.
                override fun onFormResubmission(view: WebView, dontResend: Message?, resend: Message?) {
                    resend?.sendToTarget()
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // Clearing history once the session endpoint page finishes drops the earlier
                    // entries, so back cannot return past it.
                    if (isOauthSessionUrl(url)) webView.clearHistory()
                    setReturnToMobileApp(url)

                    // Runs on the first finished page only, since clear() empties the map
                    // afterwards; values are URL-decoded before being set.
                    sessionStorage?.apply {
                        forEach { item ->
                            val key = item.key
                            val value = URLDecoder.decode(item.value, "UTF-8")
                            // Quote both as JS string literals so stored values cannot break out of the script
                            webView.evaluateJavascript(
                                "window.sessionStorage.setItem(${JSONObject.quote(key)},${JSONObject.quote(value)});",
                                null
                            )
                        }
                        clear()
                    }
                    hideProgress()
                }

                // Session-endpoint errors go to the retry path; other errors may show a dialog,
                // which showErrorDialog limits to the listed hosts. A null request or error only
                // hides the progress view.
                @RequiresApi(Build.VERSION_CODES.M)
                override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
                    hideProgress()

                    request?.url?.toString()?.let { url ->
                        error?.apply {
                            if (!handleLoadError(url, description, errorCode)) {
                                showErrorDialog(url, description, errorCode)
                            }
                        }
                    }
                }

                // HTTP error statuses only reach the session retry path; the boolean result is not
                // used, so no dialog is shown for other URLs.
                @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                override fun onReceivedHttpError(webView: WebView, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    hideProgress()

                    handleLoadError(
                        url = request?.url?.toString(),
                        description = null,
                        statusCode = errorResponse?.statusCode
                    )
                }

                // Both overloads defer to SsoLinkHandler; returning true stops the WebView from
                // loading the URL itself.
                @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                    interceptor.handleUrl(request?.url?.toString())

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                    interceptor.handleUrl(url)

                // Older-API form of the error callback, with the same handling as the
                // request-based one.
                override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    hideProgress()
                    if (!handleLoadError(failingUrl, description, errorCode)) {
                        showErrorDialog(failingUrl, description, errorCode)
                    }
                }
            }
            // The chrome client holds only a weak reference to this activity; activity and
            // permission results are forwarded to it further down.
            this@SSOWebViewActivity.webChromeClient = SsoChromeClient(WeakReference(this@SSOWebViewActivity), PhotoPicker())
            setWebChromeClient(this@SSOWebViewActivity.webChromeClient)

            // Only data URLs carrying a base64 PDF payload are handled; anything else returns
            // early without saving.
            setDownloadListener { url, _, _, _, _ ->
                val fileUrl = stripDataPrefix(url) ?: return@setDownloadListener
                // A 14-digit local time stamp, year down to seconds, used when saving the PDF
                // file.
                val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
                val file = DocumentsUtil.instance.savePdfFile(this@SSOWebViewActivity, timestamp, fileUrl)
                DocumentsUtil.instance.openPdf(this@SSOWebViewActivity, file)
            }
        }

        // Either path ends with a page loading and the progress view shown; hideProgress runs when
        // a page finishes or fails.
        if (SSO_SESSION_ENDPOINT.enabled) {
            retryCount = 0
            loadSessionToken()
        } else {
            setupCookies()
            webView.loadUrl(redirectUrl)
            showProgress()
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(redirectReceiver, IntentFilter("webview"))

        fabMenu.visibility = View.GONE
    }

    /**
     * Takes the current access token, sets the shared cookies, and posts the token and redirectUrl
     * as a form to the session endpoint. Called again from handleLoadError for each retry.
     */
    @SuppressLint("CheckResult")
    private fun loadSessionToken() {
        MijnTalvenixApplication.fromActivity(this).useCachingApi(
            object : MijnTalvenixApplication.CachingApiCallback {

                override fun onCachingApi(cachingApi: ApiCache) {
                    // observe() takes only the current token. A failed load goes to the error
                    // branch, whose dialog finishes the activity.
                    cachingApi.accessToken
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { accessToken ->
                                CookieManager.getInstance().run {
                                    setSbClosedCookie(this)
                                    setOptInCookie(this)
                                    setLoadedInWebviewCookie(this)
                                    setMobileAppVersionCookie(this)
                                }
                                // redirectUrl is already form-encoded here, so its & and =
                                // characters cannot split this body into extra fields.
                                val sessionPostData = "access_token=${accessToken.accessToken}&redirecturl=$redirectUrl"
                                // Clears entries before the current page so back navigation does
                                // not return to the page shown before the post.
                                webView.clearHistory()
                                webView.postUrl("https://www.talvenix.nl/mga/sps/oauth/oauth20/session", sessionPostData.toByteArray())
                                showProgress()
                            },
                            { error ->
                                hideProgress()
                                // The message format receives the description extra and the
                                // error's message.
                                AppUtils.showFaultDialog(
                                    this@SSOWebViewActivity, null,
                                    getString(R.string.sso_error_loading_product_details, description, error.message),
                                    object : AppUtils.DialogCallback {
                                        override fun onDialogAction(dialog: Dialog) {
                                            finish()
                                        }
                                    }
                                )
                            }
                        )
                }
            }
        )
    }

    /**
     * Used when the session endpoint is off: wipes all cookies, then sets the stored SSO cookies,
     * authJWT, and the same shared cookies that loadSessionToken sets.
     */
    private fun setupCookies() {
        CookieManager.getInstance().run {
            setAcceptCookie(true)
            removeAllCookie()
            AppUtils.getSsoCookies().forEach { cookie ->
                if (cookie matches Regex("(^|(?<=; )) *authtoken=[^;]+;? *")) {
                    setCookie("api.talvenix.nl", cookie)
                } else {
                    setCookie("www.talvenix.nl", cookie)
                }
            }
            setCookie("www.talvenix.nl", "authJWT=1; Path=/")
            setLoadedInWebviewCookie(this)
            setMobileAppVersionCookie(this)
            setOptInCookie(this)
            setSbClosedCookie(this)
        }
    }

    /**
     * With the limit 3, retries happen at counts 0, 1 and 2, so the fourth session failure since
     * onCreate shows the final dialog instead.
     */
    private fun hasRetriesLeft() =
        retryCount < 3

    /**
     * A substring check, so any URL containing the endpoint path counts, whatever its host or
     * query.
     */
    private fun isOauthSessionUrl(url: String?) =
        url != null && url.contains("mga/sps/oauth/oauth20/session")

    /**
     * Forwards every result to the chrome client after the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        webChromeClient.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Notifies the chrome client after every permission result, whatever was granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        webChromeClient.cancelIfNotChoosing()
    }

    /**
     * isFinalPage is checked first, so goBack runs only when none of its cases hold; super runs
     * only when currentIndex is negative.
     */
    override fun onBackPressed() {
        val currentList = webView.copyBackForwardList()

        when {
            isFinalPage(currentList) -> this@SSOWebViewActivity.finish()
            currentList.currentIndex > 0 -> webView.goBack()
            else -> super.onBackPressed()
        }
    }

    /**
     * True on the first history entry, after a page whose URL carried returnToMobileApp, or when
     * the entry just before the current one is the session endpoint or about:blank.
     */
    private fun isFinalPage(currentList: WebBackForwardList) =
        currentList.currentIndex == 0 ||
                returnToMobileApp == true ||
                isBlankOrAuthPage(currentList)

    /**
     * Looks only one entry back; with currentIndex 0 there is no earlier entry, so the result is
     * false.
     */
    private fun isBlankOrAuthPage(currentList: WebBackForwardList): Boolean {
        if (currentList.currentIndex > 0) {
            val previousItem = currentList.getItemAtIndex(currentList.currentIndex - 1)
            with(previousItem.url) {
                if (contains("mga/sps/oauth/oauth20/session") || contains("about:blank")) {
                    return true
                }
            }
        }
        return false
    }

    private fun setReturnToMobileApp(url: String?) {
        returnToMobileApp = url?.contains(HEADER_RETURN_TO_MOBILE_APP, true)
    }

    /**
     * Parses the URI as given; when no installed activity can handle the intent, nothing happens.
     */
    private fun openIntent(action: String, uri: String) {
        val intent = Intent(action)
        intent.data = Uri.parse(uri)
        val manager: PackageManager? = packageManager
        if (manager != null && intent.resolveActivity(manager) != null) {
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        webView.destroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(redirectReceiver)
        super.onDestroy()
    }

    /**
     * Drops the 28-character prefix data:application/pdf;base64, and returns only the base64
     * payload; other or null URLs give null.
     */
    private fun stripDataPrefix(url: String?) =
        if (url != null && url.startsWithPdfData()) {
            url.substring(28)
        } else
            null

    private fun String.startsWithPdfData() =
        startsWith("data:application/pdf;base64,")

    /**
     * Case-insensitive, and the first match wins, so a URL containing both sparen and hypotheek
     * becomes SAVINGS; URLs with none of the keywords are UNKNOWN and get the normal toolbar.
     */
    private fun parseProductCategory(url: String) =
        when {
            url.contains("sparen", true) -> SAVINGS
            url.contains("uitkeren", true) -> SAVINGS
            url.contains("beleggen", true) -> INVESTMENTS
            url.contains("hypotheek", true) -> MORTGAGE
            url.contains("levensverzekering", true) -> LIFE_INSURANCE
            url.contains("mijnschade", true) -> NON_LIFE_INSURANCE
            url.contains("mijnpensioen", true) -> PENSION
            url.contains("aegoncappital", true) -> CAPITAL
            url.contains("mijnaegonpensioen", true) -> TALVENIX_PENSION
            url.contains("mijnaov", true) -> INCOME
            else -> UNKNOWN
        }

    /**
     * The CAPITAL category gets this cookie on its own portal host; every other category gets it
     * on the main web host.
     */
    private fun setSbClosedCookie(manager: CookieManager) {
        manager.setCookie(
            if (productCategory == CAPITAL) "mijn.aegoncappital.nl" else "www.talvenix.nl",
            "sb-closed=true; Path=/"
        )
    }

    private fun setLoadedInWebviewCookie(manager: CookieManager) {
        manager.setCookie("www.talvenix.nl", "isLoadedInWebview=true; Path=/")
    }

    private fun setMobileAppVersionCookie(manager: CookieManager) {
        manager.setCookie("www.talvenix.nl", "mobileAppVersion=Android 8.5.8; Path=/")
    }

    private fun setOptInCookie(manager: CookieManager) {
        manager.setCookie(".talvenix.nl", "TALVENIX.Cookie.OptIn=S; Path=/")
    }

    /**
     * Compares a bare host name exactly; a null host from an unparsable URL never matches.
     */
    private fun isTrustedHost(url: String?) =
        url == "www.talvenix.nl"
            || url == "mijn.aegoncappital.nl"
            || url == "www.mijnaegonpensioen.nl"

    /**
     * The description parameter is the error text and shadows the field; the dialog uses
     * this.description, the page description, and falls back to the status code when the error
     * text is empty, e.g. status 404 with no text shows 404.
     */
    private fun showErrorDialog(url: String?, description: CharSequence?, statusCode: Int) {
        if (!errorDialogShown) {
            val host = try {
                URL(url).host
            } catch (_: Exception) {
                null
            }

            if (isTrustedHost(host)) {
                val detail = if (description.isNullOrEmpty()) statusCode.toString() else description
                errorDialogShown = true
                AppUtils.showFaultDialog(
                    this@SSOWebViewActivity,
                    null,
                    getString(R.string.sso_error_loading_product_details, this.description, detail),
                    object : AppUtils.DialogCallback {
                        override fun onDialogAction(dialog: Dialog) {
                            dialog.dismiss()
                            errorDialogShown = false
                        }
                    }
                )
            }
        }
    }

    /**
     * If this is a load error on the session endpoint, the access token is cleared and the session
     * is loaded again while retries are left; otherwise an error is shown that finishes the activity.
     */
    private fun handleLoadError(url: String?, description: CharSequence?, statusCode: Int?): Boolean {
        // Returns true for every session-endpoint URL before the asynchronous retry or dialog
        // runs, so callers skip their own dialog.
        if (isOauthSessionUrl(url)) {
            MijnTalvenixApplication.fromActivity(this).useCachingApi(
                object : MijnTalvenixApplication.CachingApiCallback {
                    override fun onCachingApi(cachingApi: ApiCache) {
                        cachingApi.clearAccessToken()
                        // Leaves the failed page; with about:blank as the previous entry, a later
                        // back press finishes the activity.
                        webView.loadUrl("about:blank")

                        if (hasRetriesLeft()) {
                            retryCount++
                            loadSessionToken()
                        } else {
                            // Unlike showErrorDialog, this message names the category's title
                            // rather than the page description, and its dialog finishes the
                            // activity.
                            val detail = if (description.isNullOrEmpty()) statusCode.toString() else description

                            AppUtils.showFaultDialog(
                                this@SSOWebViewActivity, null,
                                getString(R.string.sso_error_loading_product_details, getString(productCategory.titleRes), detail),
                                object : AppUtils.DialogCallback {
                                    override fun onDialogAction(dialog: Dialog) {
                                        finish()
                                    }
                                }
                            )
                        }
                    }
                }
            )
            return true
        }
        return false
    }

    override fun getContext(): Activity {
        return this
    }

    override fun getSessionToken(): String {
        return getString(R.string.bouwdepot_photo_upload_text_app_to_web)
    }

    /**
     * Intent extra keys read in onCreate; HEADER_RETURN_TO_MOBILE_APP is instead searched for in
     * finished page URLs.
     */
    private companion object {
        const val EXTRA_WEB_PAGE = "SSOWebPage"
        const val EXTRA_DESCRIPTION = "Description"
        const val HEADER_RETURN_TO_MOBILE_APP = "returnToMobileApp"
        const val SESSION_STORAGE = "sessionStorage"
    }
}
