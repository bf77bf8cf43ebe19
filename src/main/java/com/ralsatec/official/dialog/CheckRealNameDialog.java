/*
 * This dialog has no layout of its own. Once shown, it asks the server for the account's real-name
 * state and replaces itself with the next step of the payment flow. checkRealName chooses a query
 * branch from the account's callback and real-name types or from the config's pay validation flag,
 * or skips the query entirely. Each response is handled on the main thread: this dialog is
 * dismissed, then either a real-name dialog is pushed through DialogStackManager and the flow
 * stops, or control falls through to showPayNotice. showPayNotice then shows the pay announcement
 * or dismisses the top dialog.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultConf;
import com.ralsatec.official.entity.result.ResultRealNameState;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.layout.DialogLayout;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.listener.IFancyButtonClickListener;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Utils;

import java.util.Map;

public class CheckRealNameDialog extends BaseViewDialog {

    /**
     * Taken from the "payLayout" argument and only forwarded, unchanged, in the params of every
     * real-name dialog opened here.
     */
    public DialogLayout.LayoutCallback payLayout;

    public CheckRealNameDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
        // The cast is unchecked, so a value of another type under "payLayout" throws
        // ClassCastException, while a missing key leaves the field null.
        payLayout = (DialogLayout.LayoutCallback) arguments.get("payLayout");
    }

    @Override
    public void initView() {
        DialogManager2.getDelegate().setMode(0);
    }

    @Override
    public void onShown() {
        super.onShown();
        // The query runs on every show, so showing this dialog again sends a new request.
        checkRealName();
    }

    /**
     * Queries the account's real-name state before paying and opens the matching dialog.
     */
    public final void checkRealName() {
        // Read once and captured by both callbacks below; it may be null, which rules out the
        // second branch.
        final ResultConf conf = Utils.getResultConf();
        AccountManager2 accountManager = AccountManager2.getInstance(activity);
        // The first branch needs both values to equal 3; otherwise a non-zero payIcValidate in the
        // config triggers the query, and with neither the pay notice is shown without any request.
        int callBackType = accountManager.getCallBackType();
        int realnameType = accountManager.getRealnameType();

        // Unlike the branch below, this one does not require conf; the callback checks it for
        // null before use.
        if (callBackType == 3 && realnameType == 3) {
            // TextUtils.isEmpty treats null and "" alike, so an account without an account name is
            // queried by its user name.
            String accountName = AccountManager2.getInstance(activity).getAccountName();
            if (TextUtils.isEmpty(accountName)) {
                accountName = AccountManager2.getInstance(activity).getUserName();
            }
            HttpApi.getInstance().getRealNameState(activity, accountName, AccountManager2.getInstance(activity).getToken(), new IBaseResultListener() {
                @Override
                public void onResult(BaseResult result) {
                    // The listener is expected to deliver a ResultRealNameState; any other result
                    // type throws ClassCastException here.
                    final ResultRealNameState state = (ResultRealNameState) result;
                    Utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed first in every outcome, including a failed query, so only
                            // the follow-up dialog or notice remains.
                            dismissDialog();
                            if (state.isSuccess()) {

                                // A false icStat leads to a real-name dialog, and each return in
                                // this block skips the showPayNotice call at the end.
                                if (!state.icStat) {
                                    String pn = AccountManager2.getInstance(activity).getPhone();
                                    boolean isEmptyPhoneNumber = (pn == null || pn.length() <= 0);
                                    // Example: no phone number and a reward switch of 1 returns
                                    // here with nothing shown after the dismissal; with conf null
                                    // the test fails and the flow continues.
                                    if (isEmptyPhoneNumber && conf != null && conf.getReward().getRewardSwitch() != 0) {
                                        return;
                                    }

                                    int sessionId = Constants.sessionId;
                                    // Sessions 100 and 101 get GovAuthingDialog with no close
                                    // button and a fixed tips text; every other session gets
                                    // PreRealNameDialog with a close button.
                                    if (sessionId != 100 && sessionId != 101) {
                                        DialogStackManager.ParamMap<String, Object> params = DialogStackManager.createParams();
                                        params.with("key_show_close", true);
                                        params.with("key_show_back", false);
                                        params.with("payLayout", payLayout);
                                        params.with("realnameType", 1);
                                        DialogStackManager.showDialogCore(activity, PreRealNameDialog.class, params, true);
                                        return;
                                    }
                                    DialogStackManager.ParamMap<String, Object> params = createParams();
                                    params.with("key_show_close", false);
                                    params.with("key_show_back", false);
                                    params.with("payLayout", payLayout);
                                    params.with("realnameType", 1);
                                    params.with("gov_authing_tips", "\u4eb2\u7231\u7684\u73a9\u5bb6\uff1a\n\u6839\u636e\u56fd\u9645\u65b0\u95fb\u51fa\u7248\u7f72\u53d1\u5e03\u7684\u300a\u5173\u4e8e\u9632\u6b62\u672a\u6210\u5e74\u4eba\u6c89\u8ff7\u7f51\u7edc\u6e38\u620f\u7684\u901a\u77e5\u300b\uff0c\u60a8\u7684\u8d26\u53f7\u4e3a\u975e\u6b63\u5f0f\u8d26\u53f7\uff0c\u7981\u6b62\u6e38\u620f\u5185\u5145\u503c\uff0c\u8bf7\u7b49\u5f85\u4e2d\u5ba3\u90e8\u8fd4\u56de\u5b9e\u540d\u7ed3\u679c\u540e\u518d\u6839\u636e\u89c4\u5219\u8fdb\u884c\u652f\u4ed8\u64cd\u4f5c\u3002");
                                    DialogStackManager.showDialogCore(activity, GovAuthingDialog.class, params, true);
                                    return;
                                } else {
                                    if (conf != null && conf.getPayAdultNeed() != 0 && state.isAdult) {

                                    }

                                }

                            } else {
                                // A failed query is only logged and the flow still reaches the pay
                                // notice, so a query error does not stop payment.
                                Log.e("ralsatec", "checkRealName fail:" + state.getErrDesc());
                            }
                            // Reached when the query failed or icStat is true.
                            showPayNotice();
                        }
                    });
                }
            });
        } else if ((conf != null) && (conf.getPayIcValidate() != 0)) {
            String accountName = AccountManager2.getInstance(activity).getAccountName();
            if (TextUtils.isEmpty(accountName)) {
                accountName = AccountManager2.getInstance(activity).getUserName();
            }
            // This branch is only entered with a non-null conf and a non-zero payIcValidate, which
            // is why the callback dereferences conf without checks.
            HttpApi.getInstance().getRealNameState(activity, accountName, AccountManager2.getInstance(activity).getToken(), new IBaseResultListener() {
                @Override
                public void onResult(final BaseResult result) {
                    final ResultRealNameState state = (ResultRealNameState) result;
                    Utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            if (state.isSuccess()) {
                                if (!state.icStat) {
                                    String pn = AccountManager2.getInstance(activity).getPhone();
                                    boolean isEmptyPhoneNumber = (pn == null || pn.length() <= 0);
                                    if (isEmptyPhoneNumber && conf.getReward().getRewardSwitch() != 0) {
                                        return;
                                    }

                                    Class clazz;
                                    // Example: payIcValidate 1 always opens NewRealNameDialog; 2
                                    // with session 100 opens GovAuthingDialog; 2 with session 5
                                    // opens PreRealNameDialog.
                                    if (conf.getPayIcValidate() == 1) {
                                        clazz = NewRealNameDialog.class;
                                    } else {
                                        int sessionId = Constants.sessionId;
                                        if (sessionId == 100 || sessionId == 101) {
                                            DialogStackManager.ParamMap<String, Object> params = createParams();
                                            params.with("key_show_close", false);
                                            params.with("key_show_back", false);
                                            params.with("payLayout", payLayout);
                                            params.with("realnameType", 1);
                                            params.with("gov_authing_tips", "\u4eb2\u7231\u7684\u73a9\u5bb6\uff1a\n\u6839\u636e\u56fd\u9645\u65b0\u95fb\u51fa\u7248\u7f72\u53d1\u5e03\u7684\u300a\u5173\u4e8e\u9632\u6b62\u672a\u6210\u5e74\u4eba\u6c89\u8ff7\u7f51\u7edc\u6e38\u620f\u7684\u901a\u77e5\u300b\uff0c\u60a8\u7684\u8d26\u53f7\u4e3a\u975e\u6b63\u5f0f\u8d26\u53f7\uff0c\u7981\u6b62\u6e38\u620f\u5185\u5145\u503c\uff0c\u8bf7\u7b49\u5f85\u4e2d\u5ba3\u90e8\u8fd4\u56de\u5b9e\u540d\u7ed3\u679c\u540e\u518d\u6839\u636e\u89c4\u5219\u8fdb\u884c\u652f\u4ed8\u64cd\u4f5c\u3002");
                                            DialogStackManager.showDialogCore(activity, GovAuthingDialog.class, params, true);
                                            return;
                                        }
                                        clazz = PreRealNameDialog.class;
                                    }

                                    DialogStackManager.ParamMap<String, Object> params = DialogStackManager.createParams();
                                    params.with("key_show_close", true);
                                    params.with("key_show_back", false);
                                    // Unlike the first branch, the validation value is forwarded
                                    // so the opened dialog receives it.
                                    params.with("payIcValidate", conf.getPayIcValidate());
                                    params.with("payLayout", payLayout);
                                    params.with("realnameType", 1);
                                    DialogStackManager.showDialogCore(activity, clazz, params, true);
                                    return;
                                } else {
                                    if (conf.getPayAdultNeed() != 0 && state.isAdult) {
                                    }
                                }
                            } else {
                                Log.e("ralsatec", "checkRealName fail:" + state.getErrDesc());
                            }
                            showPayNotice();
                        }
                    });
                }
            });

        } else {
            // No query applies, so the notice step runs at once.
            showPayNotice();
        }
    }

    public final void showPayNotice() {
        String title = "";
        String content = "";
        // The notice is shown only when the announcement config exists and noticePay equals 1.
        if (Utils.getResultConf() != null && Utils.getResultConf().getAnnouncementSwitchConf() != null && Utils.getResultConf().getAnnouncementSwitchConf().noticePay == 1) {
            try {
                // A missing announcement, map key or empty "payNotice" list throws and is caught,
                // leaving the title empty; the content below is read the same way independently.
                title = Constants.announcement.announcementsMap.get("payNotice").get(0).key;
            } catch (Exception e) {
                title = "";
            }
            try {
                content = Constants.announcement.announcementsMap.get("payNotice").get(0).description;
            } catch (Exception e) {
                content = "";
            }
            // The OK button only pops the top dialog from the stack.
            IFancyButtonClickListener okBtnListener = new IFancyButtonClickListener() {
                @Override
                public void onClick() {
                    DialogStackManager.dismissTop(activity);
                }
            };
            DialogStackManager.ParamMap<String, Object> params = DialogStackManager.createParams();
            params.with("key_show_back", false);
            params.with("fancy_button_listener", okBtnListener);
            params.with("realNameTips", content);
            params.with("realNameTitle", title);
            DialogStackManager.showDialogWithArgs(activity, RealNameTipDialog.class, params);
        } else {
            // With the pay notice switched off, the top dialog is dismissed and the flow ends
            // without a notice.
            DialogStackManager.dismissTop(activity);
        }
    }

    @Override
    public String toString() {
        return "CRND";
    }

    /**
     * A layout id of 0 and a null content view mean nothing is inflated; the dialog only serves as
     * a step that runs the query.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getContentView() {
        return null;
    }
}
