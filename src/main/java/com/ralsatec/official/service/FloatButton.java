/*
 * Builds and runs a floating logo button for an Activity: a root FrameLayout holds a container
 * with the logo image and an overlay image used for a pulse animation. One shared instance is
 * created by obtain and cleared by release. Showing opens a panel activity, and the main-looper
 * Handler then chains delayed messages that hide the button and dim the logo in steps before
 * calling the idle callback. show and hide each ignore calls made within 100 ms of the other.
 */
package com.ralsatec.official.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.compat.BusinessCompat;
import com.ralsatec.official.floatdlg.FloatDialog;
import com.ralsatec.official.floatdlg.KFActivity;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.DensityUtil;

public class FloatButton implements View.OnClickListener {

	/**
	 * Logo size in dp; toPixels scales it by screen density, so at density 2.0 it becomes 88 px.
	 */
	private static final int HEIGHT = 44;
	private static final int WIDTH = 44;
	private int height, width;
	/**
	 * Set only by obtain and cleared by release; getInstance and getInstanceSafe return it as is,
	 * so either can give null.
	 */
	private static FloatButton ins;

	private Activity activity;
	private FrameLayout rootLayout;
	private FrameLayout container;
	private ImageView logoView;
	private ImageView logoOutView;
	private FloatCallback callback;
	private long lastShowTime;
	private long lastHideTime;
	/**
	 * Set by showLogoAnimation so that the next launchPanel opens KFActivity instead of
	 * FloatDialog; launchPanel then clears it.
	 */
	private boolean kfOpened = false;
	private float density;

	public static FloatButton getInstance(){
        return ins;
    }
	public FloatButton(Activity activity) {
		this.activity = activity;
		this.density = activity.getResources().getDisplayMetrics().density;
		initViews();
	}
	public static FloatButton getInstanceSafe() {
		return ins;
	}

	/**
	 * Only the first Activity passed is kept; later calls return the existing instance, even for
	 * another Activity, until release clears it.
	 */
	public static FloatButton obtain(Activity activity) {
		if (ins == null) {
			ins = new FloatButton(activity);
		}
		return ins;
	}

	/**
	 * Message 4 fires 200 ms later, restores full alpha and posts 2, which calls hide. By then
	 * lastShowTime is 200 ms old, so hide passes its 100 ms check.
	 */
	public void show(int pos) {
		if (System.currentTimeMillis() - lastHideTime > 100L) {
			cancelPendingMessages();
			launchPanel(activity, pos);
			handler.sendEmptyMessageDelayed(4, 200L);
			expanded = true;
			lastShowTime = System.currentTimeMillis();
		}
	}

	/**
	 * Starts the dimming chain: message 3 after 100 ms, then 1 after 2000 ms more, then 0 after
	 * 2000 ms more.
	 */
	public void hide() {
		if (System.currentTimeMillis() - lastShowTime > 100L) {
			cancelPendingMessages();
			handler.sendEmptyMessageDelayed(3, 100L);
			expanded = false;
			lastHideTime = System.currentTimeMillis();
		}
	}

	/**
	 * The result is truncated, so 44 dp at density 1.5 gives 66 px.
	 */
	private int toPixels(int value) {
		return (int) (density * value);
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public View getRootView() {
		return this.rootLayout;
	}

	public View getLogoViewInstance() {
		return this.logoView;
	}

	private void initViews() {
		this.rootLayout = new FrameLayout(activity);
		rootLayout.setFocusable(true);
		rootLayout.setClickable(true);
		rootLayout.setEnabled(true);

		FrameLayout.LayoutParams dummyParam = new FrameLayout.LayoutParams(toPixels(WIDTH), toPixels(HEIGHT));
		// 66 dp is 1.5 times the 44 dp logo, which is the largest size the overlay's scale
		// animation reaches.
		FrameLayout.LayoutParams containerParam = new FrameLayout.LayoutParams(toPixels(66), toPixels(66));
		container = new FrameLayout(activity);
		container.setLayoutParams(containerParam);
		logoView = new ImageView(activity);
		updateLogo();
		logoView.setLayoutParams(dummyParam);
		container.addView(logoView);
		logoOutView = new ImageView(activity);
		logoOutView.setBackgroundDrawable(DensityUtil.DrawableRes.FUBIAO_KF_LOGO_OUT.getDrawble(activity));
		logoOutView.setVisibility(View.GONE);
		logoOutView.setLayoutParams(dummyParam);
		container.addView(logoOutView);
        rootLayout.addView(container);
		// Replaces dummyParam on both images with left-centred params and sets leftDocked.
		dockLeft();
		logoView.measure(0, 0);
		this.width = toPixels(WIDTH);
		this.height = toPixels(HEIGHT);
	}

	@Override
	public void onClick(View v) {
		// Clicks within 100 ms of a show are dropped. When expanded, any view hides the button;
		// otherwise only the logo opens the panel at position 0.
		if (System.currentTimeMillis() - lastShowTime < 100L) {
			return;
		} else if (expanded) {
			hide();
		} else {
			if (v == this.logoView) {
				show(0);
			}
		}
	}

	boolean leftDocked = true;
	boolean expanded = false;

	public boolean isLeftDocked() {
		return leftDocked;
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * All five message codes are removed before handler is nulled, so no queued step runs after
	 * release. Clearing ins lets obtain build a fresh instance.
	 */
	public void release() {
		if (handler != null) {
			cancelPendingMessages();
			handler.removeMessages(3);
			handler.removeMessages(4);
		}
		callback = null;
		activity = null;
		handler = null;
		ins = null;
	}

	/**
	 * Removes only steps 0, 1 and 2, leaving any pending 3 or 4 in the queue.
	 */
	public void cancelPendingMessages() {
		if (handler == null) {
			return;
		}
		handler.removeMessages(2);
		handler.removeMessages(0);
		handler.removeMessages(1);
	}

	@SuppressLint("NewApi")
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				if (handler != null) {
					handler.sendEmptyMessageDelayed(1, 2000L);
				}
				break;
			case 2:
				hide();
				break;
			case 4:
				logoView.setAlpha(1.0F);
				if (handler != null) {
					handler.sendEmptyMessage(2);
				}
				break;
			// Without a callback this final step leaves the alpha at 0.7.
			case 0:
				if (callback != null) {
					logoView.setAlpha(0.3F);
					callback.onIdle();
					// Clears any remaining dim steps through the shared instance.
					FloatButton.getInstance().cancelPendingMessages();
				}
				break;
			case 1:
				logoView.setAlpha(0.7F);
				if (handler != null) {
					handler.sendEmptyMessageDelayed(0, 2000L);
				}
				break;
			}
		}
	};
	/**
	 * The pulse runs 4 times in total (the first run plus 3 repeats), alternating between growing
	 * and shrinking, for 4000 ms. At the end the overlay is hidden again.
	 */
	public void showLogoAnimation() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				logoOutView.setVisibility(View.VISIBLE);
				ScaleAnimation sa = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sa.setDuration(1000);
				sa.setFillAfter(true);
				sa.setRepeatCount(3);
				sa.setRepeatMode(Animation.REVERSE);
				sa.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation arg0) {
						logoOutView.setVisibility(View.GONE);
						logoOutView.clearAnimation();
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {						
					}

					@Override
					public void onAnimationStart(Animation arg0) {						
					}
					
				});
				logoOutView.startAnimation(sa);
				logoView.setBackgroundDrawable( DensityUtil.DrawableRes.FUBIAO_KF_LOGO.getDrawble(activity));
				logoView.setAlpha(1.0F);
				ClubServiceHelper.getInstance(activity).onKfNotice();
				StatsReporter.report();
				kfOpened = true;
			}
		});
	}

	public void updateLogo() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (Constants.loggedIn) {
					logoView.setBackgroundDrawable(BusinessCompat.getFubiaoRedDotLogo(activity));
				} else {
					logoView.setBackgroundDrawable(BusinessCompat.getFubiaoLogo(activity));
				}
			}
		});
	}

	public void setCallback(FloatCallback callback) {
		this.callback = callback;
	}

	public void setLeftDocked(boolean dock) {
		leftDocked = dock;
	}

	/**
	 * Any failure to start an activity is swallowed, and show still marks the button expanded.
	 */
	private void launchPanel(Activity activity, int pos) {
		try {
			if (kfOpened) {
				activity.startActivity(new Intent(activity, KFActivity.class));
				this.updateLogo();
				kfOpened = false;
                // onKfOpened is only reported when RalsaTecManager.isShowFloat returns false.
                if (!RalsaTecManager.isShowFloat()) {
                    ClubServiceHelper.getInstance(activity).onKfOpened();
                }
			} else {
				activity.startActivity(new Intent(activity, FloatDialog.class).putExtra("position", pos));
			}
		} catch (Exception ex) {
		}
	}

	public void dockRight() {
		leftDocked = false;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(toPixels(WIDTH), toPixels(HEIGHT));
		// 21 is Gravity.CENTER_VERTICAL (16) combined with RIGHT (5).
		lp.gravity = 21;
		logoView.setLayoutParams(lp);
		logoOutView.setLayoutParams(lp);
	}

	public void dockLeft() {
		leftDocked = true;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(toPixels(WIDTH), toPixels(HEIGHT));
		// 19 is CENTER_VERTICAL (16) combined with LEFT (3).
		lp.gravity = 19;
		logoView.setLayoutParams(lp);
		logoOutView.setLayoutParams(lp);
	}

	/**
	 * Called from message 0, the last and dimmest step of the chain.
	 */
	public interface FloatCallback {
		void onIdle();
	}
}
