/*
 * Writes and reads a text payload that may be gzip-compressed, and applies a transform that
 * depends on the protocol version. compress writes the content as UTF-8 and closes the stream,
 * using gzip when the flag string is "1". decompress reads the whole stream back into a UTF-8
 * string, with the same meaning for the flag. encode and decode return the content unchanged
 * except for protocol version 4, which delegates to Kode4.
 */
package com.ralsatec.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Encrypt1 {

    public static void compress(OutputStream os, String content, String send) {
        GZIPOutputStream gos = null;

        try {
            // Only the exact string "1" selects gzip; any other value writes raw bytes, and a null
            // flag throws a NullPointerException that is caught and printed like any other
            // failure.
            if (send.equals("1")) {
                gos = new GZIPOutputStream(os);
                gos.write(content.getBytes("utf-8"));
                gos.flush();
                // Closing the gzip stream writes the gzip trailer and also closes os, so the
                // caller's stream is closed afterwards in both branches.
                gos.close();
            } else {
                os.write(content.getBytes("utf-8"));
                os.flush();
                os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String decode(String content, String protocolVer) throws Exception {

        if (content == null || content.length() == 0)
            return "";

        String decodeContent = content;

        // protocolVer must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException to the caller, null included. For example, "4" selects Kode4 and
        // "3" returns the content unchanged.
        final int pVer = Integer.parseInt(protocolVer);

        switch (pVer) {
            case 4:
                decodeContent = Kode4.d(content);
                break;
        }

        return decodeContent;
    }

    public static String decompress(InputStream is, String receive) {
        String outstr = null;
        GZIPInputStream gis = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int count = 0;
            if (receive.equals("1")) {
                gis = new GZIPInputStream(is);

                byte buf[] = new byte[1024];
                // Copies in 1024-byte chunks until end of stream, so the whole payload is buffered
                // in memory before it is decoded as UTF-8.
                while ((count = gis.read(buf)) > 0) {
                    baos.write(buf, 0, count);
                }
            } else {
                byte buf[] = new byte[1024];
                while ((count = is.read(buf)) > 0) {
                    baos.write(buf, 0, count);
                }
            }
            baos.flush();
            outstr = baos.toString("utf-8");
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null if any read or decoding step fails, because outstr is assigned only after
        // the full read.
        return outstr;
    }

    public static String encode(String content, String protocolVer) throws Exception {

        if (content == null || content.length() == 0)
            return "";

        String encodeContent = content;

        // Same parsing rule as decode: a null or non-numeric version throws before any transform.
        final int pVer = Integer.parseInt(protocolVer);

        switch (pVer) {
            case 4:
                encodeContent = Kode4.e(content);
                break;
        }

        return encodeContent;
    }
}
