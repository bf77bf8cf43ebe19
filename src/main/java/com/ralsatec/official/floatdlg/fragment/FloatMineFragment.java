/*
 * Fills the account page from AccountManager2's current user and the host app's label, shows the
 * upgrade row only for a guest, and wires the six clickable views to onClick. Sub-pages open over
 * the tab in the float container and are pushed on the back stack. Customer service opens
 * KFActivity, and the upgrade row opens UpgradeAccountTipDialog on the host's dialog stack. The
 * "you may like" block is made visible only after a background request succeeds and the reply's
 * isShowFloatYML flag is set.
 */
package com.ralsatec.official.floatdlg.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.UpgradeAccountTipDialog;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.entity.result.ResultYouMayLike;
import com.ralsatec.official.floatdlg.KFActivity;
import com.ralsatec.official.floatdlg.adapter.YouMayLikeAdapter;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

/**
 * The account tab of the float menu: account, uid and game, links to settings, real-name info,
 * change of the bound phone and customer service, the guest upgrade entry and "you may like".
 */
public class FloatMineFragment extends FloatFragment implements View.OnClickListener {

    /**
     * Set to the host activity in onCreateView and read later by the loader thread and the click
     * handlers.
     */
    private Context context;
    private String account;

    @Override
    public String getTitle() {
        return "我的";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(ResourceUtil.getResId(context, R.layout.zzsdk_floatview_mine), container, false);
        // currentUser may be null; then the uid shows empty and the upgrade row is hidden.
        UserInfo2 user = AccountManager2.getInstance(context).currentUser;
        account = AccountManager2.getInstance(context).getCurrentAccount();
        ((TextView) view.findViewById(R.id.float_mine_account)).setText(account);
        ((TextView) view.findViewById(R.id.float_mine_user_id)).setText(user == null ? "" : user.userId);
        ((TextView) view.findViewById(R.id.float_mine_game)).setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        // Only a guest account (login type 5) can be upgraded.
        view.findViewById(R.id.ll_upgrade_account).setVisibility(user != null && user.loginType == 5 ? View.VISIBLE : View.GONE);
        // blank closes the menu; every other id leads to a page, an activity or a dialog in
        // onClick.
        for (int id : new int[]{R.id.blank, R.id.iv_setting, R.id.iv_real_name, R.id.iv_bind_phone, R.id.img_kf, R.id.ll_upgrade_account}) {
            view.findViewById(id).setOnClickListener(this);
        }
        loadYouMayLike(view);
        return view;
    }

    private void loadYouMayLike(final View view) {
        // The request runs on its own thread because it is network work; only the view updates go
        // back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResultYouMayLike result = ConnectionUtil.getInstance(context).request(ResultYouMayLike.class,
                        Constants.ApiEndpoint.GET_FLOAT_YOU_MAY_LIKE.url(), 1);
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // isAdded guards against a reply that arrives after the page was replaced
                        // or closed, when the captured view no longer belongs to a live page.
                        if (result != null && result.isSuccess() && result.isShowFloatYML && isAdded()) {
                            view.findViewById(R.id.ll_float_mine_you_may_like_root).setVisibility(View.VISIBLE);
                            ((GridView) view.findViewById(R.id.gv_float_mine_you_may_like))
                                    .setAdapter(new YouMayLikeAdapter(context, result.games));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Replacing the tab container and adding to the back stack lets back return to this page.
     * FloatDialog.selectTab pops these entries when a tab is chosen.
     */
    private void open(FloatFragment page) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.tabview_fragment_container, page).addToBackStack(null).commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.blank) {
            // overridePendingTransition(0, 0) right after finish turns off the close animation.
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        } else if (id == R.id.iv_setting) {
            // The account shown on this page is passed on to the settings page.
            open(FloatSettingFragment.newInstance(account));
        } else if (id == R.id.iv_real_name) {
            open(new RealNameInfoFragment());
        } else if (id == R.id.iv_bind_phone) {
            open(new ChangePhoneFragment2());
        } else if (id == R.id.img_kf) {
            startActivity(new Intent(context, KFActivity.class));
        } else if (id == R.id.ll_upgrade_account) {
            // Opened on the dialog stack of the float activity, with show_back_in_upgrade_account
            // set to false.
            DialogStackManager.showDialogWithArgs(getActivity(), UpgradeAccountTipDialog.class,
                    DialogStackManager.createParams().with("show_back_in_upgrade_account", false));
        }
    }
}
