/*
 * Runs one payment from the order to a single result message. PayDialog builds or reuses the page
 * and calls start when shown; start opens the real-name check and loads the channel list. The
 * confirm button calls startPay, which charges on the selected channel, and handlePayResult hands
 * the charge reply to ThirdController. Failures and cancels from the pay app pass through
 * finishAfterQuery first. Exits go through finish or closePay, which both set finished, so the
 * handler gets at most one message.
 */
package com.ralsatec.official.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.ParamChain;
import com.ralsatec.official.R;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.activity.LayoutPage;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.dialog.BaseViewDialog;
import com.ralsatec.official.dialog.CheckRealNameDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.PayTipDialog;
import com.ralsatec.official.entity.ChargeParams;
import com.ralsatec.official.entity.PayChannelInfo;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultOrder;
import com.ralsatec.official.entity.result.ResultPayList;
import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.entity.result.ResultRequestFriend;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.ThirdController;
import com.ralsatec.official.third.domain.PayResult;
import com.ralsatec.official.third.interfaces.OnPayListener;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Utils;

/**
 * The PaymentList page: the order from showPaymentView, the channels the pay server offers
 * (its reply text kept for the H5 cashier), the real-name check, the charge and the channel's
 * pay app. Shown in PayDialog on the SDK host activity; the result goes once to the handler given
 * to showPaymentView as Message(what, arg1 0 success / 1 failure / 2 cancel).
 */
public class LoginPayLayout extends LinearLayout implements DialogLayout.LayoutCallback, View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Argument keys that PayDialog reads: KEY_LAYOUT hands over an existing page, and the other
     * three build a new one.
     */
    public static final String KEY_HANDLER = "pay_handler";
    public static final String KEY_WHAT = "pay_what";
    public static final String KEY_CHARGE = "charge_params";
    public static final String KEY_LAYOUT = "pay_layout_page";

    public final Activity activity;
    public final ParamChain env;
    /**
     * Set by setOrder; when it is null, finish sends no message.
     */
    public Handler handler;
    public int what;
    public ChargeParams chargeParams;
    public final PayListAdapter adapter;
    /**
     * The pay-list reply text kept for the H5 cashier, null until the list arrives.
     */
    public String paymentListResponse;
    /**
     * Set by handleFriendResult from a successful friend pay reply.
     */
    public ResultRequestFriend resultRequestFriend;
    /**
     * Sent with the next charge as extra "payNid", only when it is set and chargeParams.extra
     * exists.
     */
    public String payNid;
    /**
     * The last message shown by showErrorMessage; finishPay passes it on as the failure text.
     */
    public String lastError;
    public boolean cancelled;
    /**
     * Guards start, so the real-name check and the list request happen once per page.
     */
    public boolean started;
    /**
     * Set by finish and by closePay without notice; once it is set, later finish calls send
     * nothing.
     */
    public boolean finished;
    public final TextView nameView;
    public final TextView amountView;
    public final FancyButton confirmButton;

    public LoginPayLayout(Activity activity, ParamChain env) {
        super(activity);
        this.activity = activity;
        this.env = env;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.zzsdk_pay_main_ui, this, true);
        nameView = findViewById(R.id.txt_main_ui_props_name);
        amountView = findViewById(R.id.txt_main_ui_amount);
        GridView listView = findViewById(R.id.gv_main_ui_pay_list);
        adapter = new PayListAdapter(activity, null, 2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        confirmButton = findViewById(R.id.fb_main_ui_confirm_pay);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Must run before start and startPay, which both read chargeParams. The amount shows with a ¥
     * prefix, e.g. 6 shows as ¥6.
     */
    public void setOrder(Handler handler, int what, ChargeParams chargeParams) {
        this.handler = handler;
        this.what = what;
        this.chargeParams = chargeParams;
        nameView.setText(chargeParams.goodsName);
        amountView.setText("¥" + chargeParams.amount);
    }

    /** Once the page shows: the real-name check over it, and the channel list. */
    public void start() {
        // PayDialog.onShown calls this each time the dialog shows. The flag turns every later call
        // into a no-op, so a page shown again after the real-name tip neither asks again nor
        // reloads.
        if (started) {
            return;
        }
        started = true;
        // The real-name dialog opens above the page and gets this page as "payLayout" so it can
        // report back.
        DialogStackManager.showDialogWithArgs(activity, CheckRealNameDialog.class,
                DialogStackManager.createParams().with("payLayout", this));
        // The reply is moved to the main thread before the adapter and the views are touched.
        HttpApi.getInstance().getPaymentList(activity, chargeParams, result -> Utils.runOnMainThread(() -> {
            if (!result.isSuccess()) {
                showErrorMessage(result.getErrDesc());
                // A failed list request ends the whole payment as a failure with the server's
                // error text.
                finishPay(true);
                return;
            }
            // A successful list reply is taken to be a ResultPayList.
            ResultPayList list = (ResultPayList) result;
            paymentListResponse = list.response;
            adapter.setItems(list.channels);
            // The first channel is preselected, so the confirm button works without a tap.
            if (list.channels.length > 0) {
                adapter.setSelectedIndex(0);
            }
        }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackEvent.trackEvent("c_p_choice_type", "pay_type", TrackEvent.getPayChannelName(adapter.items[position]));
        selectPaymentItem(position);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // The page pays the order's own amount; the H5 cashier calls startPay with its own
            // amount.
            startPay(chargeParams.amount);
        }
    }

    public void selectPaymentItem(int index) {
        adapter.setSelectedIndex(index);
    }

    /** Places the charge on the selected channel (amount as the H5 cashier or the page gives it). */
    public void startPay(double amount) {
        // With no valid selection, a toast names the invalid method and the page stays open.
        PayChannelInfo channel = (PayChannelInfo) adapter.getItem(adapter.selectedIndex);
        if (channel == null) {
            Utils.showToast(ErrorCode2.PAY_INVALID_METHOD.getCodeAndTip());
            return;
        }
        TrackEvent.trackEvent("c_p_click_pay", "pay_type", TrackEvent.getPayChannelName(channel));
        // The cast drops any fraction, e.g. 6.5 becomes 6. The order is changed in place, so later
        // charges use the new amount.
        chargeParams.amount = (int) amount;
        if (payNid != null && chargeParams.extra != null) {
            chargeParams.extra.put("payNid", payNid);
        }
        // The chosen channel is given to the listener along with this page, so the reply can be
        // matched to its channel.
        HttpApi.getInstance().charge(activity, channel.channelId, chargeParams, new MainThreadResultListener(this, channel));
    }

    /** The charge's answer: the channel's pay app is opened with it. */
    public void handlePayResult(Activity host, PayChannelInfo channel, BaseResult result) {
        if (!result.isSuccess()) {
            showErrorMessage(result.getErrDesc());
            finishPay(true);
            return;
        }
        ThirdChannel third;
        // The channel id picks the pay app: 0 and 84 are Alipay, 80 is JD and 91 is Douyin. For
        // example, 91 casts the reply to ResultRequest and opens Douyin pay.
        switch (channel.channelId) {
            case 0:
            case 84:
                third = ThirdChannel.ALI_PAY;
                break;
            case 80:
                third = ThirdChannel.JD_PAY;
                break;
            case 91:
                third = ThirdChannel.DOUYIN_PAY;
                break;
            case 85:
            case 86:
                // shared by handleFriendResult; the page waits for the player to come back
                return;
            // Any other id, e.g. 90, fails with PAY_INVALID_METHOD.
            default:
                showErrorMessage(ErrorCode2.PAY_INVALID_METHOD.getCodeAndTip());
                finishPay(true);
                return;
        }
        // The success reply must be a ResultRequest subtype that matches the channel.
        ThirdController.payThird(host, third, (ResultRequest) result, new OnPayListener() {
            @Override
            public void onPaySucceed(ThirdChannel thirdChannel, PayResult payResult) {
                // A pay app success is sent at once, with no order query.
                finish(RalsaTecManager.RESULT_SUCCESS, null);
            }

            @Override
            public void onPayFailed(ThirdChannel thirdChannel, String error) {
                // A failure is checked against the server first, and a null error is replaced by
                // PAY_TYPE_ERROR's text.
                finishAfterQuery(RalsaTecManager.RESULT_FAILED, error == null ? ErrorCode2.PAY_TYPE_ERROR.getCodeAndTip() : error);
            }

            @Override
            public void onPayCancel(ThirdChannel thirdChannel) {
                // A cancel in the pay app does not end the payment; the player chooses in
                // PayTipDialog.
                showPayTip();
            }
        });
    }

    /** Friend pay / scan code: the player shares the sub-order for someone else to pay. */
    public static void handleFriendResult(LoginPayLayout layout, ResultRequestFriend friend) {
        // A failed reply is ignored: nothing is shared, and the stored friend reply stays as it
        // was.
        if (friend.isSuccess()) {
            layout.resultRequestFriend = friend;
            Utils.shareToThirdPlatform(layout.activity, null, friend.shareMsg, friend.subPayUrl);
        }
    }

    /** The cancel confirm (PayTipDialog): go on paying, or cancel (setCancelled). */
    public void showPayTip() {
        DialogStackManager.showDialogWithArgs(activity, PayTipDialog.class,
                DialogStackManager.createParams().with("payLayout", this));
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        // false only records the choice and leaves the page open. true ends through the order
        // query, so an order that is already paid still reports success.
        if (cancelled) {
            finishAfterQuery(RalsaTecManager.RESULT_CANCEL, null);
        }
    }

    /** Real-name tip closed with "next time": back to the page, rebuilt if the tip replaced it. */
    public void onRealNameTipClosed(boolean closed) {
        // Removes the tip, then resumes PayDialog if it is still on the stack, or shows a new one
        // with this same page under KEY_LAYOUT. started is already true, so the page does not
        // start over.
        DialogStackManager.dismissTop(activity);
        if (DialogStackManager.hasDialog(activity, PayDialog.class)) {
            DialogStackManager.resumeTop(activity);
        } else {
            DialogStackManager.showDialogWithArgs(activity, PayDialog.class, DialogStackManager.createParams().with(KEY_LAYOUT, this));
        }
    }

    /** Paying is not allowed (real-name rules) or the page is left: close, telling the game it was cancelled. */
    public void closePay(boolean notify) {
        // With notice, the game gets RESULT_CANCEL. Without it, finished is set first, so no later
        // finish, such as the one in PayDialog.onDestroy, sends a message.
        if (notify) {
            finish(RalsaTecManager.RESULT_CANCEL, null);
        } else {
            finished = true;
            close();
        }
    }

    public void exitPage(boolean notify) {
        closePay(notify);
    }

    public void finishPay(boolean failed) {
        // On success the message carries the order id, so lastError only matters for a failure.
        finish(failed ? RalsaTecManager.RESULT_FAILED : RalsaTecManager.RESULT_SUCCESS, lastError);
    }

    public void showErrorMessage(String msg) {
        lastError = msg;
        Utils.showToast(msg);
    }

    /** The pay server has the last word: a paid order ends as success, whatever the pay app said. */
    public void finishAfterQuery(final int result, final String msg) {
        // Queries this order with the current account's token.
        HttpApi.getInstance().queryOrder(activity, chargeParams.orderId, AccountManager2.getInstance(activity).getToken(),
                order -> Utils.runOnMainThread(() -> {
                    Constants.PayStatus status = ((ResultOrder) order).getPayStatus();
                    // Three statuses count as paid. For example, a pay app failure on an order
                    // whose status is PAY_SUCCESS ends as RESULT_SUCCESS with the order id.
                    boolean paid = status == Constants.PayStatus.PAY_SUCCESS || status == Constants.PayStatus.PAY_SUCCESS_TO_COIN
                            || status == Constants.PayStatus.SYN_SUCCESS;
                    finish(paid ? RalsaTecManager.RESULT_SUCCESS : result, msg);
                }));
    }

    /** Sends the result once (Message what, arg1, obj = SDK order id or the failure text) and closes. */
    public void finish(int result, String msg) {
        if (finished) {
            return;
        }
        finished = true;
        if (handler != null) {
            // arg1 is the result code and arg2 is 0. obj is the order id on success and otherwise
            // msg, which may be null.
            Message.obtain(handler, what, result, 0, result == RalsaTecManager.RESULT_SUCCESS ? chargeParams.orderId : msg).sendToTarget();
        }
        close();
    }

    public void close() {
        // Clears this activity's SDK dialogs before finishing it.
        DialogStackManager.clearDialogs(activity, false);
        activity.finish();
    }

    public Activity getHost() {
        return activity;
    }

    public Activity getActivity0() {
        return activity;
    }

    public PayListAdapter getPaymentListAdapter() {
        return adapter;
    }

    public String getPaymentListResponse() {
        return paymentListResponse;
    }

    public ResultRequestFriend getResultRequestFriend() {
        return resultRequestFriend;
    }

    public void setPayNid(String payNid) {
        this.payNid = payNid;
    }

    /**
     * Holds the page on the dialog stack of the SDK host activity: close and back ask the cancel
     * confirm, activity results go to the channel's pay app (ThirdController), and a host closed
     * without a result counts as cancelled.
     */
    public static class PayDialog extends BaseViewDialog {
        public LoginPayLayout layout;

        public PayDialog(Activity activity) {
            super(activity);
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public View getContentView() {
            // A page passed under KEY_LAYOUT is reused, and it is first detached from its old
            // parent because a view can have only one parent. Otherwise a new page is built from
            // the handler, what (0 if absent) and charge arguments.
            layout = (LoginPayLayout) getArg(KEY_LAYOUT);
            if (layout == null) {
                // DialogLayout.create returns a LoginPayLayout for PaymentList, which makes this
                // cast hold.
                layout = (LoginPayLayout) DialogLayout.create(activity, LayoutPage.PaymentList, RalsaTecManager.getRootEnv());
                layout.setOrder((Handler) getArg(KEY_HANDLER), getArg(KEY_WHAT, 0), (ChargeParams) getArg(KEY_CHARGE));
            } else if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            return layout;
        }

        @Override
        public void initView() {
            setDialogCancelable(false);
        }

        @Override
        public void onShown() {
            super.onShown();
            // Each showing calls start, which acts only the first time.
            layout.start();
        }

        @Override
        public void onBackPressed() {
            // Back and the close button never close directly; both open the cancel confirm.
            layout.showPayTip();
        }

        @Override
        public void onClose() {
            layout.showPayTip();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Pay apps that answer through activity results get the result via ThirdController.
            ThirdController.onActivityResult(activity, requestCode, resultCode, data);
        }

        @Override
        public void onNewIntent(Intent intent) {
            ThirdController.onNewIntent(activity, intent);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Acts only when the host itself is going away. The game then hears RESULT_CANCEL,
            // unless a result was already sent, because finish is a no-op once finished is set.
            if (activity.isFinishing() || activity.isDestroyed()) {
                layout.finish(RalsaTecManager.RESULT_CANCEL, null);
                ThirdController.onDestroy(activity);
            }
        }
    }
}
