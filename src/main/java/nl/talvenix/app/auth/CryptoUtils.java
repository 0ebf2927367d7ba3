/*
 * Provides hex and byte helpers plus two BouncyCastle primitives: AES encryption keyed by a hex
 * string, and HMAC-SHA256 returning hex. Keys and inputs travel as hex strings, are decoded by
 * hexToBytes and come back through bytesToHex. This lets callers chain xorHex, concatHexToBytes
 * and computeMacHex over stored hex values.
 */
package nl.talvenix.app.auth;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private Cipher getCipher(String appKey)
            throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        return Cipher.getInstance(appKey, "BC");
    }

    /**
     * Decodes two hex characters per byte, e.g. "1f" gives (1 << 4) + 15 = 31. An odd-length
     * string makes charAt(i + 1) throw. A non-hex character yields digit -1, which alters the byte
     * instead of failing.
     */
    private static byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4)
                    + Character.digit(str.charAt(i + 1), 16));
        }
        return data;
    }

    private final SecureRandom random = new SecureRandom();


    public byte[] encryptAes(
            String passphrase,
            byte[] content,
            SecureRandom secureRandom,
            String algo)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        BouncyCastleProvider provider = new BouncyCastleProvider();
        // Puts BouncyCastle first in provider order. If a provider of that name is already
        // installed, the call returns -1 and changes nothing, so repeated calls don't stack.
        Security.insertProviderAt(provider, 1);

        SecretKey secretKey = createSecretKey(passphrase);
        Cipher cipher = getCipher(algo);
        // With an algorithm such as AES/CBC/NoPadding, doFinal throws IllegalBlockSizeException
        // unless content is a whole number of 16-byte blocks.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, createIv(cipher), random);
        return cipher.doFinal(content);
    }

    /**
     * Sizes the IV to the cipher's block size, which is 16 bytes for AES.
     */
    private IvParameterSpec createIv(Cipher cipher) {
        byte[] iv = new byte[cipher.getBlockSize()];
        return new IvParameterSpec(iv);
    }

    /**
     * The decoded passphrase is the raw AES key, so its length sets the key size: 32 hex
     * characters give AES-128 and 64 give AES-256. Other lengths make cipher.init throw
     * InvalidKeyException.
     */
    private SecretKey createSecretKey(String passphrase) {
        if (passphrase.equals("")) {
            throw new IllegalArgumentException("Pass phrase supplied cannot be empty!");
        }
        return new SecretKeySpec(hexToBytes(passphrase), "AES");
    }

    /**
     * The 32-byte SHA-256 HMAC comes back as 64 lowercase hex characters.
     */
    public String computeMacHex(String key, byte[] data) {
        Digest digest = new org.bouncycastle.crypto.digests.SHA256Digest();
        org.bouncycastle.crypto.macs.HMac mac = new org.bouncycastle.crypto.macs.HMac(digest);
        mac.init(new org.bouncycastle.crypto.params.KeyParameter(hexToBytes(key)));
        mac.update(data, 0, data.length);
        byte [] result = new byte[digest.getDigestSize()];
        mac.doFinal(result, 0);
        return bytesToHex(result);
    }

    /**
     * The output length follows bytes1. A shorter bytes2 throws ArrayIndexOutOfBoundsException,
     * and extra bytes in bytes2 are ignored.
     */
    private static byte[] xorBytes(byte[] bytes1, byte[] bytes2) {
        byte[] result = new byte[bytes1.length];
        for (int i = 0; i < bytes1.length; i++) {
            result[i] = (byte) (bytes1[i] ^ bytes2[i]);
        }
        return result;
    }

    public static String xorHex(String hex1, String hex2) {
        byte[] bytes1 = hexToBytes(hex1);
        byte[] bytes2 = hexToBytes(hex2);
        return bytesToHex(xorBytes(bytes1, bytes2));
    }

    /**
     * Masking with 0xFF undoes sign extension, e.g. byte -1 gives v = 255, hence "ff".
     */
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Decodes and joins the values in argument order, and returns null only if a stream write
     * throws.
     */
    public static byte[] concatHexToBytes(String... hexValues) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            for (String hexValue: hexValues) {
                outputStream.write(hexToBytes(hexValue));
            }
            return outputStream.toByteArray();
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Eight bytes, big-endian, which is ByteBuffer's default order.
     */
    public static byte[] longToBytes(Long x) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.putLong(x);
        return buffer.array();
    }

}
