/*
 * Appeal and contact screen that fetches help info on a worker thread and fills one of two layouts
 * chosen through BusinessCompat. In business mode, a list adapter shows appeal entries. Each
 * entry's copy action copies its title, and its jump action logs an event and opens its link.
 * Otherwise, a single text shows a WeChat value picked by GlobalFlag and copies it on tap.
 * Rendering is posted through handler, so views are not touched from the fetch thread, and the
 * size is capped at 326 by 190 dp and cached statically.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.compat.BusinessCompat;
import com.ralsatec.official.dialog.adapter.AppealAdapter;
import com.ralsatec.official.entity.AppealInfo;
import com.ralsatec.official.entity.result.ResultHelpInfo;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.GlobalFlag;
import com.ralsatec.official.util.ResourceUtil;

import java.util.Map;

public class PeopleAppealDialog extends BaseViewDialog {
	
	/**
	 * Shared across instances. Zero makes the next size call compute a value, and after that the
	 * cached value is returned.
	 */
	public static int dialogWidth;
	public static int dialogHeight;
	public ListView appealList;

    public TextView wechatPublicText;

    public PeopleAppealDialog(Activity activity) {
        this(activity, ResourceUtil.getResId(activity, R.style.ZZThemeCustomDialog));
    }

    public PeopleAppealDialog(Activity activity, int themeId) {
        super(activity, themeId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_people_appeal;
    }

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_people_appeal);
        LinearLayout originLayout = (LinearLayout)findViewById(R.id.people_appeal_origin_layout);
        LinearLayout businessLayout =(LinearLayout)findViewById( R.id.people_appeal_business_layout);
        // Toggles which layout is visible, and renderAppealInfo later branches on
        // BusinessCompat.isBusiness to fill the matching one.
        BusinessCompat.toggleLayouts(originLayout, businessLayout);

        wechatPublicText = (TextView)findViewById(R.id.people_appeal_wechat_public);
        wechatPublicText.setOnClickListener(this);

        appealList = (ListView)findViewById(R.id.people_appeal_listView);
        // Called after appealList and wechatPublicText are assigned, because the render step
        // writes to both.
        loadHelpInfo();
    }


    @Override
	public int getDialogHeight(){
		if(dialogHeight > 0){
			return dialogHeight;
		}
		float maxFactor = 480.0F/displayMetrics.densityDpi;
		if(maxFactor > 1.0f) {
			maxFactor = 1.0f;
		}
		int minSize = displayMetrics.widthPixels >= displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
		dialogHeight = (int)(minSize * maxFactor * 0.8);
		int maxHeight =  dpToPx(190.0F);
		dialogHeight = Math.min(dialogHeight,maxHeight);
		if(dialogHeight > minSize){
			dialogHeight = minSize;
		}
		return dialogHeight;
	}
	
	@Override
	public int getDialogWidth(){
		if(dialogWidth > 0){
			return dialogWidth;
		}
		float maxFactor = 480.0F/displayMetrics.densityDpi;
		if(maxFactor > 1.0f) {
			maxFactor = 1.0f;
		}
		int minSize = displayMetrics.widthPixels >= displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
		dialogWidth = (int)(minSize * maxFactor * 0.9);
		int maxWidth =  dpToPx(326.0F);
        dialogWidth = Math.min(dialogWidth,maxWidth);
		if(dialogWidth > minSize){
			dialogWidth = minSize;
		}
		return dialogWidth;
	}


    public final void loadHelpInfo() {
		new Thread() {

            @Override
            public void run() {
                // Runs on the worker thread. An unsuccessful result is dropped without any
                // message, and the views stay as laid out.
                ResultHelpInfo helpInfo = ConnectionUtil.getInstance(activity).getHelpInfo("1");
                if(helpInfo.isSuccess()){
                    showHelpInfo(helpInfo,false);
                }
            }
        }.start();
	}

    /**
     * Empty titles are skipped, so nothing blank is copied.
     */
    private void copyAppealText(ResultHelpInfo helpInfo,int position) {
        String copyText = helpInfo.getAppealInfos().get(position).title;
        if(!TextUtils.isEmpty(copyText)) {
            AccountBinder.copyText(activity, copyText);
        }
    }
    private void openAppealLink(ResultHelpInfo helpInfo,int position) {
        String title = helpInfo.getAppealInfos().get(position).title;
        String link = helpInfo.getAppealInfos().get(position).link;
        // The click is tracked before the link opens, so it is logged even when no app handles the
        // link.
        TrackEvent.trackEvent("c_click_contact_jump","title",title,"link",link);
        openUrl(activity,link);
    }

    private void renderAppealInfo(ResultHelpInfo helpInfo) {
        AppealInfo appealInfo = new AppealInfo();
        appealInfo.title = GlobalFlag.getFlag() ? helpInfo.getPweChat() : helpInfo.getUwechat();
        // Business mode fills the list and wires its two callbacks, while the other mode only sets
        // the chosen WeChat text.
        if (BusinessCompat.isBusiness) {
            AppealAdapter adapter = new AppealAdapter(activity, helpInfo.getAppealInfos());
            appealList.setAdapter(adapter);
            adapter.setCopyListener(position -> copyAppealText(helpInfo, position));
            adapter.setJumpListener(position -> openAppealLink(helpInfo, position));
        }else {
            wechatPublicText.setText(appealInfo.title);
        }
    }

    public final void showHelpInfo(ResultHelpInfo helpInfo, boolean b) {
        if(null != helpInfo && helpInfo.isSuccess()){
            // helpInfo is captured by the lambda and rendered later through handler. The success
            // check repeats the one in loadHelpInfo, so a direct caller passing a null or failed
            // result gets no render.
            handler.post(() -> renderAppealInfo(helpInfo));
        }
    }

    public final void openUrl(Activity activity, String title) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The second argument is parsed as the URI to view. Any exception, such as
            // ActivityNotFoundException when no app matches, shows the jump-error toast instead of
            // propagating.
            intent.setData(Uri.parse(title));
            activity.startActivity(intent);
        } catch (Exception e) {
            showToast(ErrorCode2.JUMP_ERROR.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = getViewId(view);
        if(id == R.id.people_appeal_wechat_public){
            // Copies only non-empty text, so a tap before the view has text does nothing.
            if(null != wechatPublicText && !TextUtils.isEmpty(wechatPublicText.getText().toString())) {
                String text = wechatPublicText.getText().toString();
                AccountBinder.copyText(activity,text);
            }
        }
    }

    @Override
    public String toString() {
        return "PAD";
    }


}
