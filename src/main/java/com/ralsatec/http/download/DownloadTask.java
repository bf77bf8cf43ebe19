/*
 * Describes one download. The URL and target file are fixed. md5, total and storageFull are
 * package-private, so DownloadManager's background job writes them directly.
 */
package com.ralsatec.http.download;

import java.io.File;

/**
 * 一次下载: 地址, 目标文件, 进度与结果
 */
public class DownloadTask {
    private final String url;
    private final File file;
    final String md5;
    long total;
    boolean storageFull;

    DownloadTask(String url, File file, String md5) {
        this.url = url;
        this.file = file;
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public boolean isStorageFull() {
        return storageFull;
    }
}
