/*
 * Checks that a page inside CustomWebDialog reaches the server through the JavaScript bridge,
 * calling it as the page's generated script would. call finds the InvokeProxyAsync registered
 * under a name-derived key, submits a task, and waits until the page evaluates script that names
 * that task id.
 */
package com.ralsatec.official.webbridge;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.startGame;
import static com.ralsatec.SdkTestHelper.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.ralsatec.official.activity.BaseActivity;
import com.ralsatec.official.dialog.CustomWebDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** A page's calls through the bridge objects the web dialog and the web activity add, as its script makes them. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Calls invoke name of the page's bridge as its generated script does, and waits for the answer it evaluates. */
    private static String call(WebView page, String name, String taskId, String message) throws InterruptedException {
        // Bridges are registered as __j000_invoke_func_ plus the name. task must answer ok at
        // once, and the result arrives later as evaluated script.
        InvokeProxyAsync proxy = (InvokeProxyAsync) shadowOf(page).getJavascriptInterface("__j000_invoke_func_" + name);
        assertEquals("ok", proxy.task(taskId, message));
        String[] js = new String[1];
        // Matching on the quoted task id keeps an answer for another task from being taken.
        await(() -> (js[0] = shadowOf(page).getLastEvaluatedJavascript()) != null && js[0].contains("'" + taskId + "'"));
        return js[0];
    }

    @Test
    public void webDialogPageReachesTheServer() throws Exception {
        Activity game = startGame();
        BaseActivity.open(game, CustomWebDialog.class, DialogStackManager.createParams().with("custom_url", server.url() + "page.html"));
        // open only starts the host, so the test builds BaseActivity from the started intent.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        CustomWebDialog dialog = (CustomWebDialog) DialogStackManager.peekDialog(host);
        // Requests c1/sys/conf.lg with params a=1. The answer goes to j000_async.ret for task n1
        // and carries the server's config, seen by its thirdLoginConf key.
        String js = call(dialog.webView, "invokeSdkNet", "n1", "{\"url\":\"c1/sys/conf.lg\",\"params\":{\"a\":\"1\"}}");
        assertTrue(js, js.startsWith("javascript:j000_async.ret('n1', \"{") && js.contains("thirdLoginConf"));
    }
}
