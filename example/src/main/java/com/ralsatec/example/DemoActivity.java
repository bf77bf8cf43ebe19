/*
 * Shows a scrollable column of buttons, each making one call on the RalsaTec singleton, with a
 * TextView under them that collects every result. onCreate builds that view tree first, then
 * registers a listener for login, account switch, logout, pay, exit and kick, and calls init last.
 * Each listener writes its result through print into the log view and logcat. The lifecycle
 * overrides and onActivityResult call super and then pass the same event to the SDK with this
 * activity.
 */
package com.ralsatec.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsatec.RalsaTec;
import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.listener.IExitListener;
import com.ralsatec.listener.IInitListener;
import com.ralsatec.listener.ILoginListener;
import com.ralsatec.listener.ILogoutListener;
import com.ralsatec.listener.IPayListener;

/** A game screen: one button per RalsaTec call; every listener result is printed below them. */
public class DemoActivity extends Activity {
    private TextView log;
    /**
     * Resolved once when the activity is created; the buttons, the listeners and the lifecycle
     * forwarding all use this same reference.
     */
    private final RalsaTec sdk = RalsaTec.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        // Buttons are added top to bottom in this order, and the log view is added after them, so
        // it is always the column's last child.
        addButton(column, "Login", () -> sdk.login(this));
        addButton(column, "Pay 6.00", this::pay);
        addButton(column, "Submit role", () -> sdk.submitRoleInfo(this, role(), RalsaTec.SCENE_ENTER));
        addButton(column, "Switch account", () -> sdk.switchAccount(this));
        addButton(column, "Logout", () -> sdk.logout(this));
        addButton(column, "Exit", () -> sdk.exit(this));
        // The log view exists before any listener is registered, because every listener writes
        // through print into it.
        log = new TextView(this);
        column.addView(log);
        // The view tree is content root, then ScrollView, then column; DemoRunner.press and
        // findLog walk exactly this depth.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);

        // One factory serves both login and account switch; only the printed prefix differs, e.g.
        // "switch: cancel".
        sdk.setLoginListener(loginListener("login"));
        sdk.setSwitchAccountListener(loginListener("switch"));
        sdk.setLogoutListener(new ILogoutListener() {
            public void onSuccess() { print("logout: success"); }
            public void onFailed(String msg) { print("logout: failed " + msg); }
        });
        sdk.setPayListener(new IPayListener() {
            public void onSuccess(String sdkOrderId, String cpOrderId, String extra) { print("pay: success " + sdkOrderId + " " + cpOrderId); }
            public void onFailed(String cpOrderId, String msg) { print("pay: failed " + cpOrderId + " " + msg); }
            public void onCancel(String cpOrderId) { print("pay: cancel " + cpOrderId); }
        });
        sdk.setExitListener(new IExitListener() {
            public void onSuccess() { print("exit: success"); }
            public void onFailed(String msg) { print("exit: " + msg); }
        });
        sdk.setKickListener((code, msg) -> print("kick: " + code + " " + msg));
        // init is called after every listener is set.
        sdk.init(this, new IInitListener() {
            public void onSuccess() { print("init: success"); }
            public void onFailed(String msg) { print("init: failed " + msg); }
        });
    }

    /**
     * The returned listener captures what and puts it in front of each printed line, e.g. "login:
     * success uid=... user=...".
     */
    private ILoginListener loginListener(final String what) {
        return new ILoginListener() {
            public void onSuccess(UserInfo u) { print(what + ": success uid=" + u.getUid() + " user=" + u.getUsername()); }
            public void onFailed(String msg) { print(what + ": failed " + msg); }
            public void onCancel() { print(what + ": cancel"); }
        };
    }

    /**
     * The Runnable runs on each click of the new button; the button is appended below those
     * already added.
     */
    private void addButton(LinearLayout column, String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        column.addView(button);
    }

    /**
     * Builds a new RoleInfo with fixed values on each call; both Submit role and pay use it.
     */
    private static RoleInfo role() {
        RoleInfo role = new RoleInfo();
        role.setServerId("1");
        role.setServerName("S1");
        role.setRoleId("10001");
        role.setRoleName("Hero");
        role.setRoleLevel("1");
        return role;
    }

    private void pay() {
        OrderInfo order = new OrderInfo();
        // The current millisecond clock is appended to "cp", so each press gets a different game
        // order id.
        order.setCpOrderId("cp" + System.currentTimeMillis());
        order.setGoodsId("gem60");
        order.setGoodsName("60 gems");
        order.setGoodsDesc("60 gems");
        // Amount and price are both 6, matching the "Pay 6.00" label.
        order.setAmount(6);
        order.setPrice(6);
        sdk.pay(this, order, role());
    }

    /** Prints one listener result on screen and in the log. */
    void print(String line) {
        Log.i("Demo", line);
        // Each result gets its own line in the on-screen log.
        log.append(line + "\n");
    }

    @Override
    protected void onResume() {
        // Each lifecycle override calls super first, then passes the event to the SDK with this
        // activity.
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code and data reach the SDK unchanged.
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }
}
