/*
 * e encodes text as single-line Base64 of its UTF-8 bytes, and d reverses it, so d(e(s)) gives
 * back s.
 */
package com.ralsatec.lib.utils;

import android.util.Base64;

/**
 * 协议 4 的编码: UTF-8 文本的 Base64 (无换行)
 */
public class Kode4 {
    public static String e(String content) throws Exception {
        return Base64.encodeToString(content.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    public static String d(String content) throws Exception {
        return new String(Base64.decode(content, Base64.NO_WRAP), "UTF-8");
    }
}
