/*
 * Encrypts and decrypts short UTF-8 strings with an RSA key pair held in the Android Keystore
 * under an alias the caller chooses. The constructor picks the cipher transformation by API level
 * and generates the key pair when the alias has no key entry. Encrypt, decrypt and decryptOaep
 * look the entry up again by alias on every call. Each of them reinitialises the one shared cipher
 * field before use, so calls on one instance must not overlap. Ciphertext travels as Base64 text,
 * produced by encrypt and read back through readCipherBytes.
 */
package nl.talvenix.app.auth;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.MGF1ParameterSpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.security.auth.x500.X500Principal;

import timber.log.Timber;

public class KeyStoreCipher {

    private static final String TAG = "g";
    /**
     * Shared by every operation: its transformation is fixed in the constructor, while its mode
     * and key are set again by each init call.
     */
    private Cipher cipher = null;

    public KeyStoreCipher(Context context, String alias) throws
            IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException,
            CertificateException, NoSuchPaddingException {

        // API 23 and up use OAEP with SHA-256, matching the OAEP padding the key is generated with
        // below; older levels fall back to PKCS#1 v1.5 padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        } else {
            this.cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        }

        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        // Loading with null is how the Android Keystore provider is opened; no file or password is
        // read.
        ks.load(null);

        // A new pair is generated when the alias is absent or names something other than a key
        // entry, such as a certificate-only entry.
        if ((!ks.containsAlias(alias) || !ks.isKeyEntry(alias))) {

            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Timber.tag(TAG).d("Current version is 23(MashMello)");

                // The key allows SHA-256 and SHA-512 digests with OAEP padding only; the
                // OAEPParameterSpec used in encrypt and decryptOaep names SHA-256.
                kpg.initialize(
                        new KeyGenParameterSpec.Builder(
                                alias,
                                KeyProperties.PURPOSE_DECRYPT
                                        | KeyProperties.PURPOSE_ENCRYPT)
                                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                                .build());

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Timber.tag(TAG).d("Current version is < 23(MashMello)");

                Calendar start = new GregorianCalendar();
                Calendar end = new GregorianCalendar();
                // For API 18 to 22 the older KeyPairGeneratorSpec is used, which needs a subject,
                // a serial number and a validity window for the self-signed certificate.
                kpg.initialize(new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(alias)
                        .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build());
            }

            if (kpg != null) {
                kpg.generateKeyPair();
            }


        } else {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)
                    ks.getEntry(alias, null);
            KeyPair keyPair = new KeyPair(privateKeyEntry.getCertificate().getPublicKey(),
                    privateKeyEntry.getPrivateKey());
        }

    }

    /**
     * Tries the cipher with a plain init first. Any exception, including the NullPointerException
     * from a missing alias, reruns the work through decryptOaep, so a null result means both
     * attempts failed.
     */
    public String decrypt(String alias, String enc) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)
                    keyStore.getEntry(alias, null);
            PrivateKey aPrivate = privateKeyEntry.getPrivateKey();
            this.cipher.init(Cipher.DECRYPT_MODE, aPrivate);
            byte[] bytes = this.readCipherBytes(enc);

            return new String(bytes, 0, bytes.length, "UTF-8");
        } catch (Exception ex) {
            return decryptOaep(alias,enc);
        }
    }

    /**
     * Sets OAEP explicitly to SHA-256 for the digest, SHA-1 for MGF1 and the default empty label,
     * which is the same spec encrypt uses on API 23 and up. Any failure returns null instead of
     * throwing.
     */
    public String decryptOaep(String alias, String encrypted) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
            PrivateKey aPrivate = privateKeyEntry.getPrivateKey();
            OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
            this.cipher.init(Cipher.DECRYPT_MODE, aPrivate,spec);
            byte[] bytes = this.readCipherBytes(encrypted);

            return new String(bytes, 0, bytes.length, "UTF-8");

        }catch (Exception ex) {
            ex.getMessage();
        }
        return null;
    }

    /**
     * Returns Base64 ciphertext, or null if the alias has no private key entry or any step throws.
     * Only the public key from the entry's certificate is used here.
     */
    public String encrypt(String alias, String text) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);

            PublicKey aPublic = privateKeyEntry.getCertificate().getPublicKey();
            // Greater than LOLLIPOP_MR1 is the same test as at least M, so this follows the
            // constructor's choice of the OAEP transformation.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                // android M and above
                OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
                this.cipher.init(Cipher.ENCRYPT_MODE, aPublic,spec);
            } else {
                // below android M
                this.cipher.init(Cipher.ENCRYPT_MODE, aPublic);
            }

            ByteArrayOutputStream inStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(inStream, this.cipher);
            cipherOutputStream.write(text.getBytes("UTF-8"));
            cipherOutputStream.flush();
            // Closing the stream runs the cipher's final step, so the bytes in inStream are
            // complete only after close.
            cipherOutputStream.close();
            byte[] vals = inStream.toByteArray();
            // Base64.DEFAULT inserts line breaks. readCipherBytes decodes with the same flag.
            String enc = Base64.encodeToString(vals, Base64.DEFAULT);
            return enc;
        } catch (Exception ex) {
            return null;
        }
    }

    public void deleteKey(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(alias);
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException ex) {
            Timber.tag(TAG).d(" Cannot delete type " + alias + " from keystore :" + ex.getMessage());

        }
    }


    /**
     * Decodes the Base64 text and pulls plaintext through a CipherInputStream one byte at a time,
     * boxing each byte in a list before copying it into an array. The cipher must already be
     * initialised for decryption.
     */
    private byte[] readCipherBytes(String cipherEncoded) throws IOException {
        byte[] cipherBytes = Base64.decode(cipherEncoded, Base64.DEFAULT);
        ByteArrayInputStream cipherInputStream = new ByteArrayInputStream(cipherBytes);
        CipherInputStream cipherIn = new CipherInputStream(cipherInputStream, this.cipher);
        ArrayList values = new ArrayList();

        int nextByte;
        while ((nextByte = cipherIn.read()) != -1) {
            values.add(Byte.valueOf((byte) nextByte));
        }

        byte[] bytes = new byte[values.size()];

        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = ((Byte) values.get(i)).byteValue();
        }
        return bytes;
    }


}
