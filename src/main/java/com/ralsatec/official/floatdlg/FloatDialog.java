/*
 * Builds the tab bar from the layout, wires every tab child to onClick and shows the page for the
 * intent's position. selectTab is the single place where the page changes. It creates a fresh
 * page, marks only the matching tab child selected, drops any stacked sub-pages and replaces the
 * container. Lifecycle calls, activity results and configuration changes are forwarded to
 * DialogStackManager for this activity. Back reaches the fragment stack only when no SDK dialog is
 * open.
 */
package com.ralsatec.official.floatdlg;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralsatec.official.R;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.floatdlg.fragment.FloatClubFragment;
import com.ralsatec.official.floatdlg.fragment.FloatFragment;
import com.ralsatec.official.floatdlg.fragment.FloatMineFragment;
import com.ralsatec.official.floatdlg.fragment.GiftHostFragment;
import com.ralsatec.official.floatdlg.fragment.RecommendGameFragment;
import com.ralsatec.official.floatdlg.fragment.ShareFragment;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

/**
 * The float menu: a translucent panel with a tab bar (mine, gift, recommend, club, share); the
 * page of the chosen tab goes into tabview_fragment_container. Extra "position" picks the tab.
 * The SDK's dialogs opened from the pages live on this activity, so its lifecycle is passed on.
 */
public class FloatDialog extends FragmentActivity implements View.OnClickListener {

    private ViewGroup tabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResId(this, R.layout.zzsdk_floatview_dialog));
        tabView = (ViewGroup) findViewById(R.id.float_view_tabView);
        // onClick maps a tap to the child's index, so the order of the tab children must match the
        // cases in selectTab.
        for (int i = 0; i < tabView.getChildCount(); i++) {
            tabView.getChildAt(i).setOnClickListener(this);
        }
        // Without the extra, the mine tab (0) opens.
        selectTab(getIntent().getIntExtra("position", 0));
        refreshState();
    }

    public void selectTab(int position) {
        FloatFragment page;
        switch (position) {
            case 1:
                page = new GiftHostFragment();
                break;
            case 2:
                page = RecommendGameFragment.newInstance();
                break;
            case 3:
                page = new FloatClubFragment();
                break;
            case 4:
                page = new ShareFragment();
                break;
            // Covers 0 and any other value; e.g. -1 from indexOfChild shows the mine page but
            // leaves no tab marked selected.
            default:
                page = new FloatMineFragment();
                break;
        }
        // Only the child at position is marked selected, and an out-of-range position clears them
        // all.
        for (int i = 0; i < tabView.getChildCount(); i++) {
            tabView.getChildAt(i).setSelected(i == position);
        }
        FragmentManager fm = getSupportFragmentManager();
        // Pops every back stack entry, so the sub-pages the mine tab pushed are gone before the
        // new tab page goes in.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Each call builds a fresh page, so a tab keeps no state between visits.
        fm.beginTransaction().replace(R.id.tabview_fragment_container, page).commit();
    }

    /** Shows the gift tab's red dot while there are gifts to receive (Constants.loggedIn). */
    public void refreshState() {
        // The view work is posted to the main thread, so this method may be called from any
        // thread.
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                View dot = findViewById(R.id.float_view_red_dot);
                if (dot != null) {
                    // Visibility follows Constants.loggedIn at the moment the runnable runs.
                    dot.setVisibility(Constants.loggedIn ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        selectTab(tabView.indexOfChild(v));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK dialogs of this activity follow its resume and pause.
        DialogStackManager.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DialogStackManager.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still open are cleared when the activity goes away.
        DialogStackManager.clearDialogs(this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results and configuration changes reach the SDK dialogs of this activity.
        DialogStackManager.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DialogStackManager.dispatchConfigurationChanged(this, newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the top SDK dialog through dismissTopAndResume. Only when none is
        // open does FragmentActivity pop a sub-page or finish.
        if (DialogStackManager.getStackSize(this) > 0) {
            DialogStackManager.dismissTopAndResume(this);
            return;
        }
        super.onBackPressed();
    }
}
