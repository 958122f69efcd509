package com.brinevik.mbank.util.security;

import android.app.Application;

import cn.com.brinevik.mbank.util.crypto.AesCipher;

import java.security.GeneralSecurityException;

/**
 * AES of the data that web pages exchange after login (AESEncryptData001 / AESDecryptData001),
 * keyed by the bytes of LoginController.lastUserNo: the AES of util.crypto.AesCipher.
 */
public final class CryptoUtil {

    private static CryptoUtil instance;

    private CryptoUtil() {
    }

    public static synchronized CryptoUtil getInstance() {
        if (instance == null) {
            instance = new CryptoUtil();
        }
        return instance;
    }

    /**
     * Encrypts data with the raw key bytes; the application is not needed.
     */
    public static byte[] encrypt(Application application, byte[] key, byte[] data)
            throws GeneralSecurityException {
        return AesCipher.encrypt(data, key);
    }

    /**
     * Decrypts data with the raw key bytes; the application is not needed.
     */
    public static byte[] decrypt(Application application, byte[] key, byte[] data)
            throws GeneralSecurityException {
        return AesCipher.decrypt(data, key);
    }
}
