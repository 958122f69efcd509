package cn.com.brinevik.mbank.util.crypto;

import java.security.NoSuchAlgorithmException;

/**
 * Digest of the login keys (yqKey + SYQKEY) in the Base64 form that AesCipher.decode reads: the
 * same MD5 as HashUtil.hash, so AesCipher.decode(KeyDigest.digest(s)) equals HashUtil.hash(s) and
 * KeyDigest.digest(s) equals AesCipher.encrypt(HashUtil.hash(s)).
 */
public final class KeyDigest {

    private KeyDigest() {
    }

    public static String digest(String text) throws NoSuchAlgorithmException {
        return AesCipher.encrypt(HashUtil.hash(text));
    }
}
