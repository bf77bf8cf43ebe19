/*
 * Static helpers only; the private constructor prevents instances. Resource lookups pass a name
 * and type to ResourceUtils. Toasts and the heartbeat result are posted to
 * MainThread.MAIN_HANDLER. Network work flows from sendHeartbeat, which builds signed form fields,
 * to postForm, which moves itself to ThreadPoolHolder.executor when called on the main thread.
 * postForm opens the connection through openHttpConnection, and handleHttpResponse turns the reply
 * into one callback. The only shared mutable state is lastCallTime, guarded by the class lock.
 */
package com.m3839.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.m3839.sdk.login.bean.HykbUser;
import com.ralsatec.utils.ResourceUtils;

import org.json.JSONException;
import org.xml.sax.XMLReader;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;

/**
 * 工具类: 资源查找、网络请求、登录信息存储、防沉迷心跳等。
 */
public final class HykbUtils {

    /** 防沉迷心跳接口 */
    public static final String HEARTBEAT_URL = CommonParams.buildUrl("anti/heartbeat");

    /**
     * Uptime of the previous isRapidRepeatCall call in ms; 0 means it has not been called yet.
     */
    private static long lastCallTime;

    private HykbUtils() {
    }

    /**
     * These three lookups differ only in the resource type passed, so one name can resolve to
     * separate id, layout and drawable resources.
     */
    public static int getIdResourceId(Context context, String name) {
        return ResourceUtils.getId(context, name, "id");
    }

    public static int getLayoutResourceId(Context context, String name) {
        return ResourceUtils.getId(context, name, "layout");
    }

    public static int getDrawableResId(Context context, String name) {
        return ResourceUtils.getId(context, name, "drawable");
    }

    /** 可在任意线程调用 */
    public static void showToast(Context context, String message) {
        // A null context or empty message posts nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Posting a ToastTask to the main handler is what lets callers on any thread use this.
        MainThread.MAIN_HANDLER.post(new ToastTask(context, message));
    }

    /** 登录信息的 SharedPreferences 文件名 */
    public static String getLoginInfoPrefsName() {
        return "hykb_login_info";
    }

    /**
     * Same file name as getLoginInfoPrefsName.
     */
    public static String getSpName() {
        return getLoginInfoPrefsName();
    }

    /** 防止重复点击: true when called again within 500 ms. */
    public static synchronized boolean isRapidRepeatCall() {
        // uptimeMillis counts from boot and ignores wall-clock changes.
        long now = SystemClock.uptimeMillis();
        // The first call returns false because lastCallTime is 0. With calls at 1000, 1300 and
        // 1600 ms, the second and third return true: the gap is 300 each time, because
        // lastCallTime is updated on every call. Steady tapping faster than every 500 ms therefore
        // stays rapid.
        boolean rapid = lastCallTime != 0 && now >= lastCallTime && now - lastCallTime < 500;
        lastCallTime = now;
        return rapid;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network gives false; the network must also be connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** 是否安装了版本号不低于 minVersionCode 的好游快爆 App */
    public static boolean isHykbVersionAtLeast(Context context, long minVersionCode) {
        try {
            // If the package is not installed, getPackageInfo throws and the method returns false;
            // any other exception also gives false.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.xmcy.hykb", 0);
            return info.versionCode >= minVersionCode;
        } catch (Exception e) {
            return false;
        }
    }

    public static String md5(String text) {
        try {
            // Two lower-case hex digits per byte give 32 characters. The mask b & 0xff turns byte
            // -1 into "ff". Any exception returns "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** 初始化完成且无需自动登录时保存应用上下文 */
    public static void initApplication(Application application) {
        // Keeps the application context, not the Application object, in the static
        // SdkConfig.appContext.
        SdkConfig.appContext = application.getApplicationContext();
    }

    public static String getTimestamp() {
        // Milliseconds since the epoch, as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    /** 取 Html.fromHtml 正在解析的标签的属性值 (TagSoup 解析器) */
    public static String getHtmlTagAttribute(XMLReader xmlReader, String attr) {
        try {
            // Reads TagSoup internals by reflection: theNewElement, then theAtts, then a flat data
            // array with five slots per attribute. Slot 1 holds the name and slot 4 the value, so
            // attribute i=1 has its name at data[6] and value at data[9]. If the attribute is
            // missing or any step fails, the method returns null; failures are logged.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int length = (Integer) lengthField.get(atts);
            for (int i = 0; i < length; i++) {
                if (attr.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception e) {
            Logger2.logError("html", String.valueOf(e));
        }
        return null;
    }

    public static <T> T findLastSpan(Spanned text, Class<T> kind) {
        T[] spans = text.getSpans(0, text.length(), kind);
        // getSpans covers the whole text; the last span in the returned array is used, or null
        // when there is none.
        return spans.length == 0 ? null : spans[spans.length - 1];
    }

    public static void exitApp(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        // Finishes the activity, then kills this process, so the caller's following code never
        // runs.
        Process.killProcess(Process.myPid());
    }

    /** 清除保存的登录信息 */
    public static void clearLoginInfo(Context context) {
        // Only these four keys are removed; other entries in the file stay. commit writes
        // synchronously, and its boolean result is ignored.
        context.getSharedPreferences(getLoginInfoPrefsName(), Context.MODE_PRIVATE).edit()
                .remove("nick").remove("accessToken").remove("state").remove("timestamp").commit();
    }

    /** Base64("userId|type|token"): 保存的登录状态和请求头 KBU */
    public static String buildUserToken(HykbUser user) {
        // Null fields become the text "null" through concatenation. NO_WRAP keeps the output on
        // one line so it fits in a header value.
        String text = user.getUserId() + "|" + user.getType() + "|" + user.getToken();
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String base64Decode(String text) {
        // Null or empty input gives "". Base64.decode throws IllegalArgumentException on malformed
        // input.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String decode(String text) {
        // Same as base64Decode.
        return base64Decode(text);
    }

    /** 防沉迷心跳: 结果在主线程交给 AntiAddictManager.handleResponse */
    public static void sendHeartbeat(String gameId, String userId, String token, long seconds) {
        // One time value goes into both the "time" field and the sign, so the two always match.
        long time = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("userId", userId);
        // A null token is sent as ""; other null values become "null" through String.valueOf in
        // postForm.
        params.put("token", token == null ? "" : token);
        params.put("playtime", seconds);
        params.put("time", time);
        params.put("sign", SignUtil.buildSign(gameId, userId, "anti/heartbeat", String.valueOf(time)));
        postForm(HEARTBEAT_URL, params, CommonParams.getCommonParams(), new ResponseCallback() {
            @Override
            public void onSuccess(final String content) {
                // The callback runs on a worker thread (postForm leaves the main thread), so
                // handleResponse is posted back to the main thread; a JSONException there is only
                // logged.
                MainThread.MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AntiAddictManager.InstanceHolder.INSTANCE.handleResponse(content, HEARTBEAT_URL);
                        } catch (JSONException e) {
                            Logger2.logError("fcm", e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // Failures are logged and reported with the user id, URL, code and message.
                Logger2.logError("fcm", message);
                AntiAddictReporter.reportError(userId, HEARTBEAT_URL, code, message);
            }
        });
    }

    /** 表单 POST; 在主线程调用时转到线程池执行 */
    public static void postForm(final String url, final Map<String, ?> params,
                                final Map<String, String> headers, final ResponseCallback callback) {
        // On the main thread, the same call is resubmitted to the pool and this one returns. The
        // resubmitted call is off the main thread, so it proceeds. Callbacks therefore always run
        // on a worker thread.
        if (MainThread.isMainThread()) {
            ThreadPoolHolder.executor.execute(new Runnable() {
                @Override
                public void run() {
                    postForm(url, params, headers, callback);
                }
            });
            return;
        }
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Each key and String.valueOf(value) is URL-encoded, so {"a":"x y","n":5} becomes
                // "a=x+y&n=5". Field order follows the map's iteration order.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            connection = openHttpConnection(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // headers may be null, and entries with null values are skipped.
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getValue() != null) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            // The body is written and the stream closed before the response is read.
            out.close();
            handleHttpResponse(connection, callback);
        } catch (Exception e) {
            // All listed types except TimeoutException are IOException subclasses. Any IOException
            // therefore maps to -4001, and every other exception maps to -4000 with its message.
            if (e instanceof UnknownHostException || e instanceof ConnectException
                    || e instanceof TimeoutException || e instanceof ProtocolException
                    || e instanceof IOException || e instanceof EOFException
                    || e instanceof SSLException) {
                callback.onError(-4001, "请检测网络");
            } else {
                callback.onError(-4000, e.getMessage());
            }
        } finally {
            if (connection != null) {
                // Runs on every path, including after errors.
                connection.disconnect();
            }
        }
    }

    public static HttpURLConnection openHttpConnection(String address) throws Exception {
        // The address is first passed through SdkConfig.url.
        HttpURLConnection connection = (HttpURLConnection) new URL(SdkConfig.url(address)).openConnection();
        if (connection instanceof HttpsURLConnection) {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
            ((HttpsURLConnection) connection).setHostnameVerifier(new TrustAllHostnameVerifier());
        }
        // Both timeouts are 10 s. A timeout raises a SocketTimeoutException, an IOException, which
        // postForm reports as -4001.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    public static void handleHttpResponse(HttpURLConnection connection, ResponseCallback callback) throws IOException {
        int code = connection.getResponseCode();
        // Any code other than 200, even another 2xx, goes to onError with the HTTP code and reason
        // phrase; the body is not read.
        if (code != HttpURLConnection.HTTP_OK) {
            callback.onError(code, connection.getResponseMessage());
            return;
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the body in 4 KB chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        try {
            callback.onSuccess(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            // A JSONException thrown by the callback's own parsing becomes onError with code -1.
            callback.onError(-1, e.getMessage());
        }
    }

    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // No process list counts as foreground (false), and so does a list without this pid. When
        // this pid is found, any importance other than FOREGROUND counts as background.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == Process.myPid()) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static String currentTimeString() {
        // A new formatter each call, using the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every page load come from the network, not the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
}
