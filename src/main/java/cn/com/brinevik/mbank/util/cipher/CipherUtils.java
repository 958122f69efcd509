package cn.com.brinevik.mbank.util.cipher;

/**
 * Encodes the phone top-up parameter (phone|encryptParam) before UrlManager swaps 'A' and 'C':
 * the Base64 of util.crypto.CipherUtils.
 */
public final class CipherUtils {

    public CipherUtils() {
    }

    public static String encrypt(byte[] data) {
        return new cn.com.brinevik.mbank.util.crypto.CipherUtils().encode(data);
    }
}
