/*
 * Runs DemoActivity end to end under Robolectric against a StubServer, with the test's output
 * under target/example. run points both server URL settings at the server before it builds the
 * activity, then presses the buttons in a fixed order and snapshots every window after each press.
 * settle pumps the main looper and launches any activity the game started, recording the last one
 * in host. The Login step uses host to click guest login on the SDK's dialog. The server is
 * stopped in finally.
 */
package com.ralsatec.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.dialog.BaseViewDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.stub.FrameworkApi;
import com.ralsatec.stub.StubServer;
import com.ralsatec.utils.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/**
 * Runs the example game: starts the stand-in server, points the SDK's settings at it, launches
 * DemoActivity under Robolectric, presses its buttons and writes a PNG of every open window to
 * target/example/ (the game's log is printed as it goes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoRunner {
    /**
     * Relative to the working directory the test runs in; run creates it before any PNG is
     * written.
     */
    private final File out = new File("target/example");
    /**
     * The DemoActivity instance; press, findLog and settle all read from it.
     */
    private Activity game;
    /** The SDK's own host activity last opened. */
    private Activity host;
    /**
     * Incremented before each file name is built, so files are numbered from 01 in the order they
     * are written, across all steps.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        out.mkdirs();
        StubServer server = StubServer.start();
        try {
            // Both settings point at the same server: ConfigManager gets FrameworkApi's URL for
            // it, and RalsaTecManager gets a one-element array of server.url(). They are set
            // before the activity is built, because DemoActivity.onCreate already calls init.
            ConfigManager.getInstance().setServerUrl(FrameworkApi.url(server));
            RalsaTecManager.setServerUrl(new String[]{server.url()});
            // setup() drives the activity through create, start and resume, so onCreate runs here.
            game = Robolectric.buildActivity(DemoActivity.class).setup().get();
            settle();
            snap("init");
            // Steps run in this fixed order, not the on-screen order, where Pay comes before
            // Submit role.
            for (String button : new String[]{"Login", "Submit role", "Pay 6.00", "Switch account", "Logout", "Exit"}) {
                press(button);
                snap(button);
                // After Login, two snapshots are taken: one with the SDK's dialog and one after
                // guest login. The dialog is taken from the top of DialogStackManager's stack for
                // host, which settle set.
                if (button.equals("Login")) {
                    // the player signs in as a guest on the SDK's login dialog
                    ((BaseViewDialog) DialogStackManager.peekDialog(host)).findViewById(R.id.llytQuickLogin).performClick();
                    settle();
                    snap("Guest login");
                }
            }
            // Prints the whole on-screen log that DemoActivity.print built up.
            System.out.println(((TextView) findLog()).getText());
        } finally {
            server.stop();
        }
    }

    private void press(String text) throws Exception {
        // Goes from the content root to the ScrollView, then to the column inside it, following
        // DemoActivity's layout.
        ViewGroup column = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        column = (ViewGroup) column.getChildAt(0);
        for (int i = 0; i < column.getChildCount(); i++) {
            View v = column.getChildAt(i);
            // Every button whose text matches is clicked, because the loop does not stop at the
            // first match; settle then runs once.
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
        settle();
    }

    private View findLog() {
        ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The last child is the log TextView, because DemoActivity adds it after all the buttons.
        return column.getChildAt(column.getChildCount() - 1);
    }

    /** Lets the SDK's requests and posted work finish, and starts any Activity the SDK opened. */
    private void settle() throws Exception {
        // 40 rounds with a 50 ms sleep take at least 2 s. The sleep gives work on other threads
        // time to post results to the main looper, and the next idle runs them.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round takes at most one intent started by game; intents started by host are not
            // read. host is overwritten each time, so it ends as the last one launched.
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The target class is loaded by name and built with the same intent, so its
                // getIntent returns that intent.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                host = Robolectric.buildActivity(type, next).setup().get();
            }
            Thread.sleep(50);
        }
    }

    /** Writes one PNG per window root (activities, dialogs, popups) currently attached. */
    private void snap(String step) throws Exception {
        // WindowManagerGlobal is not public API, so it is reached by reflection; getViewRootNames
        // lists a name for each attached root.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object wmg = global.getMethod("getInstance").invoke(null);
        String[] names = (String[]) global.getMethod("getViewRootNames").invoke(wmg);
        Method rootView = global.getMethod("getRootView", String.class);
        for (String name : names) {
            View root = (View) rootView.invoke(wmg, name);
            if (root == null || root.getVisibility() != View.VISIBLE) {
                continue;
            }
            // A root that has not been laid out reports width or height 0, so 480x800 is used
            // instead.
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Filled white first, so see-through areas come out white in the PNG.
            bitmap.eraseColor(Color.WHITE);
            root.draw(new Canvas(bitmap));
            String window = name.substring(name.lastIndexOf('/', name.indexOf("/android.view.ViewRootImpl") - 1) + 1, name.indexOf("/android.view.ViewRootImpl"));
            String file = String.format("%02d-%s-%s.png", ++shot, step.replaceAll("[^A-Za-z0-9]+", "_"), window.substring(window.lastIndexOf('.') + 1));
            try (FileOutputStream png = new FileOutputStream(new File(out, file))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("wrote target/example/" + file);
        }
    }
}
