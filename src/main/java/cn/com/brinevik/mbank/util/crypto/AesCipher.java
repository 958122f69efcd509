package cn.com.brinevik.mbank.util.crypto;

import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (AES/ECB/PKCS5Padding) of the login replies and session data. On the wire the cipher text
 * is Base64: decode turns it into lowercase hex, decrypt takes that hex with the key bytes (the
 * 16-character yqKey gives AES-128), and encrypt(String) turns hex back into Base64.
 */
public final class AesCipher {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AesCipher() {
    }

    /**
     * Base64 text (line breaks allowed) to lowercase hex of its bytes.
     */
    public static String decode(String base64Text) {
        return StringEncryptor.toHex(Base64.getMimeDecoder().decode(base64Text));
    }

    /**
     * Hex text (either case) to Base64 of its bytes: the reverse of decode.
     */
    public static String encrypt(String hexText) {
        return Base64.getEncoder().encodeToString(fromHex(hexText));
    }

    /**
     * Decrypts the hex cipher text that decode gives with the raw key bytes.
     */
    public static byte[] decrypt(String hexText, byte[] key) throws GeneralSecurityException {
        return decrypt(fromHex(hexText), key);
    }

    /**
     * AES-encrypts data with the raw key bytes (16, 24 or 32 bytes).
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    /**
     * AES-decrypts data with the raw key bytes (16, 24 or 32 bytes).
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    static byte[] fromHex(String hex) {
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
