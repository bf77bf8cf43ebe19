/*
 * Encrypts text with DES and attaches an MD5 signature, then reverses both with a check.
 * encryptSigned builds a cipher key by wrapping the caller's key in the algorithm names and
 * delimiter, and encrypts with it. It hashes the ciphertext with the bare key and delimiter, and
 * joins the Base64 ciphertext, '/', the hex hash and "==". decryptVerified splits at the last '/',
 * rehashes the decoded bytes and decrypts only on a match. The DES and MD5 helpers catch and print
 * their exceptions, returning null or an empty string.
 */
package com.ralsatec.official.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CryptoUtils {
    public static String desAlgorithm = "DES";
    public static String md5Algorithm = "MD5";
    public static String delimiter = "A/=B";


    public static String toHex(byte b[]) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte value : b) {
            // Integer.toHexString drops leading zeros, so 0x0A gets a "0" first and becomes "0A";
            // the 0xff mask turns a byte of -1 into "ff".
            if ((value & 0xf0) == 0) sb.append("0");
            sb.append(Integer.toHexString(value & 0xff));
        }
        return sb.toString().toUpperCase();
    }


    public static String md5Digest(byte[]... msg) {
        String result = "";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(md5Algorithm);
            digest.reset();
            for (byte[] message : msg)
                digest.update(message);
            result = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String desDecrypt(byte[] bytes, int offset, int length, String key) {
        try {
            // DESKeySpec reads only the first 8 key bytes and throws on fewer, which ends in the
            // catch and a null result.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(desAlgorithm);
            SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(desAlgorithm);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(bytes, offset, length), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String decryptVerified(String signed, String key) {
        // The hex hash never contains '/', so the last '/' is the separator even when the Base64
        // text has its own '/'.
        int sign = signed.lastIndexOf(delimiter.charAt(1));
        // A separator in the last two places would put the substring end before its start, and one
        // at index 0 means no ciphertext.
        if (sign <= 0 || sign >= signed.length() - 2) return null;
        String hash = signed.substring(sign + 1, signed.length() - 2);
        byte[] encrypt = Base64.decode(signed.substring(0, sign), Base64.NO_WRAP | Base64.NO_PADDING);
        // The hash uses the bare key while the cipher uses the wrapped one, matching
        // encryptSigned's layout exactly.
        if (hash.equals(CryptoUtils.md5Digest(encrypt, key.getBytes(), delimiter.getBytes())))
            return CryptoUtils.desDecrypt(encrypt, 0, encrypt.length, md5Algorithm + key + delimiter + desAlgorithm);
        return null;
    }


    public static byte[] desEncrypt(String data, String key) {
        try {
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(desAlgorithm);
            SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(desAlgorithm);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(data.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String encryptSigned(String data, String key) {
        byte[] encrypt = desEncrypt(data, md5Algorithm + key + delimiter + desAlgorithm);
        String hex = md5Digest(encrypt, key.getBytes(), delimiter.getBytes());
        return Base64.encodeToString(encrypt, Base64.NO_WRAP | Base64.NO_PADDING) + delimiter.charAt(1) + hex + "==";
    }
}
