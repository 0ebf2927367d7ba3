/*
 * Results come back through callbacks, not return values. authenticate hands back stored data,
 * authenticateWithCrypto stores the data it is given, and dismiss cancels a prompt that is
 * showing.
 */
package nl.talvenix.app.biometricauthentication

/** Shows the system fingerprint prompt for PinLoginActivity. */
interface BiometricPrompter {
    fun authenticate(onDialogOpened: () -> Unit, showConfirmation: () -> Unit, continueWithPin: () -> Unit,
                     onAuthenticationSucceeded: (ByteArray) -> Unit)

    fun authenticateWithCrypto(data: ByteArray, continueWithPin: () -> Unit, onAuthenticationFailed: () -> Unit,
                               onAuthenticationSucceeded: (ByteArray) -> Unit)

    fun dismiss()
}
