package cn.com.brinevik.mbank.util.crypto;

import java.security.NoSuchAlgorithmException;

/**
 * Hash of the login keys (yqKey + SYQKEY): the MD5 hex of StringEncryptor.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static String hash(String text) throws NoSuchAlgorithmException {
        return StringEncryptor.encrypt(text);
    }
}
