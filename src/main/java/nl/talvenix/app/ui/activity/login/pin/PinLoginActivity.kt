/*
 * Runs a PIN login screen with five pin boxes. Typed digits go into a hidden EditText; submitPin
 * refreshes a token with the PIN, and loadContracts then fetches the product overview and opens
 * the phone or tablet overview screen. A fingerprint view model, chosen by a feature flag, drives
 * the rest through LiveData: it shows the icon, opens the prompt, feeds a decrypted PIN into
 * submitPin, or offers to store an accepted PIN behind the prompt. onResume rebuilds the Rx
 * container that onPause disposes and reads the stored user status. The pin fields, pinFocused and
 * the box backgrounds are shared state, and resetPinBoxes returns them to the first box.
 */
package nl.talvenix.app.ui.activity.login.pin

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import io.reactivex.functions.Consumer
import nl.talvenix.app.MijnTalvenixApplication
import nl.talvenix.app.FeatureFlag
import nl.talvenix.app.R
import nl.talvenix.app.actions.TrackingPage
import nl.talvenix.app.auth.LoginErrorCode
import nl.talvenix.app.auth.TokenManager
import nl.talvenix.app.network.api.ApiException
import nl.talvenix.app.actions.ui.AppUtils
import nl.talvenix.app.biometricauthentication.BiometricAuthViewModel
import nl.talvenix.app.biometricauthentication.BiometricAuthViewModelImpl
import nl.talvenix.app.biometricauthentication.BiometricPrompter
import nl.talvenix.app.biometricauthentication.BiometricPromptManagerImpl
import nl.talvenix.app.biometricauthentication.setFingerprintSetting
import nl.talvenix.app.core.network.retrofit.model.PropertiesItem
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView
import nl.talvenix.app.core.ui.view.NumericRangeFilter
import nl.talvenix.app.core.ui.view.PinInputWatcher
import nl.talvenix.app.models.overview.ProductOverview
import nl.talvenix.app.feedback.FeedbackManager
import nl.talvenix.app.ui.activity.MessagesActivity
import nl.talvenix.app.ui.activity.login.DevicePairActivity
import nl.talvenix.app.ui.activity.login.DevicePairView
import nl.talvenix.app.ui.activity.login.biometric.BiometricCallbackStub
import nl.talvenix.app.ui.activity.login.biometric.BiometricViewModel
import nl.talvenix.app.ui.activity.login.biometric.BiometricViewModelFactory
import nl.talvenix.app.ui.activity.overview.ProductOverviewPhoneActivity
import nl.talvenix.app.ui.activity.overview.ProductOverviewTabletActivity
import nl.talvenix.app.ui.utils.HtmlUtils
import nl.talvenix.app.lorrovia.LorroviaManager

class PinLoginActivity : NavigationDrawerActivity(), DevicePairView {

    /**
     * Runs while the activity object is being constructed, before onCreate, so none of the
     * lateinit view fields are set yet.
     */
    init {
        PinLoginHelper(this)
    }

    private val fingerprintViewModel by lazy {
        createFingerprintViewModel()
    }

    /**
     * Both branches scope the view model to this activity through a ViewModelProvider, so it
     * survives configuration changes. With the flag on, the factory builds
     * BiometricAuthViewModelImpl; with it off, the default provider builds BiometricViewModel.
     */
    private fun createFingerprintViewModel(): BiometricAuthViewModel = if (FeatureFlag.FINGERPRINT.enabled) {
        ViewModelProvider(this@PinLoginActivity, BiometricViewModelFactory())
                .get(BiometricAuthViewModelImpl::class.java)
    } else {
        ViewModelProviders
                .of(this@PinLoginActivity)
                .get(BiometricViewModel::class.java)
    }

    /**
     * Points at the pin box that is currently active. It is public so code outside this class can
     * move it, and resetPinBoxes always puts it back on pinBox1.
     */
    lateinit var pinFocused : View

    private lateinit var mainLayout: ViewGroup
    private lateinit var pinLoginContainer : ViewGroup
    lateinit var errorLayout: ViewGroup
    lateinit var progressLayout: ViewGroup
    lateinit var messageBox: ViewGroup
    lateinit var userIcon: ViewGroup
    lateinit var messagesListSizeView: CustomTalvenixTextView
    /**
     * Holds the timeout dialog that is showing, so showTimeoutDialog can replace it and onStop can
     * dismiss it.
     */
    private var dialog: Dialog? = null
    private var pinRequired: Boolean = false
    /**
     * Becomes true once logout feedback has been shown for the current intent. It is saved in
     * instance state under logoutKey and cleared by onNewIntent.
     */
    private var logoutHandled: Boolean = false
    private lateinit var changePinText: CustomTalvenixTextView
    private lateinit var fingerPrintIcon: ImageView

    lateinit var pinBox1: ImageView
    lateinit var pinBox2: ImageView
    lateinit var pinBox3: ImageView
    lateinit var pinBox4: ImageView
    lateinit var pinBox5: ImageView

    lateinit var hiddenText: EditText
    /**
     * Kept in a field so the fingerprint paths can cancel it with removeCallbacks before it steals
     * focus from the prompt.
     */
    lateinit var hiddenTextRunnable: Runnable

    /**
     * One entry per pin box, exposed through the get and set methods below; resetPinBoxes clears
     * all five together.
     */
    private var pin1 = ""
    private var pin2 = ""
    private var pin3 = ""
    private var pin4 = ""
    private var pin5 = ""

    /**
     * Replaced with a new instance in each onResume. A disposed CompositeDisposable stays disposed
     * and immediately disposes anything added to it later.
     */
    private var disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * activity; only the blocked-PIN path posts to it.
     */
    private val handler = Handler()

    /**
     * Opens device pairing in a new task; it is posted five seconds after the PIN-blocked error is
     * shown.
     */
    private val devicePairRunnable = Runnable {
        val intent = Intent(this@PinLoginActivity, DevicePairActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * With the flag off, a stub takes the same calls, so the code below never has to check the
     * flag again.
     */
    private val biometricPromptManager: BiometricPrompter by lazy {
        if (FeatureFlag.FINGERPRINT.enabled) {
            BiometricPromptManagerImpl(this)
        } else {
            BiometricCallbackStub()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        trackScreen(TrackingPage.LOGIN_PIN)

        // Status 2 is written on creation and again in onResume; loadContracts writes 1 and the
        // blocked-PIN and missing client_id paths write 0.
        AppUtils.saveUserStatus(applicationContext, 2)
        // With a non-null root, inflate returns the root itself, so view is contentFrame, and that
        // is why the cast to ViewGroup holds.
        val view = layoutInflater.inflate(R.layout.activity_pin_login, contentFrame);

        mainLayout = view as ViewGroup
        pinLoginContainer = mainLayout.findViewById(R.id.pin_login_container)
        pinLoginContainer.setOnClickListener {
            hideKeyboard(it)
        }
        errorLayout = mainLayout.findViewById(R.id.pin_error)
        progressLayout = mainLayout.findViewById(R.id.progress_bar_sending)
        messageBox = mainLayout.findViewById(R.id.message_box)
        userIcon = mainLayout.findViewById(R.id.user_icon)
        messagesListSizeView = messageBox.findViewById(R.id.message_list_size)

        changePinText = findViewById(R.id.change_pin_text)
        changePinText.text = HtmlUtils.fromHtml(getString(R.string.change_pin_login))
        // LinkMovementMethod makes the links in the HTML text respond to taps.
        changePinText.movementMethod = LinkMovementMethod.getInstance()

        fingerPrintIcon = mainLayout.findViewById(R.id.fingerprint)

        hiddenText = findViewById(R.id.hiddenText)
        hiddenText.requestFocus()
        hiddenText.addTextChangedListener(PinInputWatcher(this))
        // The filter is built with five-character bounds, matching the five pin boxes.
        hiddenText.filters = arrayOf(NumericRangeFilter("00000", "99999"))

        pinBox1 = findViewById(R.id.pinBox1)
        pinFocused = pinBox1
        pinBox2 = findViewById(R.id.pinBox2)
        pinBox3 = findViewById(R.id.pinBox3)
        pinBox4 = findViewById(R.id.pinBox4)
        pinBox5 = findViewById(R.id.pinBox5)

        hiddenTextRunnable = Runnable {
            hiddenText.requestFocus()
            AppUtils.showKeyboard(this@PinLoginActivity, hiddenText)
        }
        // Focus and the keyboard are requested 50 ms later instead of directly.
        hiddenText.postDelayed(hiddenTextRunnable, 50)

        val pinBoxLayout = findViewById<LinearLayout>(R.id.pin_box_layout)
        // Tapping the boxes forces the soft keyboard on and moves focus back to hiddenText, which
        // is the only field that receives digits.
        pinBoxLayout.setOnClickListener {
            val inputMgr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            hiddenText.requestFocus()
        }

        savedInstanceState?.let {
            if (it.containsKey(logoutKey)) {
                // Once the restored flag is true it stays true, so a logout already handled is not
                // shown again after recreation.
                logoutHandled = logoutHandled || it.getBoolean(logoutKey) || false
            }
        }

        // Every observer uses this activity as lifecycle owner, so callbacks arrive only while it
        // is started and are removed on destroy.
        observeViewModel()

    }

    private fun observeViewModel() {

        fingerprintViewModel.fingerprintEnabled.observe(this, Observer { enableFingerprint ->
            if (enableFingerprint) {
                showFingerprintIcon()
            } else {
                fingerPrintIcon.visibility = View.GONE
            }
        })

        // A true value opens the same fingerprint prompt that a tap on the icon opens.
        fingerprintViewModel.isSuccess().observe(this, Observer { startPrompt ->
            if (startPrompt) {
                onFingerprintIconClick()
            }
        })

        // The PIN that was just accepted is handed to the fingerprint prompt, which keeps it
        // encrypted for later fingerprint logins. The PIN state and keyboard are cleared first so
        // they do not compete with the prompt.
        fingerprintViewModel.authenticatedPin.observe(this, Observer {
            progressLayout.visibility = View.GONE
            resetPinBoxes(false)
            AppUtils.hideKeyboard(this)
            hiddenText.removeCallbacks(hiddenTextRunnable)
            hiddenText.clearFocus()

            it?.let {
                authenticateWithFingerprint(
                        it,
                        { fingerprintViewModel.enableFingerprint() },
                        { fingerprintViewModel.hidePrompt() },
                        { fingerprintViewModel.showPrompt() })
            }
        })

        // A decrypted PIN takes the same submitPin path as a typed one; the boxes are cleared
        // without reopening the keypad.
        fingerprintViewModel.getDecryptedPin().observe(this, Observer {
            it?.let {
                resetPinBoxes(false)
                submitPin(it)
            }
        })

        fingerprintViewModel.isCancelable().observe(this, Observer { isSuccess ->
            if (isSuccess) {
                resetPinBoxes(false)
            }
        })

        // The emitted value is ignored: any emission shows progress and continues to
        // loadContracts.
        fingerprintViewModel.isDialogVisible().observe(this, Observer { headerVisible ->
            progressLayout.visibility = View.VISIBLE
            loadContracts()
        })

        // Any emission turns the stored fingerprint setting off. loadContracts runs only from the
        // dialog's dismiss listener, so login continues after the user closes the alert.
        fingerprintViewModel.isLoading.observe(this, Observer { headerVisible ->

            setFingerprintSetting(PreferenceManager.getDefaultSharedPreferences(application), false)

            AppUtils.showAlertDialog(
                    this,
                    this.getString(R.string.fingerprint_disabled_title),
                    this.getString(R.string.fingerprint_disabled_message),
                    this.getString(R.string.fingerprint_disabled_message_btn),
                    DialogInterface.OnClickListener { d, _ -> d.dismiss() },
                    null,
                    null,
                    DialogInterface.OnDismissListener {
                        progressLayout.visibility = View.VISIBLE

                        loadContracts()
                    }
            )
        })

        // Turns the fingerprint setting off like the observer above, but continues straight to
        // loadContracts with no alert.
        fingerprintViewModel.isButtonEnabled.observe(this, Observer { isButtonEnabled ->

            setFingerprintSetting(PreferenceManager.getDefaultSharedPreferences(application), false)

            progressLayout.visibility = View.VISIBLE

            loadContracts()
        })

    }

    /**
     * Reads "ScreenName" from secure storage; null or empty hides the row. The blocked-PIN path
     * stores an empty name, so the row is hidden on the next resume.
     */
    private fun updateScreenName() {
        val screenNameLayout = mainLayout.findViewById<ViewGroup>(R.id.screen_name_layout)
        val screenNameView = mainLayout.findViewById<CustomTalvenixTextView>(R.id.screen_name_field)
        val screenName = AppUtils.getSecureValue(getApplicationContext(), "ScreenName");
        if (screenName != null && screenName != "") {
            screenNameView.text = screenName
            screenNameLayout.visibility = View.VISIBLE
        } else {
            screenNameLayout.visibility = View.GONE
        }
    }

    private fun showFingerprintIcon() {
        fingerPrintIcon.visibility = View.VISIBLE
        fingerPrintIcon.setOnClickListener { onFingerprintIconClick() }
    }

    /**
     * Sets user status 1 and starts a feedback session before the request. On success the overview
     * is serialized to JSON with Gson and handed to openProductOverview; on failure the boxes are
     * cleared with the keypad open and progress is hidden. The subscription is not added to
     * disposables.
     */
    private fun loadContracts() {
        MijnTalvenixApplication.fromActivity(this).initCachingRepository()

        AppUtils.hideKeyboard(this)

        AppUtils.saveUserStatus(applicationContext, 1)

        val feedbackSession = MijnTalvenixApplication.fromActivity(this).navigator.get(FeedbackManager::class.java).getSession()
        feedbackSession.start()

        MijnTalvenixApplication.fromActivity(this).useCachingApi { api ->
            api.getProductOverview().observe()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(Consumer<ProductOverview> { response ->
                        val jsonInString = com.google.gson.Gson().toJson(response)
                        openProductOverview(jsonInString)
                    }, Consumer<Throwable> { e ->
                        resetPinBoxes()
                        progressLayout.visibility = View.GONE
                        AppUtils.handleRequestError(this, e, "login-contracts")
                    })
        }
    }

    private fun showTimeoutDialog() {
        // Closes any fingerprint prompt and any earlier dialog first, so only one dialog is shown
        // at a time.
        biometricPromptManager.dismiss()
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        dialog = null
        // This local shadows the field; the field is set to it only after show().
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.time_out_alert_layout)

        val button = dialog.findViewById<ButtonWithCustomFont>(R.id.button_login)
        button.setOnClickListener { dialog.dismiss() }

        // Not cancelable, so only the login button closes it.
        dialog.setCancelable(false)
        dialog.show()
        this.dialog = dialog
    }

    /**
     * Uses pauseDisposables rather than disposables. An empty filtered list leaves the message box
     * hidden as onResume left it. Otherwise the count is set, the icon bounces, a tap opens
     * MessagesActivity and the box expands. Errors are only logged.
     */
    private fun loadMessageCount() {
        pauseDisposables.add(MijnTalvenixApplication.fromActivity(this)
                .sessionRepository
                .getMessages().observe()
                .map { properties -> AppUtils.filterActiveProperties(properties) }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<PropertiesItem>> { properties ->
                    if (properties.isEmpty()) return@Consumer
                    messagesListSizeView.text = properties.size.toString()
                    val animation = AnimationUtils.loadAnimation(this, R.anim.bounce_elastic)
                    userIcon.startAnimation(animation)
                    messageBox.setOnClickListener {
                        val intent = Intent(this, MessagesActivity::class.java)
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }

                    AppUtils.animateExpandHeight(messageBox)
                }, Consumer<Throwable> { timber.log.Timber.d(it) }))
    }

    private fun onFingerprintIconClick() {
        resetPinBoxes(false)
        AppUtils.hideKeyboard(this)
        // promptFingerprint reorders its arguments for authenticate, which receives
        // onFingerprintSucceeded, cancel, cancel, then the decrypt lambda. The decrypt lambda
        // turns the returned bytes back into a PIN with UTF-8, matching the toByteArray used when
        // it was stored.
        promptFingerprint(
                {
                    hiddenText.clearFocus()
                    hiddenText.removeCallbacks(hiddenTextRunnable)
                    val pin = String(it, Charsets.UTF_8)
                    fingerprintViewModel.onPinDecrypted(pin)
                },
                { fingerprintViewModel.cancel() },
                { fingerprintViewModel.onFingerprintSucceeded() },
                { fingerprintViewModel.cancel() })
    }

    /**
     * The fourth argument receives the view model's showPrompt() from the accepted-PIN observer,
     * and it is passed to the prompter ahead of the failure callback.
     */
    private fun authenticateWithFingerprint(client_id: String,
                                            onAuthenticationSucceeded: (ByteArray) -> Unit,
                                            onAuthenticationFailed: () -> Unit,
                                            continueWithPin: () -> Unit) {
        // client_id here holds the accepted PIN from the authenticatedPin observer, and Kotlin's
        // toByteArray encodes it as UTF-8. Below API 23 nothing runs and no callback fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            biometricPromptManager.authenticateWithCrypto(client_id.toByteArray(), continueWithPin, onAuthenticationFailed, onAuthenticationSucceeded)
        }
    }

    private fun promptFingerprint(onAuthenticationSucceeded: (ByteArray) -> Unit,
                                  continueWithPin: () -> Unit,
                                  onDialogOpened: () -> Unit,
                                  showConfirmation: () -> Unit) {
        // Below API 23 no prompt opens, so none of the four callbacks is ever invoked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            biometricPromptManager.authenticate(onDialogOpened, showConfirmation, continueWithPin, onAuthenticationSucceeded)
        }
    }

    private fun openProductOverview(productOverviewJsonInString: String?) {
        // The is_tablet bool resource picks the tablet or phone overview activity.
        val intent = if (resources.getBoolean(R.bool.is_tablet))
            Intent(this,
                    ProductOverviewTabletActivity::class.java)
        else
            Intent(this, ProductOverviewPhoneActivity::class.java)

        //put json into intent
        if (productOverviewJsonInString != null && !productOverviewJsonInString.isEmpty()) {
            intent.putExtra("product_details_json", productOverviewJsonInString)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Plain accessors over the private pin fields.
     */
    fun getPin1(): String {
        return this.pin1
    }

    fun getPin2(): String {
        return this.pin2
    }

    fun getPin3(): String {
        return this.pin3
    }

    fun getPin4(): String {
        return this.pin4
    }

    fun getPin5(): String {
        return this.pin5
    }

    fun retryLoginIfReady() {
        // When the view model reports that it can authenticate, this returns without loading;
        // otherwise it continues to loadContracts.
        if(fingerprintViewModel.canAuthenticate()){
            return
        }

        loadContracts()
    }

    fun setPin1(p1: String) {
        this.pin1 = p1
    }

    fun setPin2(p2: String) {
        this.pin2 = p2
    }

    fun setPin3(p3: String) {
        this.pin3 = p3
    }

    fun setPin4(p4: String) {
        this.pin4 = p4
    }

    fun setPin5(p5: String) {
        this.pin5 = p5
    }

    /**
     * Hides the keyboard through the window token of the view that is passed in; any attached view
     * of this window works.
     */
    fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun submitPin(_pin: String) {

        // Empty input clears the boxes and reopens the keypad without touching the network.
        if (TextUtils.isEmpty(_pin)) {
            resetPinBoxes()
            return
        }

        progressLayout.visibility = View.VISIBLE

        if (AppUtils.isNetworkAvailable(baseContext)) {

            // The PIN is held before the token request, so after a successful login it can be
            // offered for fingerprint storage through authenticatedPin.
            fingerprintViewModel.holdPinToEnableFingerprint(_pin)

            val tokenManager = TokenManager((this))
            val loginObserver = PinTokenObserver(tokenManager, this, _pin)

            // The same PinTokenObserver handles both success and error. The subscription goes into
            // disposables, so onPause cancels a login still in flight.
            disposables.add(tokenManager.refreshToken()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(loginObserver, loginObserver))

        } else {
            // Offline, no request is made; the user sees a fault message and the boxes reset with
            // the keypad open.
            AppUtils.showFaultMessage(this@PinLoginActivity,
                    this@PinLoginActivity.getResources().getString(R.string.no_internet_message_title),
                    this@PinLoginActivity.getResources().getString(R.string.no_internet_message))

            resetPinBoxes()
            progressLayout.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        timber.log.Timber.d("onBackPressed() pin login called with: ")
        // An open drawer is closed first; only when none is open does back leave the screen.
        if (!AppUtils.closeDrawerIfOpen(drawerLayout)) {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the onResume that follows read the new logout extra, and clearing
        // logoutHandled lets that logout be shown again.
        setIntent(intent)
        logoutHandled = false
    }

    override fun onPause() {
        disposables.dispose()
        super.onPause()
    }

    @SuppressLint("WrongConstant")
    override fun onResume() {
        // Must run before anything in onResume adds to disposables, because onPause left the old
        // container disposed.
        disposables = io.reactivex.disposables.CompositeDisposable()
        super.onResume()
        val pinTimeoutWindow = AppUtils.getUserStatus(applicationContext)
        // A session still logged in (status 1) is reset whole; any other status clears the login
        // state.
        if (pinTimeoutWindow == 1) {
            // Example: loadContracts saves status 1 and opens the overview; if the user comes back
            // here, this branch resets the application.
            TokenManager.resetApplication(this)
        } else {
            MijnTalvenixApplication.fromActivity(this).clearLoginState()
        }

        resetPinBoxes()
        AppUtils.checkForceUpdate(this, pauseDisposables)
        messageBox.visibility = View.GONE
        if (MijnTalvenixApplication.isRooted()) {
            AppUtils.showRootedDialog(this, "Let op", this.resources.getString(R.string.device_rooted_message), this.getString(R.string.no_internet_message_btn))
        }
        updateScreenName()
        loadMessageCount()
        // The status is written back to 2 only after the branch above has read it.
        AppUtils.saveUserStatus(this.applicationContext, 2)
        errorLayout.visibility = View.GONE
        progressLayout.visibility = View.GONE
        // A one-time flag: the timeout dialog is shown, the flag is cleared, and the fingerprint
        // flow is retried.
        if (MijnTalvenixApplication.fromActivity(this).isPinRequired) {
            showTimeoutDialog()
            MijnTalvenixApplication.fromActivity(this).clearPinRequired()
            fingerprintViewModel.retry()
        }
        pinRequired = intent.getBooleanExtra(logoutKey, false)

        // logoutHandled limits logout feedback to once per intent even though onResume runs again
        // on every return.
        if (pinRequired && !logoutHandled) {
            LorroviaManager.showFeedback(this, "Logout")
            logoutHandled = true
            fingerprintViewModel.retry()
        }
        val clientId = AppUtils.getSecureValue(this, "client_id")
        // A stored client_id retries fingerprint; without one the user status becomes 0. A single
        // resume can call retry up to three times.
        if (clientId != null && !clientId.isEmpty()) {
            fingerprintViewModel.retry()
        } else {
            AppUtils.saveUserStatus(this, 0)
        }


    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(logoutKey, logoutHandled)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        progressLayout.visibility = View.GONE
        // Resets the fingerprint view model and dismisses the timeout dialog, so neither is left
        // running while the screen is not visible.
        fingerprintViewModel.reset()
        dialog?.dismiss()
        super.onStop()
    }

    companion object {

        fun getLogoutKey(): String {
            return logoutKey
        }

        /**
         * The same key names the intent extra read in onResume and the saved-state entry written
         * in onSaveInstanceState.
         */
        private var logoutKey = "logout"
    }

    /**
     * Makes box one active and the others inactive, empties hiddenText, then clears the five pin
     * fields. Fingerprint paths pass false so the keyboard does not compete with the prompt.
     */
    fun resetPinBoxes(openKeypad: Boolean = true){

        pinBox1.setBackgroundResource(R.drawable.pin_input_active)
        pinBox2.setBackgroundResource(R.drawable.pin_input_inactive)
        pinBox3.setBackgroundResource(R.drawable.pin_input_inactive)
        pinBox4.setBackgroundResource(R.drawable.pin_input_inactive)
        pinBox5.setBackgroundResource(R.drawable.pin_input_inactive)
        pinFocused = pinBox1

        this.hiddenText.setText("")
        if (openKeypad) {
            this.hiddenText.requestFocus()
            AppUtils.showKeyboard(this, hiddenText)
        }

        this.pin1 = ""
        this.pin2 = ""
        this.pin3 = ""
        this.pin4 = ""
        this.pin5 = ""
    }

    override fun onDeviceChanged() {
        // A device change closes any open fingerprint prompt.
        biometricPromptManager.dismiss()
    }

    fun handleLoginError(err: Throwable) {
        // The view model hears of the failure before the UI changes.
        fingerprintViewModel.onLoginFailed()

        // The keypad is reopened here, and the two known error codes hide it again behind the
        // error panel; other errors leave it open.
        resetPinBoxes(true)
        progressLayout.visibility = View.GONE
        val errorTitle = this.errorLayout.findViewById<CustomTalvenixTextView>(R.id.pin_error_title)
        val errorMessage = this.errorLayout.findViewById<CustomTalvenixTextView>(R.id.pin_error_message)

        // Invalid PIN only shows a message. A blocked PIN also clears the stored screen name, sets
        // status 0 and opens device pairing after 5000 ms. Every other error goes to the shared
        // request-error handler with the "pincode" tag.
        if (err is ApiException && err.error == LoginErrorCode.ERR_INVALID_AUTH_PIN_INVALID) {
            trackEvent("login", "pincode", "mislukking - invalid_auth")
            errorTitle.setText(R.string.wrong_pin_alert_title)
            errorMessage.setText(R.string.wrong_pin_alert_message)
            this.errorLayout.visibility = View.VISIBLE
            hideKeyboard(this.errorLayout)
        } else if (err is ApiException && err.error == LoginErrorCode.ERR_PIN_BLOCKED) {
            trackEvent("login", "pincode", "mislukking - pin_blocked")
            errorTitle.setText(R.string.pin_blocked_message_title)
            errorMessage.setText(R.string.pin_blocked_message)
            this.errorLayout.visibility = View.VISIBLE
            AppUtils.saveSecureValue(this@PinLoginActivity, "ScreenName", "")
            AppUtils.saveUserStatus(this@PinLoginActivity, 0)
            handler.postDelayed(devicePairRunnable, 5000)
            hideKeyboard(this.errorLayout)
        } else {
            AppUtils.handleRequestError(this, err, "pincode")
        }
    }

    /**
     * Gives DevicePairView callers this activity as their Activity.
     */
    override fun getActivity(): Activity {
        return this
    }
}
