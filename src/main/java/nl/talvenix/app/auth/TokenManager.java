/*
 * Runs device token handling through the session repository. refreshToken exchanges the stored
 * refresh token using Basic credentials, and storeTokens saves a successful response into secure
 * storage. validateAccessToken builds, AES-encrypts and HMAC-signs a payload and submits it with
 * authenticateDevice. Every step reads stored values through the static appContext, which is set
 * by the constructor, so a TokenManager must exist before any static method here runs.
 */
package nl.talvenix.app.auth;

import android.content.Context;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.security.Security;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.network.api.AuthApiClient;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.network.retrofit.model.TokenResponse;

import timber.log.Timber;

public class TokenManager implements AuthConstants {
    /**
     * Static and overwritten by every constructor call, so all instances share the most recently
     * supplied context.
     */
    public static Context appContext;
    private final static SecureRandom secureRandom = new SecureRandom();

    public TokenManager(Context context) {
        appContext = context;
    }

    /**
     * Joins, in order: a random key, the client id, the client secret XORed with the stored
     * accessCode, the suffixed access code, and the XOR of the stored tokens. Every part must be
     * even-length hex, and the total must be a multiple of 16 bytes for the NoPadding encryption
     * in encryptSecret.
     */
    private static byte[] buildSignedRequest(String accessCode) {
        String clientId = AppUtils.getSecureValue(appContext.getApplicationContext(), "client_id");
        String clientSecret = CryptoUtils.xorHex(AppUtils.getSecureValue(appContext.getApplicationContext(), "client_secret"), AppUtils.getSecureValue(appContext.getApplicationContext(), "accessCode"));
        String signedCode = appendRandomSuffix(accessCode);
        String tokens = CryptoUtils.xorHex(AppUtils.getSecureValue(appContext.getApplicationContext(), "access_token_encrypted"), AppUtils.getSecureValue(appContext.getApplicationContext(), "refresh_token_encrypted"));
        String randomKey = generateRandomKey();
        return CryptoUtils.concatHexToBytes(randomKey, clientId, clientSecret, signedCode, tokens);
    }

    public Single<TokenResponse> refreshToken() {
        Timber.d("refreshToken");
        String clientId;
        String clientSecret;
        String refreshToken;

        // On a rooted device the credentials come from config values instead of secure storage.
        if (AppUtils.isRooted()) {
            clientId = AppUtils.getConfigValue(appContext, "client_id");
            clientSecret = AppUtils.getConfigValue(appContext, "client_secret");
            refreshToken = AppUtils.getConfigValue(appContext, "refresh_token_encrypted");
        } else {
            clientId = AppUtils.getSecureValue(appContext.getApplicationContext(), "client_id");
            clientSecret = AppUtils.getSecureValue(appContext.getApplicationContext(), "client_secret");
            refreshToken = AppUtils.getSecureValue(appContext.getApplicationContext(), "refresh_token_encrypted");
        }

        // Stored under accessCode so that buildSignedRequest can later XOR the client secret with
        // it.
        AppUtils.saveSecureValue(appContext.getApplicationContext(), "accessCode", refreshToken);

        String authHeader = AppUtils.getBasicAuthorization(clientId, clientSecret);
        MijnTalvenixApplication app = MijnTalvenixApplication.fromContext(appContext);
        return app.getSessionRepository().refreshAccessToken(refreshToken, authHeader);
    }

    public void submitEncryptedToken(String accessCode, Consumer handler) {
        byte[] payload = AppUtils.encryptWithKey(appContext, accessCode);
        String mac = AppUtils.encryptPayload(appContext, payload);
        String payloadHex = CryptoUtils.bytesToHex(payload);
        String sharedClientSecret = AppUtils.getConfigValue(appContext, "client_id");
        String accessToken = AppUtils.getConfigValue(appContext, "access_token");
        // Proceeds only for a 64-hex-character HMAC and a 160-byte payload (320 hex characters).
        // Otherwise nothing is sent and handler is never called.
        if (mac.length() == 64 && payloadHex.length() == 320) {
            // These entries go into the single shared AuthConstants map, so they stay for every
            // later reader.
            defaultHeaders.put("Content-Item", "application/x-www-form-urlencoded");
            defaultHeaders.put("Accept", "*/*");
            defaultHeaders.put("access-token", accessToken);

            AuthApiClient sessionAuthApiClient = MijnTalvenixApplication.fromContext(appContext).getSessionRepository();
            if (sessionAuthApiClient != null) {
                // The same consumer handles success and error, so it receives either a response or
                // a Throwable. It runs on the main thread.
                sessionAuthApiClient.authenticateDevice(sharedClientSecret, payloadHex, mac, accessToken).observeOn(AndroidSchedulers.mainThread()).subscribe(handler, handler);
            }
        }
    }

    // Index of the current five-minute window
    private static long currentTimeWindow() {
        long time = System.currentTimeMillis();
        // 300000 ms is five minutes, e.g. 1,000,000 ms gives window 3, and every time from 900,000
        // to 1,199,999 ms shares it.
        long timeWindow = time / 300000;
        return timeWindow;
    }

    public static String generateRandomKey() {
        byte[] randomKey = RandomStrings.randomBytes(256);
        Timber.d("Random number generated");
        return RandomStrings.toHex(randomKey);
    }

    /**
     * Returns 4000 only when both tokens are non-null, exactly 64 characters, and all four saves
     * finish. A null response or any thrown exception leaves 4002.
     */
    public int storeTokens(TokenResponse tokenResponse) {
        int responseCode = 4002;
        if (tokenResponse != null) {
            try {
                String accessToken = tokenResponse.getAccessToken();
                String refreshToken = tokenResponse.getRefreshToken();
                String tokenType = tokenResponse.getTokenType();
                String expiresIn = String.valueOf(tokenResponse.getExpiresIn());
                if (accessToken != null & refreshToken != null && accessToken.length() == 64 && refreshToken.length() == 64) {
                    long currentTime = System.currentTimeMillis();
                    // Turns expiresIn seconds into an absolute expiry in milliseconds, e.g. 3600
                    // at time t gives t + 3,600,000. A non-numeric value makes parseInt throw
                    // before anything is saved.
                    long expiryInMillis = currentTime + Integer.parseInt(expiresIn) * 1000;
                    AppUtils.saveSecureValue(appContext.getApplicationContext(), "access_token_encrypted", accessToken);
                    AppUtils.saveSecureValue(appContext.getApplicationContext(), "refresh_token_encrypted", refreshToken);
                    AppUtils.saveSecureValue(appContext.getApplicationContext(), "token_type", tokenType);
                    AppUtils.saveSecureValue(appContext.getApplicationContext(), "expires_in", expiryInMillis + "");
                    responseCode = 4000;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return responseCode;
    }

    private static String appendRandomSuffix(String accessCode) {
        // Each call draws a fresh random key, so the signed code differs between requests for the
        // same access code.
        return accessCode + generateRandomKey().substring(5);
    }


    public void validateAccessToken(String accessCode, Consumer handler) {
        Timber.d("validateAccessToken");
        // Rooted devices use submitEncryptedToken, which takes its inputs from config values
        // instead of the secure store.
        if (AppUtils.isRooted()) {
            submitEncryptedToken(accessCode, handler);
        } else {
            // encryptSecret returns null if encryption throws.
            byte[] payload = encryptSecret(accessCode);
            String generateHash = signPayload(payload);

            String payloadHex = CryptoUtils.bytesToHex(payload);
            String sharedClientSecret = AppUtils.getSecureValue(appContext.getApplicationContext(), "client_id");
            String accessToken = AppUtils.getSecureValue(appContext.getApplicationContext(), "access_token_encrypted");
            if (generateHash.length() == 64 && payloadHex.length() == 320) {

                AuthApiClient sessionAuthApiClient = MijnTalvenixApplication.fromContext(appContext).getSessionRepository();
                if (sessionAuthApiClient != null) {
                    sessionAuthApiClient.authenticateDevice(sharedClientSecret, payloadHex, generateHash, accessToken).observeOn(AndroidSchedulers.mainThread()).subscribe(handler, handler);
                }
            }
        }
    }

    /**
     * Appends the eight-byte window index to the ciphertext before the HMAC, so the signature
     * changes every five minutes. Returns null if writing fails.
     */
    private static String signPayload(byte[] payload) {
        String sharedSecretClient = AppUtils.getSecureValue(appContext.getApplicationContext(), "client_key");
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            outputStream.write(payload);
            outputStream.write(CryptoUtils.longToBytes(currentTimeWindow()));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return new CryptoUtils().computeMacHex(sharedSecretClient, outputStream.toByteArray());
    }


    private static byte[] encryptSecret(String clientSecretKeyClear) {
        String sharedSecretClient = AppUtils.getSecureValue(appContext.getApplicationContext(), "client_key");
        BouncyCastleProvider provider = new BouncyCastleProvider();

        Security.insertProviderAt(provider, 1);
        byte[] payload = buildSignedRequest(clientSecretKeyClear);
        CryptoUtils cipher = new CryptoUtils();
        byte[] result = null;
        try {
            // client_key serves as the hex AES key. Any failure, such as a payload that isn't a
            // multiple of 16 bytes, is printed and leaves result null.
            result = cipher.encryptAes(sharedSecretClient, payload, secureRandom, "AES/CBC/NoPadding");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Takes its own context instead of appContext, so it doesn't need a constructed TokenManager.
     */
    public static void resetApplication(Context context) {
        MijnTalvenixApplication app = MijnTalvenixApplication.fromContext(context);
        app.clearCaches();
        app.clearAllData();
        app.clearLoginState();
    }

}
