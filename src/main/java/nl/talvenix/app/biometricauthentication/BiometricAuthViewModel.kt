/*
 * Members are either LiveData, exposed read-only so that only the implementation posts values, or
 * commands the activity calls as fingerprint, PIN and prompt events happen. Every command returns
 * nothing except canAuthenticate, which answers at once.
 */
package nl.talvenix.app.biometricauthentication

import androidx.lifecycle.LiveData

/** The fingerprint login state that PinLoginActivity observes and drives. */
interface BiometricAuthViewModel {
    val fingerprintEnabled: LiveData<Boolean>
    val authenticatedPin: LiveData<String>
    val isLoading: LiveData<Boolean>
    val isButtonEnabled: LiveData<Boolean>
    fun isDialogVisible(): LiveData<Boolean>
    fun isCancelable(): LiveData<Boolean>
    fun getDecryptedPin(): LiveData<String>
    fun isSuccess(): LiveData<Boolean>
    fun hidePrompt()
    fun reset()
    fun onPinDecrypted(pin: String)
    fun holdPinToEnableFingerprint(pin: String)
    fun canAuthenticate(): Boolean
    fun cancel()
    fun onLoginFailed()
    fun enableFingerprint()
    fun onFingerprintFailed()
    fun onFingerprintSucceeded()
    fun retry()
    fun showPrompt()
    fun startFingerprint()
}
