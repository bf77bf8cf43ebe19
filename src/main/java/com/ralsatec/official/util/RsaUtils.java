/*
 * Decrypts Base64 ciphertext with RSA/ECB/PKCS1Padding, using a private key that loadPrivateKey
 * builds from Base64-encoded PKCS#8 bytes.
 */
package com.ralsatec.official.util;

import org.apache.commons.codec.binary.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    //解密
    public static String decryptRsa(String privateKey, String content) throws Exception {
        byte[] cipherData;
        String result = "";

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            byte[] dataBytes = new Base64().decode(content);
            cipher.init(Cipher.DECRYPT_MODE, loadPrivateKey(privateKey));
            cipherData = cipher.doFinal(dataBytes);
            // The plaintext bytes are turned into a String with the platform default charset.
            result = new String(cipherData);
        } catch (Exception e) {
            // Any failure, such as bad Base64, a bad key or bad padding, is printed and swallowed,
            // so the caller gets "" instead of an exception.
            e.printStackTrace();
        }
        return result;
    }

    public static PrivateKey loadPrivateKey(String key64) throws Exception {
        byte[] buffer = new Base64().decode(key64);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
        KeyFactory fact = KeyFactory.getInstance("RSA");
        return fact.generatePrivate(keySpec);
    }
}
