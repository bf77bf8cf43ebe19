/*
 * Copies an image file into a subfolder of the app's external pictures directory as fileName.jpg
 * and asks the media scanner to index it. The listener is called on the caller's thread and
 * receives "success", "mkdir failed" or the exception message.
 */
package com.ralsatec.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ralsatec.listener.IResultListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把图片复制到应用的图片目录并通知媒体库; 结果 "success" 或错误信息
 */
public class MediaSaver {
    public static void saveImage(Activity activity, String srcPath, String dir, String fileName, IResultListener listener) {
        try {
            File folder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), dir);
            if (!folder.exists() && !folder.mkdirs()) {
                listener.onRet("mkdir failed");
                return;
            }
            // The .jpg extension is always appended, whatever the source format, and an existing
            // file of that name is overwritten.
            File target = new File(folder, fileName + ".jpg");
            try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(target)) {
                out.write(StreamUtils.readAll(in));
            }
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
            listener.onRet("success");
        } catch (Exception e) {
            // A null exception message reaches the listener as the text "null".
            listener.onRet(String.valueOf(e.getMessage()));
        }
    }
}
