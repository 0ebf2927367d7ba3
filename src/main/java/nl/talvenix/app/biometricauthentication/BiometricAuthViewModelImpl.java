/*
 * Tracks the steps for turning on fingerprint login with a PIN. Each UI signal is published
 * through its own LiveData, and the public getters return those fields. retry checks the biometric
 * hardware, then the fingerprint setting, then the stored encrypted data, and either stops or
 * raises a prompt signal. holdPinToEnableFingerprint holds a PIN, which reaches
 * getAuthenticatedPin only when canAuthenticate runs in the authenticating step. Every state
 * change uses setValue, so callers must be on the main thread.
 */
package nl.talvenix.app.biometricauthentication;

import android.content.SharedPreferences;

import androidx.biometric.BiometricManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class BiometricAuthViewModelImpl extends ViewModel implements BiometricAuthViewModel {
    private final SharedPreferences preferences;
    private final BiometricManager biometricManager;
    /**
     * Current step of the PIN-to-fingerprint flow. It is null before the first transition and
     * after reset; in that state holdPinToEnableFingerprint stores no PIN and canAuthenticate
     * returns false.
     */
    private AuthState authState;
    private final MutableLiveData<Boolean> authInProgress;
    private final MutableLiveData<String> authenticatedPin;
    private final MutableLiveData<String> enteredPin;
    /**
     * PIN kept between holdPinToEnableFingerprint and canAuthenticate. It is set only while moving
     * into AUTHENTICATING_BY_PIN_TO_ENABLE_FINGERPRINT.
     */
    private String pendingPin;
    private MutableLiveData<Boolean> fingerprintPrompt;
    private MutableLiveData<Boolean> encryptedDataPrompt;
    private final MutableLiveData<Boolean> dismissPrompt;
    private final MutableLiveData<Boolean> fingerprintSetupPrompt;
    private final MutableLiveData<Boolean> cancelPrompt;

    public BiometricAuthViewModelImpl(SharedPreferences sharedPreferences, BiometricManager biometricManager) {
        preferences = sharedPreferences;
        this.biometricManager = biometricManager;
        authInProgress = new MutableLiveData<>();
        authenticatedPin = new MutableLiveData<>();
        enteredPin = new MutableLiveData<>();
        fingerprintPrompt = new MutableLiveData<>();
        encryptedDataPrompt = new MutableLiveData<>();
        dismissPrompt = new MutableLiveData<>();
        fingerprintSetupPrompt = new MutableLiveData<>();
        cancelPrompt = new MutableLiveData<>();
    }

    @Override // nl.talvenix.app.biometricauthentication.BiometricAuthViewModel
    public void hidePrompt() {
        fingerprintPrompt.setValue(false);
    }

    @Override // nl.talvenix.app.biometricauthentication.BiometricAuthViewModel
    public void reset() {
        // With the step cleared, a following retry with encrypted data present raises the
        // encrypted-data prompt, because the step is no longer LOGGED_OUT.
        authState = null;
    }

    @Override // nl.talvenix.app.biometricauthentication.BiometricAuthViewModel
    public void onPinDecrypted(String pin) {
        enteredPin.setValue(pin);
    }

    @Override // nl.talvenix.app.biometricauthentication.BiometricAuthViewModel
    public void holdPinToEnableFingerprint(String pin) {
        // Cleared first, so a call outside the PIN-entry step never leaves an older PIN behind.
        pendingPin = null;
        if (authState == AuthState.ENTER_PIN_TO_ENABLE_FINGERPRINT) {
            authState = AuthState.AUTHENTICATING_BY_PIN_TO_ENABLE_FINGERPRINT;
            pendingPin = pin;
        }
    }

    /**
     * Backed by fingerprintSetupPrompt, which only enableFingerprint sets, always to true.
     */
    @Override
    public LiveData<Boolean> isDialogVisible() {
        return fingerprintSetupPrompt;
    }

    @Override
    public LiveData<Boolean> isButtonEnabled() {
        return dismissPrompt;
    }

    @Override
    public LiveData<Boolean> isCancelable() {
        return cancelPrompt;
    }

    @Override
    public LiveData<Boolean> isLoading() {
        // Backed by fingerprintPrompt: startFingerprint sets it true and hidePrompt sets it false.
        return fingerprintPrompt;
    }

    @Override
    public LiveData<String> getAuthenticatedPin() {
        return authenticatedPin;
    }

    @Override
    public LiveData<String> getDecryptedPin() {
        return enteredPin;
    }

    @Override
    public boolean canAuthenticate() {
        // Succeeds once per held PIN: the step moves to AUTHENTICATED, so a second call returns
        // false.
        if (authState == AuthState.AUTHENTICATING_BY_PIN_TO_ENABLE_FINGERPRINT) {
            authState = AuthState.AUTHENTICATED_BY_PIN_TO_ENABLE_FINGERPRINT;
            authenticatedPin.setValue(pendingPin);
            return true;
        }
        return false;
    }

    @Override
    public LiveData<Boolean> getFingerprintEnabled() {
        // Backed by authInProgress, written by retry, showPrompt, cancel, enableFingerprint,
        // onLoginFailed and onFingerprintFailed.
        return authInProgress;
    }

    @Override
    public void cancel() {
        authInProgress.setValue(false);
        cancelPrompt.setValue(true);
    }

    @Override
    public void onLoginFailed() {
        // Only an in-flight PIN check falls back to PIN entry. Either way the held PIN is dropped
        // and progress is cleared.
        if (authState == AuthState.AUTHENTICATING_BY_PIN_TO_ENABLE_FINGERPRINT) {
            authState = AuthState.ENTER_PIN_TO_ENABLE_FINGERPRINT;
        }
        pendingPin = null;
        authInProgress.setValue(false);
    }

    @Override
    public void enableFingerprint() {
        authInProgress.setValue(false);
        fingerprintSetupPrompt.setValue(true);
    }

    @Override
    public void onFingerprintFailed() {
        authInProgress.setValue(false);
        // Unlike onLoginFailed, this moves to PIN entry from any step, including null.
        authState = AuthState.ENTER_PIN_TO_ENABLE_FINGERPRINT;
    }

    @Override
    public void onFingerprintSucceeded() {
        // LOGGED_OUT makes the next retry raise only the progress flag and skip the encrypted-data
        // prompt.
        authState = AuthState.LOGGED_OUT;
    }

    @Override
    public void retry() {
        // Example: with no usable biometrics or the setting off, progress is cleared and the step
        // is left unchanged.
        if (!isBiometricAvailable() || !isFingerprintEnabled()) {
            authInProgress.setValue(false);
            return;
        }
        if (!hasEncryptedData()) {
            // Biometrics are usable but no encrypted data is stored yet, so the flow asks for a
            // PIN.
            authState = AuthState.ENTER_PIN_TO_ENABLE_FINGERPRINT;
            authInProgress.setValue(false);
            return;
        }
        // Progress is raised before the LOGGED_OUT check, so it stays true on that early return.
        authInProgress.setValue(true);
        if (authState == AuthState.LOGGED_OUT) {
            return;
        }
        encryptedDataPrompt.setValue(true);
    }

    @Override
    public void showPrompt() {
        authInProgress.setValue(true);
        dismissPrompt.setValue(true);
    }

    @Override
    public LiveData<Boolean> isSuccess() {
        return encryptedDataPrompt;
    }

    @Override
    public void startFingerprint() {
        fingerprintPrompt.setValue(true);
    }

    private boolean isBiometricAvailable() {
        // Any other result code counts as unavailable.
        return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    private boolean isFingerprintEnabled() {
        return BiometricSettingsKt.isFingerprintSettingEnabled(preferences);
    }

    private boolean hasEncryptedData() {
        String string = preferences.getString("DATA_ENCRYPTED", null);
        // A missing key and an empty stored string both count as no data.
        return !(string == null || string.length() == 0);
    }

    private enum AuthState {
        LOGGED_OUT,
        ENTER_PIN_TO_ENABLE_FINGERPRINT,
        AUTHENTICATING_BY_PIN_TO_ENABLE_FINGERPRINT,
        AUTHENTICATED_BY_PIN_TO_ENABLE_FINGERPRINT
    }
}
