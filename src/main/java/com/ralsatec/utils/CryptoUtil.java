/*
 * Decrypts text with CryptAES for a given key and hashes text with MD5Util. init leaves the static
 * key null, and decrypt answers null whenever the key or the data is null.
 */
package com.ralsatec.utils;

import com.ralsatec.lib.utils.CryptAES;
import com.ralsatec.lib.utils.MD5Util;

/**
 * 隐藏字符串的解密。仓库中没有密钥, getKey 为 null 时 decrypt 返回 null。
 */
public class CryptoUtil {
    private static String key;

    public static void init() {
        // 密钥不在仓库中
        key = null;
    }

    public static String getKey() {
        return key;
    }

    public static String decrypt(String data, String key) {
        if (key == null || data == null) {
            return null;
        }
        return CryptAES.AES_Decrypt(key, data);
    }

    public static String digest(String text) {
        return MD5Util.calc(text);
    }
}
