/*
 * Maps error identifiers a server can return, either classic numeric codes or OAuth error strings,
 * to an app error code and a string resource for the user-facing message. Each constant fills at
 * most one of code and oauthError. ERR_ASM and ERR_JWT_FAILED_GENERIC fill neither and carry only
 * an app code. Many constants share one message resource, so only the app code returned by
 * toString tells them apart.
 */
package nl.talvenix.app.auth;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import nl.talvenix.app.R;

public enum LoginErrorCode {

    ERR_INVALID_REQUEST_CLIENT("400.01", null, "APP-LGI-IR-CIV", R.string.login_error_failed),
    ERR_INVALID_REQUEST_MAC("400.02", null, "APP-LGI-IR-IVS", R.string.login_error_failed),
    ERR_INVALID_REQUEST_TOKEN("400.03", null, "APP-LGI-IR-IVC", R.string.login_error_failed),
    ERR_INVALID_REQUEST_PLAIN_TEXT("400.04", null, "APP-LGI-IR-DCP", R.string.login_error_failed),
    ERR_INVALID_REQUEST_AUTH("400.05", null, "APP-LGI-IAR-RPL", R.string.login_error_failed),
    ERR_INVALID_REQUEST_CLIENTID("400.06", null, "APP-LGI-IR-CRMC", R.string.login_error_failed),
    ERR_INVALID_REQUEST_XOR("400.07", null, "APP-LGI-IR-XCS", R.string.login_error_failed),
    ERR_INVALID_REQUEST_ACCESSTOKEN("400.08", null, "APP-LGI-IR-ATRT", R.string.login_error_failed),
    ERR_NON_EXISTENT_USER("400.09", null, "APP-LGI-NEU", R.string.login_error_failed),
    ERR_PIN_BLOCKED("400.10", null, "APP-LGI-PB", R.string.pin_blocked_message),
    ERR_INVALID_REQUEST_NO_MATCH("400.11", null, "APP-IR-RFM", R.string.bouwdepot_error_personal_details),
    ERR_INVALID_AUTH_PIN_INVALID("400.12", null, "APP-IA", R.string.wrong_pin_alert_message),
    ERR_INVALID_IDENTIFIER("400.13", null, "APP-IID", R.string.login_error_failed),
    ERR_INVALID_VERSION("400.14", null, "APP-IV", R.string.login_error_failed),
    ERR_INVALID_PLATFORM("400.15", null, "APP-IP", R.string.login_error_failed),
    ERR_INVALID_RESPONSE("400.16", null, "APP-LGI-IR-VRF", R.string.login_error_failed),

    /**
     * These entries carry their server value in the oauthError slot. ERR_INVALID_IBAN uses a
     * dashed service code there rather than an OAuth term.
     */
    ERR_UNSUPPORTED_GRANT(null, "unsupported_grant_type", "APP-LGI-UGT", R.string.login_error_technical),
    ERR_INVALID_GRANT_UNKNOWN(null, "invalid_grant", "APP-LGI-IG-UK", R.string.login_error_failed),
    ERR_INVALID_REQUEST_GENERAL_0(null, "invalid_request", "APP-LGI-IR-OG", R.string.login_error_failed),
    ERR_INVALID_IBAN(null, "15-02-400-112", "APP-IBAN", R.string.payment_contractor_iban_invalid_dialog),
    ERR_INVALID_CLIENT(null, "invalid_client", "APP-LGI-IC", R.string.login_error_failed),
    ERR_TEMP_UNAVAILABLE(null, "temporarily_unavailable", "APP-LGI-TUA", R.string.login_error_disabled),
    /**
     * ERR_405 sits among the OAuth entries but keeps its value in the classic code slot.
     */
    ERR_405("405", null, "APP-LGI-405", R.string.login_error_disabled),


    ERR_INVALID_SERVER_RESPONSE_1("500.00", null, "APP-LGI-ISE", R.string.login_error_technical),
    ERR_INVALID_SERVER_RESPONSE_2("500.01", null, "APP-LGI-ISE-DA", R.string.login_error_technical),
    ERR_INVALID_SERVER_RESPONSE_3("500.02", null, "APP-LGI-ISE-CNFI", R.string.login_error_technical),
    ERR_INVALID_SERVER_RESPONSE_4("500", null, "APP-PO", R.string.login_error_technical),

    ERR_CERTIFICATE_INVALID("000", null, "APP-CER-01", R.string.certificate_error),
    ERR_CERTIFICATE_UNSUPPORTED_PROTOCOL("001", null, "APP-CER-02", R.string.certificate_error_security_update_needed),
    /**
     * The five wire-transfer entries have a null app code, so toString() returns null for them.
     */
    ERR_WIRETRANSFER_AMOUNT(null, "03-01-400-006", null, R.string.wiretransfer_failure_amount_message),
    ERR_WIRETRANSFER_MAX_TRANSACTIONS(null, "03-01-400-009", null, R.string.wiretransfer_failure_max_message),
    ERR_WIRETRANSFER_INVALID_INPUT(null, "03-01-400-008", null, R.string.wiretransfer_failure_invalid_message),
    ERR_WIRETRANSFER_TECHNICAL(null, "03-01-403-001", null, R.string.wiretransfer_failure_technical_message),
    ERR_WIRETRANSFER_TECHNICAL_1(null, "03-01-404-001", null, R.string.wiretransfer_failure_technical_message),
    ERR_ASM(null, null, "APP-LGI-11112", R.string.asm_error),

    ERR_JWT_FAILED_GENERIC(null, null, "APP-JWT", R.string.login_error_technical);


    /**
     * Classic error code.
     * NULL if this is an oauth error.
     */
    @Nullable
    private String code;

    /**
     * Oauth error code.
     * NULL if this is a classic  error.
     */
    @Nullable
    private String oauthError;


    /**
     * App error code, returned by toString().
     * */
    private String appCode;

    /**
     * String resource id for the message shown to the user. Several constants share the same id,
     * e.g. login_error_failed.
     */
    private int messageResId;

    /**
     * The fields are assigned only here and no setters exist, so each constant's values stay
     * fixed.
     */
    LoginErrorCode(@Nullable String code, @Nullable String oauthError, String appCode, @StringRes int messageId) {
        this.code = code;
        this.oauthError = oauthError;
        this.appCode = appCode;
        this.messageResId = messageId;
    }

    public String getCode() {
        return code;
    }

    public String getOauthError() {
        return oauthError;
    }

    public int getMessageResId() {
        return messageResId;
    }

    /**
     * Returns the app code instead of the constant name, so logging ERR_PIN_BLOCKED shows
     * APP-LGI-PB; name() still gives the constant name.
     */
    @Override
    public String toString() {
        return appCode;
    }
}
