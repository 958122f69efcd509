/*
 * Groups three static delegates as nested classes for RSA signature checking, file MD5 and MD5 of
 * bytes. Each one passes its arguments unchanged to the util.crypto class for that job and returns
 * that method's result or exception.
 */
package cn.com.brinevik.mbank.util;

import java.security.NoSuchAlgorithmException;

/**
 * The other spelling of the crypto helpers (startup.ResourceLoader, monitor.SignatureUtil): each
 * nested class hands over to its class in util.crypto.
 */
public final class CryptoUtil2 {

    /**
     * Private constructors here and in each nested class mean these classes only hold static
     * calls.
     */
    private CryptoUtil2() {
    }

    public static final class RsaUtil {
        private RsaUtil() {
        }

        /**
         * Throws when the key or signature is malformed, rather than returning false.
         */
        public static boolean verify(byte[] data, String sign, String publicKey) throws Exception {
            return cn.com.brinevik.mbank.util.crypto.RsaUtil.verify(data, sign, publicKey);
        }
    }

    public static final class Md5Util {
        private Md5Util() {
        }

        /**
         * Null when the file cannot be read.
         */
        public static String getFileMd5(String filePath) {
            return cn.com.brinevik.mbank.util.crypto.StringEncryptor.getFileMd5(filePath);
        }
    }

    public static final class StringEncryptor {
        private StringEncryptor() {
        }

        public static String encode(byte[] data) throws NoSuchAlgorithmException {
            return cn.com.brinevik.mbank.util.crypto.StringEncryptor.encode(data);
        }
    }
}
