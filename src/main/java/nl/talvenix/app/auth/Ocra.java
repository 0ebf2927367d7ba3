/*
 * Computes an OCRA response from the suite string, which gives the digit count, the HMAC algorithm
 * and the data inputs that are present. The message is the suite bytes, one zero separator byte,
 * then each present input at a fixed byte width. Inputs arrive as hex; each is padded to twice its
 * width, decoded by hexToBytes and copied in by put, which also returns the next offset. The HMAC
 * result is truncated to 31 bits, reduced modulo 10^digits and left-padded with zeros.
 */
package nl.talvenix.app.auth;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OCRA one-time passwords (RFC 6287): an HOTP-style HMAC over the suite and its data inputs, with
 * the key, counter, question, password hash, session information and time stamp given as hex.
 */
public final class Ocra {

    private Ocra() {
    }

    public static String generateResponse(String ocraSuite, String key, String counter, String question,
                                          String password, String sessionInformation, String timeStamp) {
        // The suite needs at least three colon-separated fields, such as OCRA-1:HOTP-SHA1-6:QN08,
        // or parts[2] throws.
        String[] parts = ocraSuite.split(":");
        String cryptoFunction = parts[1];
        String dataInput = parts[2].toLowerCase();
        // The digit count is whatever follows the last hyphen of the crypto function: HOTP-SHA1-6
        // gives 6. A non-numeric tail throws NumberFormatException.
        int digits = Integer.parseInt(cryptoFunction.substring(cryptoFunction.lastIndexOf('-') + 1));
        // Matched case-insensitively; with neither sha512 nor sha256 present, HmacSHA1 is used.
        String algorithm = cryptoFunction.toLowerCase().contains("sha512") ? "HmacSHA512"
                : cryptoFunction.toLowerCase().contains("sha256") ? "HmacSHA256" : "HmacSHA1";

        byte[] suite = ocraSuite.getBytes(StandardCharsets.US_ASCII);
        // Each width is in bytes, and 0 means the input is absent and takes no space. For QN08
        // only the 128-byte question is present.
        int counterLength = dataInput.startsWith("c") ? 8 : 0;
        int questionLength = dataInput.contains("q") || dataInput.contains("-q") ? 128 : 0;
        int passwordLength = dataInput.contains("psha1") ? 20 : dataInput.contains("psha256") ? 32 : dataInput.contains("psha512") ? 64 : 0;
        int sessionLength = dataInput.contains("s064") ? 64 : dataInput.contains("s128") ? 128
                : dataInput.contains("s256") ? 256 : dataInput.contains("s512") ? 512 : 0;
        int timeLength = dataInput.startsWith("t") || dataInput.contains("-t") ? 8 : 0;

        // The separator byte after the suite stays 0 because a new array starts zeroed.
        byte[] message = new byte[suite.length + 1 + counterLength + questionLength + passwordLength + sessionLength + timeLength];
        System.arraycopy(suite, 0, message, 0, suite.length);
        int offset = suite.length + 1;
        offset = put(message, offset, counterLength, leftPad(counter, counterLength * 2));
        // Only the question is right-padded. The other inputs are left-padded like numbers, and a
        // null input becomes all zeros when its width is non-zero.
        offset = put(message, offset, questionLength, rightPad(question, questionLength * 2));
        offset = put(message, offset, passwordLength, leftPad(password, passwordLength * 2));
        offset = put(message, offset, sessionLength, leftPad(sessionInformation, sessionLength * 2));
        put(message, offset, timeLength, leftPad(timeStamp, timeLength * 2));

        byte[] hash;
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(hexToBytes(key), "RAW"));
            hash = mac.doFinal(message);
        } catch (GeneralSecurityException e) {
            // An unknown algorithm or a rejected key surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
        // The low nibble of the last byte picks an offset from 0 to 15. The four bytes there form
        // the value, with the top bit masked so the result is non-negative.
        int start = hash[hash.length - 1] & 0xf;
        int binary = ((hash[start] & 0x7f) << 24) | ((hash[start + 1] & 0xff) << 16)
                | ((hash[start + 2] & 0xff) << 8) | (hash[start + 3] & 0xff);
        // Example: a binary value of 1234567890 with 6 digits gives 567890, and a remainder of
        // 4321 is padded to 004321.
        StringBuilder result = new StringBuilder(Integer.toString(binary % (int) Math.pow(10, digits)));
        while (result.length() < digits) {
            result.insert(0, '0');
        }
        return result.toString();
    }

    /**
     * Copies at most length decoded bytes at offset. A longer input keeps only its first length
     * bytes, and a shorter one fills just the start.
     */
    private static int put(byte[] message, int offset, int length, String hex) {
        if (length > 0) {
            byte[] bytes = hexToBytes(hex);
            System.arraycopy(bytes, 0, message, offset, Math.min(bytes.length, length));
        }
        return offset + length;
    }

    /**
     * A string already at or beyond length is returned unchanged.
     */
    private static String leftPad(String hex, int length) {
        StringBuilder builder = new StringBuilder(hex == null ? "" : hex);
        while (builder.length() < length) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    private static String rightPad(String hex, int length) {
        StringBuilder builder = new StringBuilder(hex == null ? "" : hex);
        while (builder.length() < length) {
            builder.append('0');
        }
        return builder.toString();
    }

    private static byte[] hexToBytes(String hex) {
        // The "10" prefix preserves leading zero bytes: "00ab" parses as 0x1000ab, giving bytes 10
        // 00 ab, and dropping the first byte leaves 00 ab.
        byte[] bytes = new BigInteger("10" + hex, 16).toByteArray();
        byte[] result = new byte[bytes.length - 1];
        System.arraycopy(bytes, 1, result, 0, result.length);
        return result;
    }
}
