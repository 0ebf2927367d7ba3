/*
 * Binds a row's switch to the stored fingerprint setting. The switch shows the saved value on
 * bind, and each toggle writes the new value back to SharedPreferences at once. createHolder
 * inflates the row and passes in the preferences that bind reads and writes.
 */
package nl.talvenix.app.ui.activity.service_contact.adapter

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import nl.talvenix.app.R
import nl.talvenix.app.biometricauthentication.isFingerprintSettingEnabled
import nl.talvenix.app.biometricauthentication.setFingerprintSetting
import nl.talvenix.app.ui.adapter.holders.BaseHolder

class FingerprintToggleHolder(
    itemView: View,
    private val sharedPreferences: SharedPreferences
) : BaseHolder(itemView) {

    override fun bind() {
        val fingerprint = isFingerprintSettingEnabled(sharedPreferences)
        (itemView.findViewById<View>(R.id.toggle_button) as SwitchCompat).apply {
            // The state is set before the new listener, so the first bind does not write the value
            // it just read.
            isChecked = fingerprint
            setOnCheckedChangeListener { _, checked ->
                setFingerprintSetting(sharedPreferences, checked)
            }
        }
    }

    companion object {
        @JvmStatic
        fun createHolder(parent: ViewGroup, sharedPreferences: SharedPreferences): FingerprintToggleHolder {
            // attachToRoot is false because the adapter adds the row view to the parent itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.toggle_button_fingerprint, parent, false)
            return FingerprintToggleHolder(view, sharedPreferences)
        }
    }
}
