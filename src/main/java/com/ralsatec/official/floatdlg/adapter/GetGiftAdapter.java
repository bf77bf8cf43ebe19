/*
 * Lists claimable gifts with a remaining-stock bar and one action button per row. The button's
 * label and enabled state depend on the gift type, its receive limit and a per-account play record
 * kept in PermissionPrefs. A click runs the same rules again in handleClick and either opens
 * GiftDetailFragment or claims the gift through ConnectionUtil on a worker thread. A successful
 * claim posts back to the main thread to open the detail page and copy the code, then starts a
 * background recheck, calls the RefreshCallback and marks the row's button as received.
 */
package com.ralsatec.official.floatdlg.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.GiftInfo;
import com.ralsatec.official.entity.result.ReceiveGiftResult;
import com.ralsatec.official.floatdlg.FloatDialog;
import com.ralsatec.official.floatdlg.fragment.GiftDetailFragment;
import com.ralsatec.official.service.FloatButton;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.PermissionPrefs;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

public class GetGiftAdapter extends BaseAdapter {

    /**
     * Backing array that getCount and getItem index directly, so it must not be null.
     */
    public GiftInfo[] gifts;
    /**
     * Set by receiveGift just before its worker thread starts, and read back by that thread
     * through getConnectionUtil.
     */
    public ConnectionUtil connectionUtil;

    /**
     * Called without a null check after a successful claim, so setListener must run before any
     * claim succeeds.
     */
    public RefreshCallback listener;

    /**
     * Used for inflation and resources, and for fragment transactions when it is a
     * FragmentActivity; checkReceivable also tests it for FloatDialog.
     */
    public Context context;

    public GetGiftAdapter(Context context, GiftInfo[] gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.length;
    }

    @Override
    public Object getItem(int position) {
        return gifts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetGiftViewHolder holder;
        if (convertView == null) {
            holder = new GetGiftViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, R.layout.zzsdk_floatview_get_gift_item), null, true);
            holder.setTitle((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.get_gift_item_title)));
            holder.setProgress((ProgressBar) convertView.findViewById(ResourceUtil.getResId(context, R.id.get_gift_item_progress)));
            holder.setRest((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.get_gift_item_rest)));
            holder.setDetail((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.get_gift_item_detail)));
            holder.setButton((Button) convertView.findViewById(ResourceUtil.getResId(context, R.id.get_gift_item_btn)));
            convertView.setTag(holder);
        } else {
            holder = (GetGiftViewHolder) convertView.getTag();
        }

        final GiftInfo gift = gifts[position];
        holder.getTitle().setText(gift.name);

        // Integer percentage of stock left, truncated toward zero: 7 remaining of 9 gives 700 / 9
        // = 77. total must be non-zero for this division.
        int percentage = gift.remaining * 100 / gift.total;
        holder.getProgress().setProgress(percentage);
        // The label shows the same rounded-down value as the bar.
        holder.getRest().setText("剩余" + percentage + "%");

        holder.getDetail().setText(gift.description);

        // holder is assigned in two branches and so cannot be captured by the listener; this final
        // copy can.
        final GetGiftViewHolder holderRef = holder;

        // A fresh listener is set on each bind so a recycled row does not keep the previous gift
        // captured.
        holder.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(GetGiftAdapter.this, gift, holderRef);
            }
        });

        // Type 0 shows received once receivedCount reaches receiveLimit, else the view state. Type
        // 1 with limitType 1 is claimable only with a current play record under the limit. Type 1
        // without that limit is always claimable.
        switch (gift.type) {
            case 0:
                if (gift.receivedCount >= gift.receiveLimit) {
                    setReceivedState(holder);
                } else {
                    setViewState(holder);
                }
                break;
            case 1:
                //开启领取限制时
                if (gift.limitType == 1) {
                    // The account only decides whether a record exists, while getRecordTime takes
                    // just the context. Example: a record 10 minutes old against a one-hour
                    // duration passes; an older record, or none, falls back to the view state.
                    if (PermissionPrefs.hasRecord(context, AccountManager2.getInstance(context).getCurrentAccount()) && System.currentTimeMillis() - PermissionPrefs.getRecordTime(context) <= Utils.getEffectiveDuration(context)) {
                        //当前用户满足条件且未超过有效时长
                        if (gift.receivedCount < gift.receiveLimit) {
                            setReceivableState(holder);
                        } else {
                            setReceivedState(holder);
                        }
                    } else {
                        setViewState(holder);
                    }
                } else {
                    setReceivableState(holder);
                }
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Static bridge used by the row listener; it forwards to handleClick.
     */
    public static void onButtonClick(GetGiftAdapter giftAdapter, GiftInfo gift, GetGiftViewHolder holderRef) {
        giftAdapter.handleClick(gift, holderRef);
    }

    /**
     * Mirrors the states chosen in getView: a row in the view state opens GiftDetailFragment in
     * tabview_fragment_container, a receivable row claims the gift, and a full row does nothing.
     * Navigation only happens when context is a FragmentActivity; otherwise the click has no
     * effect.
     */
    public final void handleClick(GiftInfo gift, GetGiftViewHolder holderRef) {
        switch (gift.type) {
            case 0:
                if (context instanceof FragmentActivity) {
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.tabview_fragment_container, GiftDetailFragment.newInstance(gift)).addToBackStack(null).commit();
                }
                break;
            case 1:
                if (gift.limitType == 1) {
                    // With no play record for the current account, details are shown instead of
                    // claiming.
                    if (!PermissionPrefs.hasRecord(context, AccountManager2.getInstance(context).getCurrentAccount())) {
                        if (context instanceof FragmentActivity) {
                            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.tabview_fragment_container, GiftDetailFragment.newInstance(gift)).addToBackStack(null).commit();
                        }
                        return;
                    }

                    // Within the effective duration the gift is claimed unless the limit is
                    // reached; the received state normally keeps this button disabled anyway.
                    if (System.currentTimeMillis() - PermissionPrefs.getRecordTime(context) <= Utils.getEffectiveDuration(context)) {
                        if (gift.receivedCount >= gift.receiveLimit) {
                            return;
                        }

                        receiveGift(gift, holderRef);
                        return;
                    }

                    // A record exists but has expired, so the detail page opens, as for the view
                    // state in getView.
                    if (context instanceof FragmentActivity) {
                        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.tabview_fragment_container, GiftDetailFragment.newInstance(gift)).addToBackStack(null).commit();
                    }
                } else {
                    // Without the play-record limit the gift is claimed directly, with no
                    // receivedCount check here.
                    receiveGift(gift, holderRef);
                }
                break;
            default:
                break;
        }
    }

    public final void receiveGift(final GiftInfo gift, final GetGiftViewHolder holder) {
        // The field is set before the thread starts, so the thread reads a set value via
        // getConnectionUtil.
        connectionUtil = ConnectionUtil.getInstance(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the result decides which branch follows.
                final ReceiveGiftResult result = getConnectionUtil(GetGiftAdapter.this).receiveGift(gift.id);

                if (result.isSuccess()) {
                    // All UI work after a successful claim is posted to the main thread.
                    postToMain(GetGiftAdapter.this, new Runnable() {
                        @Override
                        public void run() {
                            // An exception anywhere in this block ends it silently. A context that
                            // is not a FragmentActivity, or a null listener, skips every step
                            // after the failing one, including the final button update.
                            try {
                                // the detail page shows the code just claimed
                                gift.code = result.getGiftCode();
                                ((FragmentActivity) getContext(GetGiftAdapter.this)).getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.tabview_fragment_container, GiftDetailFragment.newInstance(gift)).addToBackStack(null).commit();

                                // Copies the claimed code and confirms with a toast.
                                ClipboardManager cmb = (ClipboardManager) getContext(GetGiftAdapter.this).getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(result.getGiftCode());
                                Utils.showToast(getContext(GetGiftAdapter.this).getString(ResourceUtil.getResId(getContext(GetGiftAdapter.this), R.string.zzsdk_floatview_get_gift_and_code_copy_success)));

                                // checkReceivable starts its own thread, so the listener call
                                // below does not wait for it.
                                refreshList(GetGiftAdapter.this);
                                getListener(GetGiftAdapter.this).onRefresh();

                                // Posting again queues the button change behind the current
                                // main-thread task, so it runs after this block finishes. It
                                // matches setReceivedState except for the text colour.
                                postToMain(GetGiftAdapter.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.getButton().setText(ResourceUtil.getResId(getContext(GetGiftAdapter.this), R.string.zzsdk_floatview_get_gift_item_status_received));
                                        holder.getButton().setBackgroundResource(ResourceUtil.getResId(getContext(GetGiftAdapter.this), R.drawable.zzsdk_floatview_gift_received_shape));
                                        holder.getButton().setEnabled(false);
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    // On failure the toast joins a string resource with the result's error
                    // description; any exception while building it is dropped.
                    try {
                        Utils.showToast(getContext(GetGiftAdapter.this).getString(ResourceUtil.getResId(getContext(GetGiftAdapter.this), R.string.zzsdk_floatview_gift_pick_failed)) + "：" + result.getErrDesc());
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Static accessor used by the anonymous runnables.
     */
    public static ConnectionUtil getConnectionUtil(GetGiftAdapter giftAdapter) {
        return giftAdapter.connectionUtil;
    }

    /**
     * Static accessor used by the anonymous runnables and the state setters' callers.
     */
    public static Context getContext(GetGiftAdapter giftAdapter) {
        return giftAdapter.context;
    }

    /**
     * Static bridge to checkReceivable, called after a successful claim.
     */
    public static void refreshList(GetGiftAdapter giftAdapter) {
        giftAdapter.checkReceivable();
    }

    /**
     * On a new thread, fetches the gift list again and sets Constants.loggedIn to whether it is
     * non-empty. It then asks the FloatDialog, if context is one, to refresh its state and updates
     * the FloatButton logo. These calls run on the worker thread.
     */
    public final void checkReceivable() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Constants.loggedIn = ConnectionUtil.getInstance(getContext(GetGiftAdapter.this)).getGifts(getContext(GetGiftAdapter.this)).size() > 0;
                if (getContext(GetGiftAdapter.this) instanceof FloatDialog) {
                    ((FloatDialog) getContext(GetGiftAdapter.this)).refreshState();
                }
                FloatButton.getInstanceSafe().updateLogo();
            }
        }).start();
    }

    /**
     * Static accessor for the callback; returns null until setListener has run.
     */
    public static RefreshCallback getListener(GetGiftAdapter giftAdapter) {
        return giftAdapter.listener;
    }

    /**
     * Enabled claim state. setReceivedState differs only in text and background, and of the three
     * states it alone disables the button.
     */
    public final void setReceivableState(GetGiftViewHolder holder) {
        holder.getButton().setText(ResourceUtil.getResId(context, R.string.zzsdk_floatview_get_gift_item_status_receive));
        holder.getButton().setTextColor(context.getResources().getColor(ResourceUtil.getResId(context, R.color.zzsdk_login_no_pwd_bg)));
        holder.getButton().setBackgroundResource(ResourceUtil.getResId(context, R.drawable.zzsdk_floatview_gift_receive_shape));
        holder.getButton().setEnabled(true);
    }

    public final void setReceivedState(GetGiftViewHolder holder) {
        holder.getButton().setText(ResourceUtil.getResId(context, R.string.zzsdk_floatview_get_gift_item_status_received));
        holder.getButton().setTextColor(context.getResources().getColor(ResourceUtil.getResId(context, R.color.zzsdk_login_no_pwd_bg)));
        holder.getButton().setBackgroundResource(ResourceUtil.getResId(context, R.drawable.zzsdk_floatview_gift_received_shape));
        holder.getButton().setEnabled(false);
    }

    /**
     * Enabled view state with its own text colour; handleClick turns clicks in this state into
     * opening the detail page.
     */
    public final void setViewState(GetGiftViewHolder holder) {
        holder.getButton().setText(ResourceUtil.getResId(context, R.string.zzsdk_floatview_get_gift_item_status_view));
        holder.getButton().setTextColor(context.getResources().getColor(ResourceUtil.getResId(context, R.color.zzsdk_floatview_gift_item_view)));
        holder.getButton().setBackgroundResource(ResourceUtil.getResId(context, R.drawable.zzsdk_floatview_gift_view_shape));
        holder.getButton().setEnabled(true);
    }

    /**
     * Static bridge to runOnMain, which hands the runnable to Utils.runOnMainThread.
     */
    public static void postToMain(GetGiftAdapter giftAdapter, Runnable runnable) {
        giftAdapter.runOnMain(runnable);
    }

    public final void runOnMain(Runnable runnable) {
        Utils.runOnMainThread(runnable);
    }

    /**
     * Replaces any earlier callback, since only one listener is kept.
     */
    public void setListener(RefreshCallback listener) {
        this.listener = listener;
    }

    /**
     * Holds the five views of one row; each setter stores and returns its argument.
     */
    public class GetGiftViewHolder {
        public TextView title;
        public ProgressBar progress;
        public TextView rest;
        public TextView detail;
        public Button button;

        public TextView getTitle() {
            return title;
        }

        public TextView setTitle(TextView title) {
            this.title = title;
            return title;
        }

        public ProgressBar getProgress() {
            return progress;
        }

        public ProgressBar setProgress(ProgressBar progress) {
            this.progress = progress;
            return progress;
        }

        public TextView getRest() {
            return rest;
        }

        public TextView setRest(TextView rest) {
            this.rest = rest;
            return rest;
        }

        public TextView getDetail() {
            return detail;
        }

        public TextView setDetail(TextView detail) {
            this.detail = detail;
            return detail;
        }

        public Button getButton() {
            return button;
        }

        public Button setButton(Button button) {
            this.button = button;
            return button;
        }
    }

    /**
     * Called once per successful claim, on the main thread, after the background recheck has been
     * started.
     */
    public interface RefreshCallback {
        void onRefresh();
    }
}
