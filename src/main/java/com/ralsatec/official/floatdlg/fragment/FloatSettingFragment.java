/*
 * Fragment of the floating window's settings page. It shows a version label, close and back
 * buttons, password and help-center entries that open dialogs, and two switches. onCreateView sets
 * mContext, inflates the layout and calls initViews, which attaches listeners and sets the
 * switches from Constants.reconnecting and the float-hidden state. The display-to-friend switch is
 * sent to the server on a worker thread, and the hide switch shows or hides the float. onClick
 * closes the activity, steps back or opens a dialog, and then records a tracking event.
 */
package com.ralsatec.official.floatdlg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.compat.BusinessCompat;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.ForgetPwdDialog;
import com.ralsatec.official.dialog.PeopleAppealDialog;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.service.ClubServiceHelper;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

public class FloatSettingFragment extends FloatFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Set from getActivity() in onCreateView; every ResourceUtil.getResId call here needs it, so
     * it must be assigned before initViews runs.
     */
    public Context mContext;

    public TextView mSdkVersion;

    public TextView mTvTitle;
    public Switch mDisplayToFriendSwitch;
    /**
     * Holds 1 when the display-to-friend switch is checked and 0 when it is not. The worker thread
     * in onCheckedChanged reads it.
     */
    public int mCurrentDisplayFlag;

    public ConnectionUtil mConnectionUtil;

    public Switch mHideFloatSwitch;

    /**
     * Stores the account under the key "account", which initViews reads back from the arguments.
     */
    public static FloatSettingFragment newInstance(String account) {
        FloatSettingFragment setFragment = new FloatSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        setFragment.setArguments(bundle);
        return setFragment;
    }

    @Override
    public String getTitle() {
        return "FMS";
    }

    /**
     * Any exception from a lookup or cast ends setup at that point and is swallowed, so views
     * after the failing one keep no listener or state.
     */
    public final void initViews(View view) {
        try {
            // 帐号
            getArguments().getString("account");
            // 版本
            mSdkVersion = (TextView) view.findViewById(ResourceUtil.getResId(mContext,
                    R.id.floatview_setting_sdk_version));
            mSdkVersion.setText("v3.6.9.f");
            // 点击屏幕空白处关闭页面
            view.findViewById(ResourceUtil.getResId(mContext, R.id.blank)).setOnClickListener(this);
            // 关闭页面
            view.findViewById(ResourceUtil.getResId(mContext, R.id.gift_detail_close)).setOnClickListener(this);
            // 返回上一步fragment
            view.findViewById(ResourceUtil.getResId(mContext, R.id.gift_detail_back)).setOnClickListener(this);
            // 修改密码
            view.findViewById(ResourceUtil.getResId(mContext, R.id.floatview_setting_forget_pwd_rl)).setOnClickListener(this);
            // BusinessCompat decides whether the password row is visible.
            BusinessCompat.applyAnnouncementVisibility(view.findViewById(ResourceUtil.getResId(mContext, R.id.floatview_setting_forget_pwd_rl)));
            // 帮助中心

            view.findViewById(ResourceUtil.getResId(mContext, R.id.floatview_setting_help_center_rl)).setOnClickListener(this);
            // 对好友显示
            mDisplayToFriendSwitch = (Switch)
                    view.findViewById(ResourceUtil.getResId(mContext,
                            R.id.floatview_setting_display_to_friend_switch));
            // Starts the switch from Constants.reconnecting, which onCheckedChanged updates only
            // after the server reports success.
            if (Constants.reconnecting) {
                mDisplayToFriendSwitch.setChecked(true);
            } else {
                mDisplayToFriendSwitch.setChecked(false);
            }

            // Attached after setChecked, so setting the initial state sends nothing to the server.
            mDisplayToFriendSwitch.setOnCheckedChangeListener(this);
            mHideFloatSwitch = (Switch) view.findViewById(ResourceUtil.getResId(
                    mContext,
                    R.id.floatview_setting_hide_float_switch));
            // This listener is already attached, so any state change made by the setChecked calls
            // below reaches onCheckedChanged.
            mHideFloatSwitch.setOnCheckedChangeListener(this);
            // The switch is set only while the float is shown. Checked means visible, the inverse
            // of isFloatHidden.
            if (RalsaTecManager.isShowFloat()) {
                if (ClubServiceHelper.getInstance(getActivity()).isFloatHidden()) {
                    mHideFloatSwitch.setChecked(false);
                } else {
                    mHideFloatSwitch.setChecked(true);
                }
            }

            // 标题
            mTvTitle = (TextView) view.findViewById(ResourceUtil.getResId(mContext,
                    R.id.gift_detail_title));
        } catch (Exception imp) {
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
        mConnectionUtil = ConnectionUtil.getInstance(getActivity());
        int displayId = compoundButton.getId();
        // IDs are resolved through the same ResourceUtil.getResId lookup used in initViews, so the
        // comparison matches the views wired there.
        if (displayId == ResourceUtil.getResId(mContext, R.id.floatview_setting_display_to_friend_switch)) {
            mCurrentDisplayFlag = isChecked ? 1 : 0;
            // The server call runs off the UI thread. isChecked is final so the Runnable can
            // capture it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final BaseResult result = mConnectionUtil.setDisplayToFriend(mCurrentDisplayFlag);
                    // Only a successful result updates Constants.reconnecting. On failure the
                    // error description is logged and shown as a toast.
                    if (result.isSuccess()) {
                        Logger.d("修改成功");
                        Constants.reconnecting = isChecked;
                    } else {
                        Logger.d("修改失败：" + result.getErrDesc());
                        Utils.showToast(result.getErrDesc());
                    }
                }
            }).start();
        } else if (displayId == ResourceUtil.getResId(mContext, R.id.floatview_setting_hide_float_switch)) {
            FragmentActivity context = getActivity();
            // Checked calls tryShowFloat with a null second argument, and unchecked calls
            // tryHideFloat.
            if (isChecked) {
                RalsaTecManager.tryShowFloat(context, null);
            } else {
                RalsaTecManager.tryHideFloat(context);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the blank area and the close button both finish the host activity.
        // overridePendingTransition(0, 0) then drops the exit animation.
        if (id == ResourceUtil.getResId(mContext, R.id.blank) || id == ResourceUtil.getResId(mContext, R.id.gift_detail_close)) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        } else if (id == ResourceUtil.getResId(mContext, R.id.gift_detail_back)) {
            // When the title reads the help-center text, back only resets the title to the
            // settings text. Otherwise it pops the fragment back stack.
            if (mTvTitle.getText().toString().equals("帮助中心")) {
                mTvTitle.setText("设置");
            } else {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else if (id == ResourceUtil.getResId(mContext, R.id.floatview_setting_forget_pwd_rl)) {
            // Back press is disabled before either dialog opens through DialogStackManager.
            DialogStackManager.setBackPressEnabled(false);
            DialogStackManager.showDialogCore(getActivity(),
                    ForgetPwdDialog.class,
                    DialogStackManager.createParams(),
                    false);
        } else if (id == ResourceUtil.getResId(mContext, R.id.floatview_setting_help_center_rl)) {
            DialogStackManager.setBackPressEnabled(false);
            DialogStackManager.showDialogWithArgs(getActivity(),
                    PeopleAppealDialog.class,
                    DialogStackManager.createParams());
        }
        // Runs for every click, including ones that match no branch and ones that just finished
        // the activity.
        TrackEvent.trackViewEvent(v, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(ResourceUtil.getResId(mContext, R.layout.zzsdk_floatview_mine_setting),
                container, false);
        initViews(view);
        return view;
    }

}
