/*
 * Shows the login announcement dialog. It builds one tab button and one pager page for each record
 * in the "loginNotice" list of the shared Constants.announcement. initView finds the views first
 * and then calls setupAnnouncements, which needs radioGroup and viewPager to be set already.
 * Choosing a tab moves the pager to that tab's index, and selecting a page clicks the matching
 * tab, which keeps the two in step. The confirm button and onClose both dismiss every stacked
 * dialog, and the back key is ignored.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralsatec.official.R;
import com.ralsatec.official.dialog.adapter.AnnouncementPagerAdapter;
import com.ralsatec.official.entity.TextRecord;
import com.ralsatec.official.entity.result.ResultAnnouncement;
import com.ralsatec.official.util.DpUtil;
import com.ralsatec.official.lib.widget.UpDownSlideViewPager;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.util.ResourceUtil;

public class LGameAnnouncementDialog extends BaseViewDialog {

    /**
     * Static, so it is shared by every instance. Once getDialogWidth has stored a positive value,
     * later calls return it unchanged, even after a rotation. The height is recomputed on every
     * call instead.
     */
    public static int dialogWidth;
    public static int dialogHeight;

    public UpDownSlideViewPager viewPager;
    public AnnouncementPagerAdapter adapter;
    public RadioGroup radioGroup;
    public FancyButton confirmButton;

    /**
     * Used as the dp cap for the height. It is static and set to 1280 in landscape, and no code
     * here sets it back.
     */
    public static float designWidth = 972f;//实际设计稿幅面

    public LGameAnnouncementDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        setTitle("登录公告");
        setTitleSize(16);

        confirmButton = (FancyButton) findViewById(R.id.lgame_confirm_btn);
        confirmButton.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.lgame_radio_group);
        viewPager = (UpDownSlideViewPager) findViewById(R.id.lgame_view_pager);

        setupAnnouncements();
    }

    @Override
    public void onClose() {
        DialogStackManager.dismissAll(activity);
    }

    @Override
    public int getDialogWidth() {
        if (dialogWidth > 0) {
            return dialogWidth;
        }
        // The rate is 720 divided by densityDpi, capped at 1. Example: at 480 dpi on a 1080x1920
        // screen the rate is 1.5, which is capped to 1. The width is then min(1080*1*0.8,
        // dpToPx(864)) = 864 px.
        float dpRealRate = (float) 720 / displayMetrics.densityDpi;
        if (dpRealRate > 1) {
            dpRealRate = 1;
        }
        int screenSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        dialogWidth = Math.min((int) (screenSize * dpRealRate * 0.8), dpToPx(864));
        if (dialogWidth > screenSize) {
            dialogWidth = screenSize;
        }
        return dialogWidth;
    }

    @Override
    public int getDialogHeight() {
        if (Utils.isLandscapeOrientation(activity)) {
            designWidth = 1280;
        }
        float dpRealRate = (float) 720 / displayMetrics.densityDpi;
        if (dpRealRate > 1) {
            dpRealRate = 1;
        }
        int screenSize;
        // Landscape uses the longer side at 65%, and portrait uses the shorter side at 90%.
        // Example: a 1920x1080 landscape screen at 480 dpi gives min(1248, dpToPx(1280)) = 1248
        // px.
        if (Utils.isLandscapeOrientation(activity)) {
            screenSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            dialogHeight = Math.min((int) (screenSize * dpRealRate * 0.65), dpToPx(designWidth));
            if (dialogHeight > screenSize) {
                dialogHeight = screenSize;
            }
        } else {
            screenSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            dialogHeight = Math.min((int) (screenSize * dpRealRate * 0.9), dpToPx(designWidth));
            if (dialogHeight > screenSize) {
                dialogHeight = screenSize;
            }
        }
        return dialogHeight;
    }

    /**
     * The body is empty, so the back key does nothing. The dialog closes only through the confirm
     * button or onClose.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles the click first, then the confirm button dismisses the whole
        // dialog stack.
        if (getViewId(v) == R.id.lgame_confirm_btn) {
            DialogStackManager.dismissAll(activity);
        }
    }

    public static RadioGroup getRadioGroup(LGameAnnouncementDialog curDlg) {
        return curDlg.radioGroup;
    }

    public static UpDownSlideViewPager getViewPager(LGameAnnouncementDialog curDlg) {
        return curDlg.viewPager;
    }

    public final void setupAnnouncements() {
        // With no announcement, or a missing or empty list, this returns before any tab, adapter
        // or listener is set up.
        if (Constants.announcement == null || Constants.announcement.announcementsMap.get("loginNotice") == null || Constants.announcement.announcementsMap.get("loginNotice").size() == 0) {
            return;
        }
        // IDs start at 10200 and go up by one for each record. So checkedId minus 10200 equals the
        // record's list index and its page index, which the check listener below depends on.
        int startId = 10200;
        for (int i = 0; i < Constants.announcement.announcementsMap.get("loginNotice").size(); i++) {
            final TextRecord textRecord = Constants.announcement.announcementsMap.get("loginNotice").get(i);
            // A null record ends the whole method, not just the loop. Tabs added so far stay, but
            // no adapter or listeners are attached.
            if (textRecord == null) {
                return;
            }
            RadioButton btn = new RadioButton(activity);
            btn.setId(startId);
            if (startId == 10200) {
                btn.setChecked(true);
            }
            btn.setText(textRecord.key);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(activity.getResources().getColor(ResourceUtil.getResId(activity, R.color.zzsdk_main_button_text_color)));
            // Removes the radio indicator so that the selector background alone shows the checked
            // state.
            btn.setButtonDrawable(null);
            btn.setBackgroundResource(ResourceUtil.getResId(activity, R.drawable.zzsdk_announcement_selector));
            radioGroup.addView(btn);
            // The cast holds because addView has already given the button the group's own layout
            // params.
            RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) btn.getLayoutParams();
            layoutParams.setMargins(0, DpUtil.dp2px(activity, 5), 0, DpUtil.dp2px(activity, 5));
            btn.setLayoutParams(layoutParams);
            startId++;
        }
        adapter = new AnnouncementPagerAdapter(activity, Constants.announcement.announcementsMap.get("loginNotice"));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, final int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(final int position) {
                // Clicking the tab checks it, and that fires onCheckedChanged. That handler sets
                // the item the pager already shows.
                if (getRadioGroup(LGameAnnouncementDialog.this) != null && getRadioGroup(LGameAnnouncementDialog.this).getChildCount() > position) {
                    getRadioGroup(LGameAnnouncementDialog.this).getChildAt(position).performClick();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // This is registered after the first button was checked, so that initial check does not
        // move the pager.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getViewPager(LGameAnnouncementDialog.this).setCurrentItem(checkedId - 10200);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_lgame_announcement;
    }

    @Override
    public String toString() {
        return "LGAD";
    }
}
