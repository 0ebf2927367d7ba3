/*
 * Encrypts and decrypts strings with AES-GCM under one 256-bit key per installation. On first use
 * the key is generated and kept in a private preferences file. encrypt emits base64 of a fresh
 * 12-byte IV followed by the cipher text and tag, and decrypt reads that same layout back. The key
 * name is fed in as associated data, so a value only decrypts under the name it was stored with.
 */
package nl.talvenix.app.actions.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import nl.talvenix.app.MijnTalvenixApplication;

/**
 * Encrypts stored secrets when the Android key store can't: AES-GCM under a random key made once
 * for this installation, with the value's name bound to the cipher text.
 */
final class AesCipher {

    private static final String KEY_FILE = "aes_cipher";
    private static final SecureRandom random = new SecureRandom();

    private AesCipher() {
    }

    static String encrypt(String key, String value) throws Exception {
        // A new random IV for each call keeps two encryptions of the same value different.
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // Stored layout: 12 IV bytes, then the cipher text with its 16-byte GCM tag appended.
        return Base64.encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array(), Base64.NO_WRAP);
    }

    static String decrypt(String key, String value) throws Exception {
        byte[] data = Base64.decode(value, Base64.NO_WRAP);
        // The first 12 bytes are taken as the IV and the rest is decrypted; input shorter than 12
        // bytes cannot fit this layout.
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, java.util.Arrays.copyOf(data, 12));
        return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(installationKey(), "AES"), new GCMParameterSpec(128, iv));
        // A different key name, a different installation key or altered data makes doFinal throw
        // instead of returning text.
        cipher.updateAAD(key.getBytes(StandardCharsets.UTF_8));
        return cipher;
    }

    /**
     * Synchronized so two first calls cannot each generate a key and overwrite each other; commit
     * writes before the key is used.
     */
    private static synchronized byte[] installationKey() {
        SharedPreferences store = MijnTalvenixApplication.appContext.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
        String stored = store.getString("key", null);
        if (stored == null) {
            byte[] key = new byte[32];
            random.nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            store.edit().putString("key", stored).commit();
        }
        return Base64.decode(stored, Base64.NO_WRAP);
    }
}
