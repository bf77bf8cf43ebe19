/*
 * Receives download events for a DownloadTask. DownloadManager posts the start, success and
 * failure events through CommonUtils.runOnUiThread.
 */
package com.ralsatec.http.download;

public interface DownloadListener {
    void onDownloadStart(DownloadTask downloadTask);

    void onDownloadSuccess(DownloadTask downloadTask);

    void onDownloadProgress(DownloadTask downloadTask);

    void onDownloadPaused(DownloadTask downloadTask);

    void onDownloadFailed(DownloadTask downloadTask);
}
