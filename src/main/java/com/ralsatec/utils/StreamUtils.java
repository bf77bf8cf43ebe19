/*
 * Reads a stream to its end into a byte array and leaves closing the stream to the caller.
 */
package com.ralsatec.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read may return fewer bytes than asked for: 10000 bytes might arrive as 4096, 4096 and
        // 1808, and only -1 ends the loop.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
