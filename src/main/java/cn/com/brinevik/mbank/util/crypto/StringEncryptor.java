package cn.com.brinevik.mbank.util.crypto;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lowercase hex characters: of bytes (encode), of a string (encrypt; used as a
 * file-name-safe cache key and device id) and of a file's content (getFileMd5). The other MD5
 * helpers (HashUtil, KeyDigest, CryptoUtil2.Md5Util, ImageLoader.md5) use this one.
 */
public final class StringEncryptor {

    private StringEncryptor() {
    }

    /**
     * MD5 of data as lowercase hex, for example the public key of a signing certificate.
     */
    public static String encode(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        return toHex(md5.digest(data));
    }

    /**
     * MD5 of the string's bytes in the platform charset (UTF-8 on Android) as lowercase hex.
     */
    public static String encrypt(String text) throws NoSuchAlgorithmException {
        return encode(text.getBytes());
    }

    /**
     * MD5 of the file's content as lowercase hex; null when the file cannot be read.
     */
    public static String getFileMd5(String filePath) {
        InputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
            return toHex(md5.digest());
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // 忽略
                }
            }
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            String h = Integer.toHexString(0xFF & bytes[i]);
            if (h.length() == 1) {
                sb.append('0');
            }
            sb.append(h);
        }
        return sb.toString();
    }
}
