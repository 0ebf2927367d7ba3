package nl.talvenix.app.biometricauthentication

import android.content.SharedPreferences

/** The user's choice to log in with a fingerprint, kept in the app's preferences. */
private const val FINGERPRINT_SETTING = "fingerprint_enabled"

fun isFingerprintSettingEnabled(preferences: SharedPreferences): Boolean =
        preferences.getBoolean(FINGERPRINT_SETTING, false)

fun setFingerprintSetting(preferences: SharedPreferences, enabled: Boolean) {
    preferences.edit().putBoolean(FINGERPRINT_SETTING, enabled).apply()
}
