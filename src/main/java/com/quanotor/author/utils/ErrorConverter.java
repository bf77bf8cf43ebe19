/*
 * Maps a request exception to an ErrorInfo. The first matching check picks the code, and the
 * exception's message is carried along unchanged.
 */
package com.quanotor.author.utils;

import com.quanotor.author.http.ErrorInfo;
import com.quanotor.author.http.data.RequestData;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 把请求异常转成错误码和信息
 */
public final class ErrorConverter {
    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_NETWORK = -2;
    public static final int CODE_TIMEOUT = -3;
    public static final int CODE_CANCELED = -4;
    public static final int CODE_RESPONSE = -5;

    private ErrorConverter() {
    }

    /**
     * Order matters. SocketTimeoutException is an IOException, so it is tested before the generic
     * IOException branch. The cancel check also comes before IOException: an IOException with
     * message "Canceled!" gives -4, not -5. A ConnectException gives -2, and null gives -1 with a
     * null message.
     */
    public static ErrorInfo toErrorInfo(RequestData request, Exception e) {
        String message = e == null ? null : e.getMessage();
        int code;
        if (e instanceof SocketTimeoutException) {
            code = CODE_TIMEOUT;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            code = CODE_NETWORK;
        } else if ("Canceled!".equals(message)) {
            code = CODE_CANCELED;
        } else if (e instanceof IOException) {
            code = CODE_RESPONSE;
        } else {
            code = CODE_UNKNOWN;
        }
        return new ErrorInfo(code, message);
    }
}
