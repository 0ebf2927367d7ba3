package nl.talvenix.app.biometricauthentication

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import nl.talvenix.app.R
import nl.talvenix.app.actions.ui.AppUtils

/**
 * The androidx BiometricPrompt behind the fingerprint login. The PIN it is given when fingerprint
 * login is enabled is kept encrypted in the secure store under the key BiometricAuthViewModelImpl
 * checks, and a later successful prompt hands it back.
 */
class BiometricPromptManagerImpl(private val activity: FragmentActivity) : BiometricPrompter {

    private var prompt: BiometricPrompt? = null

    override fun authenticate(onDialogOpened: () -> Unit, showConfirmation: () -> Unit, continueWithPin: () -> Unit,
                              onAuthenticationSucceeded: (ByteArray) -> Unit) {
        show(continueWithPin, showConfirmation) {
            onAuthenticationSucceeded(AppUtils.getSecureValue(activity, ENCRYPTED_PIN).toByteArray(Charsets.UTF_8))
        }
        onDialogOpened()
    }

    override fun authenticateWithCrypto(data: ByteArray, continueWithPin: () -> Unit, onAuthenticationFailed: () -> Unit,
                                        onAuthenticationSucceeded: (ByteArray) -> Unit) {
        show(continueWithPin, onAuthenticationFailed) {
            AppUtils.saveSecureValue(activity, ENCRYPTED_PIN, String(data, Charsets.UTF_8))
            onAuthenticationSucceeded(data)
        }
    }

    override fun dismiss() {
        prompt?.cancelAuthentication()
        prompt = null
    }

    /** Cancelling goes to onCancel, any other error to onError; a finger not recognised can try again. */
    private fun show(onCancel: () -> Unit, onError: () -> Unit, onSucceeded: () -> Unit) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
                    if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                            || errorCode == BiometricPrompt.ERROR_CANCELED) onCancel() else onError()
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSucceeded()
        }
        val info = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.app_name))
                .setNegativeButtonText(activity.getString(android.R.string.cancel))
                .build()
        prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).also { it.authenticate(info) }
    }

    private companion object {
        const val ENCRYPTED_PIN = "DATA_ENCRYPTED"
    }
}
