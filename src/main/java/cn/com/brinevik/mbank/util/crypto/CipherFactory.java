package cn.com.brinevik.mbank.util.crypto;

import android.content.Context;

import cn.com.brinevik.mbank.config.AppConfig2;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Encryption for the bank server with its RSA public key: AppConfig2.publicKeyModulus, the hex
 * DER of an RSAPublicKey (SEQUENCE of modulus and exponent). encrypt uses RSA/ECB/PKCS1Padding on
 * the UTF-8 bytes, in blocks of (key bytes - 11), and returns the joined cipher blocks as
 * uppercase hex. Encryptor and DataCipher use this one.
 */
public final class CipherFactory {

    private static CipherFactory instance;

    private CipherFactory() {
    }

    /**
     * The key comes from AppConfig2, so the context is not needed and may be null.
     */
    public static synchronized CipherFactory getInstance(Context context) {
        if (instance == null) {
            instance = new CipherFactory();
        }
        return instance;
    }

    /**
     * The server's public key as AppConfig2.publicKeyModulus holds it at the time of the call.
     */
    public PublicKey getPublicKey(Context context) {
        byte[] der = AesCipher.fromHex(AppConfig2.publicKeyModulus);
        int[] pos = {0};
        if ((der[pos[0]++] & 0xFF) != 0x30) {
            throw new IllegalArgumentException("publicKeyModulus is not a DER SEQUENCE");
        }
        readLength(der, pos);
        BigInteger modulus = readInteger(der, pos);
        BigInteger exponent = readInteger(der, pos);
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String encrypt(String text)
            throws UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {
        byte[] data = text.getBytes("UTF-8");
        RSAPublicKey key = (RSAPublicKey) getPublicKey(null);
        int blockSize = (key.getModulus().bitLength() + 7) / 8 - 11;
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            byte[] block = cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset));
            out.write(block, 0, block.length);
        }
        return StringEncryptor.toHex(out.toByteArray()).toUpperCase();
    }

    private static int readLength(byte[] der, int[] pos) {
        int b = der[pos[0]++] & 0xFF;
        if (b < 0x80) {
            return b;
        }
        int len = 0;
        for (int n = b & 0x7F; n > 0; n--) {
            len = (len << 8) | (der[pos[0]++] & 0xFF);
        }
        return len;
    }

    private static BigInteger readInteger(byte[] der, int[] pos) {
        if ((der[pos[0]++] & 0xFF) != 0x02) {
            throw new IllegalArgumentException("publicKeyModulus: INTEGER expected");
        }
        int len = readLength(der, pos);
        byte[] value = new byte[len];
        System.arraycopy(der, pos[0], value, 0, len);
        pos[0] += len;
        return new BigInteger(1, value);
    }
}
