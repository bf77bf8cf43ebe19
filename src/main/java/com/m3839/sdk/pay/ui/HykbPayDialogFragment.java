/*
 * Shows a payment dialog with the goods, the amount and a channel list built from PayConfig.
 * Pressing pay submits the order via PaySubmitTask on the shared executor. Afterwards, the order
 * status is polled through OrderQueryTask when the fragment resumes. updateViews depends on the
 * views found in initViews and on the objects loaded in readArguments. The close button reports
 * 3001 and clears the controller's paying flag. notifyPayResult reports the outcome, shows the
 * result dialog and dismisses this fragment.
 */
package com.m3839.sdk.pay.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.m3839.sdk.ConfigEntry;
import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.LoginManager2;
import com.m3839.sdk.Logger2;
import com.m3839.sdk.OrderQueryTask;
import com.m3839.sdk.PayApi;
import com.m3839.sdk.PayChannelAdapter;
import com.m3839.sdk.PayConfig;
import com.m3839.sdk.PayController;
import com.m3839.sdk.PayDialogPresenter;
import com.m3839.sdk.PayHandler;
import com.m3839.sdk.PayOrder;
import com.m3839.sdk.PayProgressListener;
import com.m3839.sdk.PaySubmitTask;
import com.m3839.sdk.ThreadPoolHolder;
import com.m3839.sdk.common.base.HykbBaseDialogFragment;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;

import java.util.ArrayList;
import java.util.List;

public class HykbPayDialogFragment extends HykbBaseDialogFragment {
    public HykbPayInfo payInfo;
    public PayConfig payConfig;
    public PayChannelAdapter channelAdapter;
    public PayHandler payPlatform;

    public ImageView closeButton;
    public TextView goodsNameView;
    public TextView moneyView;
    public LinearLayout channelsLayout;
    public ListView channelList;
    public TextView payButton;
    public LinearLayout loadingLayout;
    public TextView openDescView;

    public String orderId;
    public String tradeNo;

    /**
     * This is a one-shot flag set through setCheckOnResume; onResume clears it once polling
     * starts.
     */
    public boolean checkOnResume;
    /**
     * This must also be true for onResume to start polling.
     */
    public boolean queryPending = false;

    public boolean destroyed = false;
    public int queryCount = 0;
    /**
     * Built without a Looper argument, the handler uses the looper of the thread that creates the
     * fragment.
     */
    public final Handler queryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message 101 starts exactly one query. Queries stop once five have run, because
            // onResume resets the count to 0 before each polling cycle.
            if (msg.what != 101 || queryCount >= 5) {
                return;
            }

            HykbPayDialogFragment fragment = HykbPayDialogFragment.this;
            String tradeNo = fragment.tradeNo;
            // The query result is delivered to a PayProgressListener that wraps this fragment.
            PayProgressListener listener = new PayProgressListener(fragment);
            String baseUrl = PayApi.baseUrl;
            OrderQueryTask task = new OrderQueryTask(tradeNo, listener);

            ThreadPoolHolder.executor.execute(task);

            queryCount++;
            Logger2.logInfo("", "count = " + queryCount);
        }
    };

    @Override
    public String getLayoutName() {
        return "hykb_pay_dialog_fragment";
    }

    @Override
    public void initViews(View rootView) {
        closeButton = rootView.findViewById(HykbUtils.getIdResourceId(getActivity(), "iv_pay_close"));
        goodsNameView = rootView.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_goods_name"));
        moneyView = rootView.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_pay_money"));
        channelsLayout = rootView.findViewById(HykbUtils.getIdResourceId(getActivity(), "ll_pay_channels"));
        channelList = rootView.findViewById(HykbUtils.getIdResourceId(getActivity(), "lv_pay_channels"));
        payButton = rootView.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_pay_btn"));

        loadingLayout = rootView.findViewById(HykbUtils.getIdResourceId(getActivity(), "ll_open_loading"));
        openDescView = rootView.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_open_desc"));

        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans the installed packages for WeChat; only the wechatH5 channel is blocked,
                // with a toast, when WeChat is absent.
                boolean isWxInstall = false;
                ConfigEntry entry = channelAdapter.selectedItem;

                List<PackageInfo> packages = getActivity().getPackageManager().getInstalledPackages(0);
                if (packages != null) {
                    for (int i = 0; i < packages.size(); i++) {
                        if (packages.get(i).packageName.equals("com.tencent.mm")) {
                            isWxInstall = true;
                            break;
                        }
                    }
                }
                if (!isWxInstall && entry != null && TextUtils.equals(entry.content, "wechatH5")) {
                    HykbUtils.showToast(getActivity(), "");
                    return;
                }

                // The checks run in order: the WeChat check first, then the repeat-call guard,
                // then the network check.
                if (HykbUtils.isRapidRepeatCall()) {
                    return;
                }
                if (!HykbUtils.isNetworkAvailable(getActivity())) {
                    HykbUtils.showToast(getActivity(), "");
                    return;
                }

                // Swaps the channel list for the loading panel before the order is submitted.
                channelsLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);

                if (entry != null) {
                    openDescView.setText(String.format("", entry.url));
                    openPaymentPlatform(payInfo, LoginManager2.Holder.INSTANCE.user, entry);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HykbPayInfo payInfo = HykbPayDialogFragment.this.payInfo;
                // Clearing the controller's paying flag lets a later pay call run again. The
                // listener, if any, gets code 3001 before the dialog closes.
                PayController instance = PayController.SingletonHolder.INSTANCE;
                Logger2.logInfo("payDebug", "result.resultCode = " + 3001 + ", result.message" + "");
                instance.resetPaying();
                HykbPayListener payListener = instance.payListener;
                if (payListener != null) {
                    payListener.onPayResult(3001, "", payInfo);
                }
                dismiss();
            }
        });
    }

    @Override
    public void readArguments() {
        // These keys must match the ones used when the fragment's arguments were built.
        payInfo = getArguments().getParcelable("key_pay_info");
        payConfig = getArguments().getParcelable("key_pay_config");
    }

    /**
    * 填充界面视图
     */
    @Override
    public void updateViews() {
        if (payInfo != null) {
            goodsNameView.setText(payInfo.goodsName);
            // The amount is shown as a whole number, so 6 becomes "¥ 6".
            moneyView.setText(String.format("¥ %d", payInfo.money));

            Activity activity = getActivity();

            ArrayList<ConfigEntry> data = new ArrayList<>();
            if (payConfig != null && payConfig.channels != null) {
                for (int i = 0; i < payConfig.channels.size(); i++) {
                    String paySource = payConfig.channels.get(i);
                    ConfigEntry entry;
                    // Unknown channel names are skipped via continue. For example, ["qq",
                    // "unionpay", "alipay"] yields entries for qq and alipay.
                    switch (paySource) {
                        case "wechatH5":
                            entry = new ConfigEntry("hykb_icon_pay_channel_wechat", "微信支付", paySource);
                            break;
                        case "alipay":
                            entry = new ConfigEntry("hykb_icon_pay_channel_alipay", "支付宝", paySource);
                            break;
                        case "qq":
                            entry = new ConfigEntry("hykb_icon_pay_channel_qq", "QQ钱包", paySource);
                            break;
                        default: continue;
                    }
                    data.add(entry);
                }
                // Only the first recognized channel gets enabled set to true.
                if (data.size() > 0) {
                    data.get(0).enabled = true;
                }
            }

            channelAdapter = new PayChannelAdapter(activity, data);
            channelList.setAdapter(channelAdapter);
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.logInfo("", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.logInfo("", "onResume");

        // Polling starts one second after the return, and any query already queued is removed
        // first so that only one chain runs.
        if (checkOnResume && queryPending) {
            checkOnResume = false;
            queryCount = 0;
            queryHandler.removeMessages(101);
            queryHandler.sendEmptyMessageDelayed(101, 1000);
        }
    }

    private void openPaymentPlatform(HykbPayInfo payInfo, HykbUser user, ConfigEntry entry) {

        // Does nothing if payInfo or the user is null, and rechecks the 50000 ceiling before
        // submitting.
        if (payInfo != null && user != null) {
            if (payInfo.money > 50000) {
                HykbUtils.showToast(getActivity(),
                        "\u6700\u5927\u91d1\u989d\u4e0d\u5141\u8bb8\u8d85\u8fc7\u4e94\u4e07");
                return;
            }

            String cpOrderId = payInfo.cpOrderId;     // 应用自定义订单号
            String nick = user.getNick();                // 用户昵称
            int money = payInfo.money;                   // 金额
            String productName = payInfo.goodsName;   // 商品名
            int serverId = payInfo.server;
            String extra = payInfo.ext;
            String paySource = entry.content;                // 指定支付渠道

            // The presenter wraps this fragment and receives the result of PaySubmitTask.
            PayDialogPresenter presenter = new PayDialogPresenter(this);
            String baseUrl = PayApi.baseUrl;
            ThreadPoolHolder.executor.execute(new PaySubmitTask(
                    cpOrderId, money, nick, serverId, productName, paySource, extra,
                    presenter));
        }
    }

    /**
     * Returns the value it was given, so callers can set and test the flag in one expression.
     */
    public static boolean setCheckOnResume(HykbPayDialogFragment dialog, boolean value) {
        dialog.checkOnResume = value;
        return value;
    }

    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    public static void notifyPayResult(HykbPayDialogFragment dialog, int resultCode, String message) {
        // For resultCode 1000 an empty message is sent to notifyPay; any other code sends the
        // caller's message.
        String notifyMessage = resultCode == 1000 ? "" : message;

        String orderId = dialog.orderId;
        String tradeNo = dialog.tradeNo;

        PayApi.notifyPay(tradeNo, notifyMessage);

        // The PayOrder fields carry other values: money holds resultCode, cpOrderId holds message,
        // userName holds orderId and goodsName holds tradeNo.
        PayOrder result = new PayOrder();
        result.payInfo = dialog.payInfo;
        result.money = resultCode;
        result.cpOrderId = message;
        result.userName = orderId;
        result.goodsName = tradeNo;

        PayController instance = PayController.SingletonHolder.INSTANCE;
        instance.showResultDialog(result);

        // dismissAllowingStateLoss lets the dialog close even after its state has been saved, such
        // as while paused.
        dialog.dismissAllowingStateLoss();
    }
}
