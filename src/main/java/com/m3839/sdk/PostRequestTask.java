/*
 * Sends a JSON grant request for a user by HTTP POST and then lets the login callback continue on
 * the main thread, whatever the outcome. run builds a ResponseCallback, opens the connection
 * through HykbUtils, writes the request body and hands the response to
 * HykbUtils.handleHttpResponse. When the response has code 100, the user's access token is
 * replaced from result.access_token before onFinish is posted. Errors, thrown exceptions and other
 * codes also post onFinish, leaving the user as it was.
 */
package com.m3839.sdk;

import android.text.TextUtils;

import com.m3839.sdk.login.bean.HykbUser;

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

public final class PostRequestTask implements Runnable {

    public final JSONObject requestJson;
    public final HykbUser user;
    public final LoginResponseHandler.LoginCallback callback;

    public PostRequestTask(JSONObject requestJson, HykbUser user, LoginResponseHandler.LoginCallback callback) {
        this.requestJson = requestJson;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void run() {

        String serviceUrl = LoginResponseHandler.GRANT_URL;
        final JSONObject requestJson = this.requestJson;

        // Both paths end in onFinish and never call onFailure, so the caller proceeds the same way
        // after a failed request.
        ResponseCallback callback = new ResponseCallback() {

            @Override
            public void onError(final int error1, String errorMessage) {

                Logger2.logError("response", "error-" + error1 + ",errorMessage=" + errorMessage);

                Runnable onFinish = new Runnable() {
                    @Override
                    public void run() {
                        if (PostRequestTask.this.callback != null) PostRequestTask.this.callback.onFinish();
                    }
                };

                MainThread.MAIN_HANDLER.post(onFinish);

            }

            @Override
            public void onSuccess(String response) {
                // Parsing problems, including a code-100 response that has no result object, land
                // in this catch and are only logged. onFinish below is still posted.
                try {
                    Logger2.logError("response", response);
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject root = new JSONObject(response);
                        int code = root.optInt("code");
                        JSONObject content = root.optJSONObject("result");
                        if (code == 100) {
                            String accessToken = content.optString("access_token");
                            user.setAccessToken(accessToken);
                            Logger2.logTrace("accessToken updated");
                        }

                    }


                } catch (Exception e) {
                    Logger2.logError("response", "errorMessage=" + e.getMessage());
                }

                Runnable onFinish = new Runnable() {
                    @Override
                    public void run() {
                        if (PostRequestTask.this.callback != null)
                            PostRequestTask.this.callback.onFinish();
                    }
                };

                MainThread.MAIN_HANDLER.post(onFinish);

            }
        };

        HttpURLConnection connection = null;

        try {

            connection = HykbUtils.openHttpConnection("https://api.gamesdk.example/client/android/devsdk.php");
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // The JSON text is written and flushed before the response is read, and the writer is
            // closed afterwards.
            PrintWriter pw = new PrintWriter(connection.getOutputStream());
            pw.write(requestJson.toString());
            pw.flush();
            HykbUtils.handleHttpResponse(connection, callback);
            pw.close();
        } catch (Exception e) {
            // Exceptions of the listed network and I/O types become -4001 with a fixed network
            // message; anything else becomes -4000 with the exception's own message. Every other
            // listed type is an IOException except TimeoutException.
            if (e instanceof UnknownHostException || e instanceof ConnectException
                    || e instanceof TimeoutException || e instanceof ProtocolException
                    || e instanceof IOException || e instanceof EOFException
                    || e instanceof SSLException || e instanceof SSLHandshakeException) {
                callback.onError(-4001, "请检测网络");
            } else {
                callback.onError(-4000, e.getMessage());
            }

        } finally {
            // The connection is released whether the request succeeded or threw.
            if (connection != null) connection.disconnect();
        }

    }
}
