/*
 * Wraps CipherFactory's shared RSA encryption in an instance that holds a Context; encrypt returns
 * the uppercase hex cipher text.
 */
package cn.com.brinevik.mbank.util.crypto;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Encrypts the login request for the server: the RSA encryption of CipherFactory.
 */
public final class Encryptor {

    private final Context context;

    private Encryptor(Context context) {
        this.context = context;
    }

    /**
     * A new instance on every call, unlike the cached CipherFactory; the context is passed on, but
     * CipherFactory ignores it.
     */
    public static Encryptor getInstance(Context context) {
        return new Encryptor(context);
    }

    public String encrypt(String text)
            throws UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {
        return CipherFactory.getInstance(context).encrypt(text);
    }
}
