/*
 * Opens the in-game Browser dialog through RalsaTec.showBrowser and showBrowserWithData, then
 * calls the JsBridge registered on its BrowserWebView directly, as page script would. Every test
 * starts from a StubServer and a successful init, and tearDown dismisses any open browser before
 * stopping the server. Checks read Robolectric's WebView shadow: the last loaded URL, the last
 * evaluated JavaScript and the registered interfaces.
 */
package com.ralsatec.browser;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.init;
import static com.ralsatec.SdkTestHelper.startGame;
import static com.ralsatec.SdkTestHelper.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.ralsatec.RalsaTec;
import com.ralsatec.global.SDKManager;
import com.ralsatec.stub.FrameworkApi;
import com.ralsatec.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The in-game browser opened as a game does, its JS bridge driven as a page does, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private StubServer server;
    private Activity game;
    /**
     * Filled only by the browser's failure callback as "failed msg"; an empty list means it was
     * never called.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = startServer();
        game = startGame();
        // the game's init first (access key, web config)
        assertEquals("init ok", init(game));
    }

    @After
    public void tearDown() {
        // Browser.dismissBrowser closes a browser a test left open so it does not carry over.
        Browser.dismissBrowser();
        server.stop();
    }

    /**
     * The URL loads only after the web info request returns, so this waits until the shadow has a
     * loaded URL before handing the WebView back.
     */
    private BrowserWebView open(String customId) throws Exception {
        RalsaTec.getInstance().showBrowser(game, customId, (url, msg) -> results.add("failed " + msg));
        BrowserWebView web = Browser.getBrowserView((Browser) ShadowDialog.getLatestDialog()).getWebView();
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    @Test
    public void opensByIdAnswersTheBridgeSavesAnImageAndCloses() throws Exception {
        // Answers the image path with the body "cat-bytes", which the saved file must then hold.
        server.route("/img/cat.jpg", r -> "cat-bytes");
        BrowserWebView web = open("news");
        JsBridge js = (JsBridge) shadowOf(web).getJavascriptInterface(BrowserWebView.JS_NAME);
        assertEquals("news", FrameworkApi.current.received("wb").get(0).get("customId"));
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The page is server url plus "web/news", and its "data" query parameter equals what get_e
        // returns.
        assertEquals(server.url() + "web/news", page.toString().substring(0, page.toString().indexOf('?')));
        assertEquals(js.get_e(), page.getQueryParameter("data"));
        assertEquals(server.url() + "web/kf", new JSONObject(js.get_u(new String[]{"kf"})).getString("kf"));
        assertEquals(game.getPackageName(), new JSONObject(js.get_d(new String[]{"packageName"})).getString("packageName"));

        js.save(server.url() + "img/cat.jpg");
        // save reports through evaluated JavaScript with an empty callback id, unlike share below,
        // which reports through loadUrl.
        await(() -> "javascript:jsCallback('','saveSuccess','0')".equals(shadowOf(web).getLastEvaluatedJavascript()));
        File[] saved = new File(game.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "webPic").listFiles();
        assertEquals("cat-bytes", new String(Files.readAllBytes(saved[saved.length - 1].toPath())));

        Browser browser = (Browser) ShadowDialog.getLatestDialog();
        // close hides the dialog at once, and the failure callback stays unused on the success
        // path.
        js.close();
        assertFalse(browser.isShowing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void shareThroughTheBridgeReachesTheShareComponent() throws Exception {
        BrowserWebView web = open("news");
        JsBridge js = (JsBridge) shadowOf(web).getJavascriptInterface(BrowserWebView.JS_NAME);
        js.share("7", "{\"p_type\":30003,\"type\":1,\"text\":\"come and play\"}");
        // The first argument is echoed back as the callback id, so 7 and 9 can be told apart.
        await(() -> "javascript:jsCallback(7, 'share', 'success')".equals(shadowOf(web).getLastLoadedUrl()));
        js.share("9", "{\"p_type\":30002,\"type\":1,\"url\":\"http://a/b\",\"title\":\"t\",\"imageUrl\":\"http://a/c.png\",\"text\":\"join\"}");
        await(() -> "javascript:jsCallback(9, 'share', 'success')".equals(shadowOf(web).getLastLoadedUrl()));
        // Recorded in call order: p_type 30003 led to shareText2TwitterFriends with the text,
        // 30002 to openFBShareLink with url, title, image and text.
        assertEquals("[shareText2TwitterFriends come and play, openFBShareLink http://a/b t http://a/c.png join]", SDKManager.shares.toString());
        // an image share with no image fails before reaching the platform
        js.share("8", "{\"p_type\":30004,\"type\":2,\"text\":\"look\"}");
        // The failing share reports 'fail' under its own id 8.
        await(() -> "javascript:jsCallback(8, 'share', 'fail')".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void badWebInfoReachesTheCallbackAndClosesTheBrowser() throws Exception {
        RalsaTec.getInstance().showBrowserWithData(game, "not json", (url, msg) -> results.add("failed " + msg));
        Browser browser = (Browser) ShadowDialog.getLatestDialog();
        // Advances the main looper clock by two seconds so a delayed failure report and close can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Exactly one failure callback, after which the dialog is no longer showing.
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("failed "));
        assertFalse(browser.isShowing());
    }
}
