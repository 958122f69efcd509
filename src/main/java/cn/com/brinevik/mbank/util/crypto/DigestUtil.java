package cn.com.brinevik.mbank.util.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device digest: SHA-1 of the UTF-8 text as 40 lowercase hex characters (sent as DeviceDigest
 * and as the activation hash).
 */
public final class DigestUtil {

    private DigestUtil() {
    }

    public static String digest(String text) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            return StringEncryptor.toHex(sha1.digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
