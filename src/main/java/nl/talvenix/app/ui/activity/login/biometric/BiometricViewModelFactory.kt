/*
 * Ignores the requested class and always returns a BiometricAuthViewModelImpl. It is built from
 * the application context's default SharedPreferences and a BiometricManager for that context, and
 * cast unchecked to T.
 */
package nl.talvenix.app.ui.activity.login.biometric

import android.preference.PreferenceManager
import androidx.biometric.BiometricManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.talvenix.app.MijnTalvenixApplication
import nl.talvenix.app.biometricauthentication.BiometricAuthViewModelImpl

/** Builds the fingerprint view model on the app's preferences and the device's biometric support. */
class BiometricViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Both dependencies are created anew from the application-wide context on every create
        // call.
        val context = MijnTalvenixApplication.appContext
        return BiometricAuthViewModelImpl(PreferenceManager.getDefaultSharedPreferences(context), BiometricManager.from(context)) as T
    }
}
