package cn.com.brinevik.mbank.util.crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * RSA signature check (SHA1withRSA) of signed texts from the server: menu URLs, marketing
 * items, resource packages. The public key is Base64 X.509 (SubjectPublicKeyInfo), the signature
 * Base64.
 */
public final class RsaUtil {

    private RsaUtil() {
    }

    /**
     * True when sign is a valid SHA1withRSA signature of data under the Base64 public key.
     * A malformed key or signature throws.
     */
    public static boolean verify(byte[] data, String sign, String publicKey) throws Exception {
        byte[] keyBytes = Base64.getMimeDecoder().decode(publicKey);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(key);
        signature.update(data);
        return signature.verify(Base64.getMimeDecoder().decode(sign));
    }
}
