/*
 * Static logger that appends every entry to a daily text file in the app's external "logs"
 * directory and may also echo it to logcat. logError and logInfo echo only when debugEnabled is
 * set. logTrace always echoes and takes its tag from a caller stack frame. All file writes go
 * through the synchronized writeLog, which also guards the shared date formatters and the cached
 * file name.
 */
package com.m3839.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志管理器 输出日志到控制台并追加写入本地日志文件
 *
 */
public class Logger2 {
    /**
     * Controls only the logcat echo in logError and logInfo. The file write happens either way.
     */
    public static boolean debugEnabled = true;
    /**
     * SimpleDateFormat is not thread-safe. Both formatters are used only inside the synchronized
     * writeLog.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * The file name is rebuilt only when the formatted date differs from lastDate, which is null
     * until the first write. Each day therefore gets its own file, "<package>_anti_yyyyMMdd.txt".
     */
    public static String logFileName;
    public static String lastDate;

    /**
     * 打印错误日志，并在 debugEnabled 为 true 时输出到控制台。
     *
     * @param tag     日志标签（用于控制台中分类）
     * @param message 错误消息
     */
    public static void logError(String tag, String message) {
        // The file entry is written first, so it exists even when the console echo is skipped.
        writeLog("ERROR", tag, message);
        if (debugEnabled) {
            // An empty message is still written to the file but is not echoed to logcat.
            if (!TextUtils.isEmpty(message)) {
                Log.i("Hykb_" + tag, message);
            }
        }
    }

    /**
     * 写日志到文件中，根据当前日期自动创建新日志文件，并追加写入。
     *
     * @param type    日志类型（如 INFO、ERROR）
     * @param tag     日志标签
     * @param message 日志内容
     */
    public static synchronized void writeLog(String type, String tag, String message) {
        Date now = new Date();
        // SdkConfig.appContext must be set before the first log call. It is used outside the try
        // block, so a failure here is not swallowed.
        Context context = SdkConfig.appContext;
        String today = dateFormat.format(now);
        if (!today.equals(lastDate)) {
            lastDate = today;
            logFileName = context.getPackageName() + "_anti_" + today + ".txt";
        }
        String fileName = logFileName;

        FileOutputStream fos = null;
        try {
            File logDir = context.getExternalFilesDir("logs");
            // The directory is created only when getExternalFilesDir gave a non-null path that
            // does not exist yet.
            if (logDir != null && !logDir.exists()) logDir.mkdirs();

            // The true argument opens the file in append mode, so the day's entries build up in
            // one file.
            fos = new FileOutputStream(logDir + "/" + fileName, true);
            // One line per entry, for example "ERROR 14:03:07 Login timeout" followed by a
            // newline.
            String line = String.format("%s %s %s %s\n",
                    type, timeFormat.format(now), tag, message);
            fos.write(line.getBytes());
            fos.flush();
        } catch (Exception e) {
            // 写日志失败时忽略
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                // 忽略关闭异常
            }
        }
    }

    /**
     * 拼接日志内容输出，以调用方文件名作为标签。
     *
     * @param labels 日志内容片段
     */
    public static void logTrace(String... labels) {
        StringBuilder message = new StringBuilder();
        message.append("log start --> ");
        // The labels are joined with " - " and no trailing separator. ("a", "b") gives "log start
        // --> a - b<-- log end ", and no labels give "log start --> <-- log end ".
        for (int i = 0; i < labels.length; i++) {
            message.append(labels[i]);
            if (i == labels.length - 1) {
                break;
            }
            message.append(" - ");
        }
        message.append("<-- log end ");
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String tag = "M3839SDK";
        // The tag is the file name of stack frame 3 with ".java" removed. "M3839SDK" is used only
        // when the trace has four or fewer frames.
        if (stackTrace.length > 4) {
            StackTraceElement element = stackTrace[3];
            tag = element.getFileName();
            if (tag != null && tag.contains(".java")) {
                tag = tag.replace(".java", "");
            }
        }
        writeLog("INFO", tag, message.toString());
        // Unlike logError and logInfo, this echo ignores debugEnabled.
        Log.i(tag, message.toString());
    }

    /**
     * 打印信息日志，并在 debugEnabled 为 true 时输出到控制台。
     *
     * @param tag     日志标签（用于控制台中分类）
     * @param message 日志内容
     */
    public static void logInfo(String tag, String message) {
        writeLog("INFO", tag, message);
        if (debugEnabled) {
            if (!TextUtils.isEmpty(message)) {
                Log.i("Hykb_" + tag, message);
            }
        }
    }
}
