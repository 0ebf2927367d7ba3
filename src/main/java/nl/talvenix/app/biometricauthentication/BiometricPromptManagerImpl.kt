package nl.talvenix.app.biometricauthentication

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import nl.talvenix.app.R

/** The androidx BiometricPrompt behind the fingerprint login. */
class BiometricPromptManagerImpl(private val activity: FragmentActivity) : BiometricPrompter {

    private var prompt: BiometricPrompt? = null

    override fun authenticate(onDialogOpened: () -> Unit, showConfirmation: () -> Unit, continueWithPin: () -> Unit,
                              onAuthenticationSucceeded: (ByteArray) -> Unit) {
        show(continueWithPin, showConfirmation) { onAuthenticationSucceeded(ByteArray(0)) }
        onDialogOpened()
    }

    override fun authenticateWithCrypto(data: ByteArray, continueWithPin: () -> Unit, onAuthenticationFailed: () -> Unit,
                                        onAuthenticationSucceeded: (ByteArray) -> Unit) {
        show(continueWithPin, onAuthenticationFailed) { onAuthenticationSucceeded(data) }
    }

    override fun dismiss() {
        prompt?.cancelAuthentication()
        prompt = null
    }

    private fun show(onCancel: () -> Unit, onFailed: () -> Unit, onSucceeded: () -> Unit) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onCancel()
            override fun onAuthenticationFailed() = onFailed()
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSucceeded()
        }
        val info = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.app_name))
                .setNegativeButtonText(activity.getString(android.R.string.cancel))
                .build()
        prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).also { it.authenticate(info) }
    }
}
