/*
 * Downloads a URL into a cache subfolder and reports start, success or failure to every registered
 * listener. download() builds the task and posts the start event. A TaskExecutor job then opens
 * the connection, checks free space, streams the body to the file, and compares the result with
 * fileMd5 when an expected MD5 was given. The listener list is copy-on-write, so listeners can be
 * added or removed while dispatch iterates over it.
 */
package com.ralsatec.http.download;

import android.content.Context;
import android.text.TextUtils;

import com.ralsatec.lib.utils.MD5Util;
import com.ralsatec.utils.CommonUtils;
import com.ralsatec.utils.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载文件到缓存目录, 结果在主线程通知所有监听者; md5 不为空时校验
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void download(Context context, final String url, String md5, String suffix) {
        File dir = new File(context.getCacheDir(), "hu_download");
        // The return value is not checked; an existing folder simply makes mkdirs return false.
        dir.mkdirs();
        // The file name is the lowercase hex MD5 of the URL plus the suffix, so the same URL maps
        // to the same file and a repeat download overwrites it.
        final DownloadTask task = new DownloadTask(url, new File(dir, MD5Util.calc(url) + suffix), md5);
        dispatch(task, 0);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLength returns -1 when the length is unknown. In that case the
                    // space check below is skipped and the download goes ahead.
                    task.total = conn.getContentLength();
                    // Example: a 50 MB body with 30 MB usable space sets storageFull and writes
                    // nothing, and because ok stays false, failure is reported.
                    if (task.total > 0 && task.getFile().getParentFile().getUsableSpace() < task.total) {
                        task.storageFull = true;
                    } else {
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(task.getFile())) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                            }
                        }
                        // A null or empty md5 accepts any content. Otherwise the case-insensitive
                        // compare also matches an uppercase expected hash against fileMd5's
                        // lowercase hex.
                        ok = TextUtils.isEmpty(task.md5) || task.md5.equalsIgnoreCase(fileMd5(task.getFile()));
                    }
                } catch (Exception e) {
                    // Any network, file or digest error is reported as a failure.
                    ok = false;
                }
                dispatch(task, ok ? 1 : 2);
            }
        });
    }

    /**
     * Reads the file in 8 KB chunks, so large downloads are hashed without being loaded whole, and
     * writes each byte as two lowercase hex digits.
     */
    private static String fileMd5(File file) throws Exception {
        java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** state 0 开始, 1 成功, 2 失败 */
    private void dispatch(final DownloadTask task, final int state) {
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any state other than 0 or 1 is dispatched as a failure.
                for (DownloadListener l : listeners) {
                    if (state == 0) {
                        l.onDownloadStart(task);
                    } else if (state == 1) {
                        l.onDownloadSuccess(task);
                    } else {
                        l.onDownloadFailed(task);
                    }
                }
            }
        });
    }
}
