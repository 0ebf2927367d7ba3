package nl.talvenix.app.auth;

import java.security.SecureRandom;

/** Random key material for the login payloads. */
public final class RandomStrings {

    private static final SecureRandom random = new SecureRandom();

    private RandomStrings() {
    }

    /** As many random bytes as the given number of bits holds. */
    public static byte[] randomBytes(int bits) {
        byte[] bytes = new byte[bits / 8];
        random.nextBytes(bytes);
        return bytes;
    }

    public static String toHex(byte[] bytes) {
        return CryptoUtils.bytesToHex(bytes);
    }
}
