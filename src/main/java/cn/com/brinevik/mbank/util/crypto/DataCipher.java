package cn.com.brinevik.mbank.util.crypto;

import java.io.UnsupportedEncodingException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Encrypts one value a web page hands over (encryptMsg): the RSA encryption of CipherFactory.
 */
public final class DataCipher {

    private static DataCipher instance;

    private DataCipher() {
    }

    public static synchronized DataCipher getInstance() {
        if (instance == null) {
            instance = new DataCipher();
        }
        return instance;
    }

    public String cipher(String text)
            throws UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {
        return CipherFactory.getInstance(null).encrypt(text);
    }
}
