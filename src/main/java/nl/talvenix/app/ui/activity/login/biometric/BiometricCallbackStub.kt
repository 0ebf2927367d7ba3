/*
 * Both authentication entry points answer at once by calling continueWithPin, so the dialog,
 * confirmation, success and failure callbacks are never invoked.
 */
package nl.talvenix.app.ui.activity.login.biometric

import nl.talvenix.app.biometricauthentication.BiometricPrompter

/** The prompter used while the fingerprint feature is off: it never shows anything. */
class BiometricCallbackStub : BiometricPrompter {
    /**
     * continueWithPin runs synchronously inside authenticate, so the caller's PIN path has already
     * started when this call returns.
     */
    override fun authenticate(onDialogOpened: () -> Unit, showConfirmation: () -> Unit, continueWithPin: () -> Unit,
                              onAuthenticationSucceeded: (ByteArray) -> Unit) = continueWithPin()

    override fun authenticateWithCrypto(data: ByteArray, continueWithPin: () -> Unit, onAuthenticationFailed: () -> Unit,
                                        onAuthenticationSucceeded: (ByteArray) -> Unit) = continueWithPin()

    override fun dismiss() {}
}
