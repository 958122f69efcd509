package cn.com.brinevik.mbank.util.crypto;

import java.util.Base64;

/**
 * Text form of binary data (a photo read by FileUtil.readFile): Base64 without line breaks.
 * util.cipher.CipherUtils uses this one.
 */
public final class CipherUtils {

    public CipherUtils() {
    }

    /**
     * Base64 of data; null for null.
     */
    public String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(data);
    }
}
