/*
 * Shows the account's verification details (name, ID card number, phone) in a floating panel.
 * onCreateView inflates the layout, and bindViews wires the click handlers and then starts
 * loadRealNameInfo. That method shows a loading dialog, requests the user detail with the stored
 * token, and fills the three text views on the main thread when the result arrives. Back pops the
 * fragment back stack, while close or a tap on the blank area finishes the hosting activity.
 * Exceptions in binding and loading are swallowed, so a failure leaves the fields unchanged.
 */
package com.ralsatec.official.floatdlg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultAuthUser;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

public class RealNameInfoFragment extends FloatFragment implements View.OnClickListener {


    public ImageView closeIcon;
    public LinearLayout blankArea;
    public ImageView backIcon;
    public TextView nameText;
    public TextView numberText;
    public TextView contactText;
    /**
     * Assigned in onCreateView before bindViews runs; every resource lookup below depends on it
     * being set first.
     */
    public Context context = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        Logger.d("FM...onCreateView");
        View rootView = inflater.inflate(ResourceUtil.getResId(context, R.layout.zzsdk_floatview_real_name_info),
                container, false);
        bindViews(rootView);
        return rootView;
    }

    public final void bindViews(View rootView) {
        try {
            closeIcon = (ImageView) rootView.findViewById(ResourceUtil.getResId(context, R.id.iv_close));
            closeIcon.setOnClickListener(this);
            blankArea = (LinearLayout) rootView.findViewById(ResourceUtil.getResId(context, R.id.blank));
            blankArea.setOnClickListener(this);
            backIcon = (ImageView) rootView.findViewById(ResourceUtil.getResId(context, R.id.iv_back));
            backIcon.setOnClickListener(this);
            nameText = (TextView) rootView.findViewById(ResourceUtil.getResId(context, R.id.tv_verify_name));
            numberText = (TextView) rootView.findViewById(ResourceUtil.getResId(context, R.id.iv_verify_number));
            contactText = (TextView) rootView.findViewById(ResourceUtil.getResId(context, R.id.iv_contact_text));
            // Called last so all three text views are found before the callback can write to them;
            // if any lookup above throws, the catch skips the load entirely.
            loadRealNameInfo();
        }catch (Exception e){
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getResId(context, R.id.iv_back)) {
            // Returns to the previous panel while keeping the hosting activity open.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v.getId() == ResourceUtil.getResId(context, R.id.iv_close) || v.getId() == ResourceUtil.getResId(context, R.id.blank)) {
            getActivity().finish();
            // Passing zero for both animations right after finish makes the panel close without an
            // exit transition.
            getActivity().overridePendingTransition(0, 0);
        }
        // Runs for every click, including one that matched neither branch.
        TrackEvent.trackViewEvent(v, this);
    }

    @Override
    public String getTitle() {
        return "FRNI";
    }

    public final void loadRealNameInfo() {
        try {
            // shown while the request runs, dismissed once the result arrives
            AccountBinder.showLoadingDialog(context, false);
            HttpApi.getInstance().getUserDetail(context, AccountManager2.getInstance(context).getToken(), new IBaseResultListener() {
                @Override
                public void onResult(BaseResult result) {
                    // A null result passes this cast unchanged and is handled by the null check in
                    // the runnable.
                    final ResultAuthUser authUser = (ResultAuthUser) result;
                    // View updates are posted to the main thread because the callback is not
                    // assumed to arrive on it.
                    Utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Dismissed before the success check so the dialog closes on both
                                // success and failure.
                                AccountBinder.dismissDialog();
                                if (authUser != null && authUser.isSuccess()) {
                                    nameText.setText(authUser.realname);
                                    numberText.setText(authUser.idCard);
                                    // If Utils.replacePhone returns empty or null text for the
                                    // phone, the no-bound-phone string is shown instead; otherwise
                                    // its output is displayed.
                                    if (!TextUtils.isEmpty(Utils.replacePhone(authUser.getPhone()))) {
                                        contactText.setText(Utils.replacePhone(authUser.getPhone()));
                                    } else {
                                        contactText.setText(getString(ResourceUtil.getResId(context, R.string.zzsdk_no_bind_phone)));
                                    }
                                } else {
                                    // On failure or a null result, only a toast is shown and the
                                    // text views keep their layout defaults.
                                    Utils.showToast(getString(ResourceUtil.getResId(context, R.string.zzsdk_get_info_fail)));
                                }
                            }catch (Exception e){
                            }
                        }
                    });
                }
            });
        }catch (Exception e){
        }
    }

}
