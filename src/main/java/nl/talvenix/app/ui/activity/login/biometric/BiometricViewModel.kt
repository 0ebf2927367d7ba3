/*
 * Every query answers with a fixed value. fingerprintEnabled holds false and canAuthenticate
 * returns false. The other LiveData fields start with no value and are never set, so their
 * observers receive nothing. Every action method does nothing.
 */
package nl.talvenix.app.ui.activity.login.biometric

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.talvenix.app.biometricauthentication.BiometricAuthViewModel

/** The fingerprint state while the fingerprint feature is off: never enabled, nothing to prompt. */
class BiometricViewModel : ViewModel(), BiometricAuthViewModel {
    override val fingerprintEnabled: LiveData<Boolean> = MutableLiveData(false)
    override val authenticatedPin: LiveData<String> = MutableLiveData()
    override val isLoading: LiveData<Boolean> = MutableLiveData()
    override val isButtonEnabled: LiveData<Boolean> = MutableLiveData()
    /**
     * isDialogVisible, isCancelable and isSuccess all return this one instance, and nothing ever
     * assigns it a value.
     */
    private val none = MutableLiveData<Boolean>()
    private val noText = MutableLiveData<String>()
    override fun isDialogVisible(): LiveData<Boolean> = none
    override fun isCancelable(): LiveData<Boolean> = none
    override fun getDecryptedPin(): LiveData<String> = noText
    override fun isSuccess(): LiveData<Boolean> = none
    override fun hidePrompt() {}
    override fun reset() {}
    override fun onPinDecrypted(pin: String) {}
    override fun holdPinToEnableFingerprint(pin: String) {}
    /**
     * Returns false on every call, consistent with fingerprintEnabled.
     */
    override fun canAuthenticate(): Boolean = false
    override fun cancel() {}
    override fun onLoginFailed() {}
    override fun enableFingerprint() {}
    override fun onFingerprintFailed() {}
    override fun onFingerprintSucceeded() {}
    override fun retry() {}
    override fun showPrompt() {}
    override fun startFingerprint() {}
}
