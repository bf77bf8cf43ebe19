/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. Both directions build the key the same way through buildKey, so a round trip
 * needs identical key text.
 */
package com.ralsatec.lib.utils;

import org.apache.commons.codec.binary.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptAES {

    /**
     * 加密数据
     *
     * @param cryptString : 需要加密的字符串
     * @param keyText     : 密钥字符串
     */
    public static String AES_Encrypt(String keyText, String cryptString) {
        byte[] EncryptBytes = null;
        try {
            Key key = buildKey(keyText);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The plaintext is encoded with the platform default charset, and decryption decodes
            // with it too, so both sides must share that charset.
            EncryptBytes = cipher.doFinal(cryptString.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String(Base64.encodeBase64(EncryptBytes));
    }

    /**
     * 根据字符串转Key
     */
    public static Key buildKey(String keyText) throws Exception {
        try {
            // SecretKeySpec takes the bytes as they are, with no hashing or padding, so AES
            // accepts the key only when the text encodes to 16, 24 or 32 bytes in the platform
            // default charset.
            return new SecretKeySpec(keyText.getBytes(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public static String AES_Decrypt(String keyText, String cryptText) {
        byte[] DecryptBytes = null;
        try {
            Key key = buildKey(keyText);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            DecryptBytes = cipher.doFinal(Base64.decodeBase64(cryptText));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // trim strips leading and trailing whitespace and control characters from the decrypted
        // text.
        return new String(DecryptBytes).trim();
    }

}
