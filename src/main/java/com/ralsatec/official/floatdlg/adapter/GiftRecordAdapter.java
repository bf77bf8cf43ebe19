/*
 * Shows a host fragment's gift list with one claim button per row, limited to the first
 * maxVisibleCount rows until the fragment reports isShowAll. A type 1 gift gets an enabled button
 * only with a current play record and an unmet limit. A click claims the gift through
 * ConnectionUtil on a worker thread. On success, copyGiftCode goes back to the main thread to copy
 * the code, refresh the fragment and open GiftDetailFragment.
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
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.GiftInfo;
import com.ralsatec.official.entity.result.ReceiveGiftResult;
import com.ralsatec.official.floatdlg.fragment.GiftDetailFragment;
import com.ralsatec.official.floatdlg.fragment.GiftHostFragment;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.PermissionPrefs;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.List;

public class GiftRecordAdapter extends BaseAdapter {
    /**
     * Stored as given, not copied, so the adapter reads the same list object the caller passed in.
     */
    public List<GiftInfo> gifts;

    /**
     * Taken once from fragment.getActivity() in the constructor; if that was null, getView returns
     * null for every row.
     */
    public Context context;

    public GiftHostFragment fragment;

    public GiftRecordAdapter(GiftHostFragment fragment, List<GiftInfo> gifts) {
        this.fragment = fragment;
        context = fragment.getActivity();
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // Example with maxVisibleCount 2: five gifts give 2 rows until isShowAll is true, then 5;
        // a single gift gives 1 either way.
        if (gifts.size() >= maxVisibleCount && !fragment.isShowAll()) {
            return maxVisibleCount;
        }
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //一开始只显示两条数据
    public int maxVisibleCount = 2;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Guard for a fragment that had no activity when the adapter was built.
        if (context == null) return null;
        GiftViewHolder holder;
        if (convertView == null) {
            holder = new GiftViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context,R.layout.zzsdk_floatview_friend_game_record_gift_item), null, true);
            holder.setName((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.friend_game_record_gift_item_name)));
            holder.setContent((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.friend_game_record_gift_item_content)));
            holder.setCopyButton((Button) convertView.findViewById(ResourceUtil.getResId(context, R.id.friend_game_record_item_copy_btn)));
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        // Rows are rebound from scratch on each call, since recycled rows carry the previous
        // gift's button state.
        final GiftInfo gift = gifts.get(position);
        holder.getName().setText(gift.name);
        holder.getContent().setText(gift.description);

        //是否开启领取限制，仅有效时长内玩过的用户可领取
        if (gift.type == 1 && !PermissionPrefs.hasRecord(context, AccountManager2.getInstance(context).getCurrentAccount())) {
            // Type 1 with no play record for the current account: the claim text shows, but the
            // button is disabled with the received background.
            holder.getCopyButton().setText(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_floatview_get_gift_item_status_receive)));
            holder.getCopyButton().setBackgroundResource(ResourceUtil.getResId(context, R.drawable.zzsdk_floatview_gift_received_shape));
            holder.getCopyButton().setEnabled(false);
        } else if (gift.type == 1 && System.currentTimeMillis() - PermissionPrefs.getRecordTime(context) <= Utils.getEffectiveDuration(context)) {
            //还没超过有效时长
            //是否已经领取
            if (gift.receivedCount < gift.receiveLimit) {
                // Within the effective duration and under the limit, the only case with an enabled
                // button.
                holder.getCopyButton().setText(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_floatview_get_gift_item_status_receive)));
                holder.getCopyButton().setBackgroundResource(ResourceUtil.getResId(context, R.drawable.zzsdk_floatview_gift_receive_shape));
                holder.getCopyButton().setEnabled(true);
            } else {
                // Limit reached, so the button gets the received text and is disabled.
                holder.getCopyButton().setText(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_floatview_get_gift_item_status_received)));
                holder.getCopyButton().setBackgroundResource(ResourceUtil.getResId(context, R.drawable.zzsdk_floatview_gift_received_shape));
                holder.getCopyButton().setEnabled(false);
            }
        } else {
            //已超过有效时长时按钮不可领取
            if (gift.receivedCount < gift.receiveLimit) {
                // Reached by every gift whose type is not 1 and by type 1 gifts whose record has
                // expired. The text still reflects the count, but the button is always disabled
                // below.
                holder.getCopyButton().setText(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_floatview_get_gift_item_status_receive)));
            } else {
                holder.getCopyButton().setText(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_floatview_get_gift_item_status_received)));
            }
            holder.getCopyButton().setBackgroundResource(ResourceUtil.getResId(context, R.drawable.zzsdk_floatview_gift_received_shape));
            holder.getCopyButton().setEnabled(false);
        }

        // Disabled buttons deliver no clicks, so in practice only the enabled case above reaches
        // receiveGift.
        holder.getCopyButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReceiveClick(GiftRecordAdapter.this, gift);
            }
        });

        return convertView;
    }

    public static void onReceiveClick(GiftRecordAdapter giftRecordAdapter, GiftInfo gift) {
        giftRecordAdapter.receiveGift(gift);
    }

    /**
     * The ConnectionUtil instance is fetched on the calling thread and captured for the worker,
     * which makes the claim itself.
     */
    public final void receiveGift(final GiftInfo gift) {
        try {
            final ConnectionUtil connectionUtil = ConnectionUtil.getInstance(context);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ReceiveGiftResult result = connectionUtil.receiveGift(gift.id);

                        if (result.isSuccess()) {
                            // Success hands the code to copyGiftCode, which does the UI work on
                            // the main thread.
                            onGiftReceived(GiftRecordAdapter.this, result.getGiftCode(), gift);
                        } else {
                            // The failure toast names the gift and appends the result's error
                            // description; it is shown from the worker thread.
                            Utils.showToast(gift.name + "领取失败：" + result.getErrDesc());
                        }
                    } catch (Exception e) {
                    }
                }
            }).start();
        } catch (Exception e) {
        }
    }

    public static void onGiftReceived(GiftRecordAdapter giftRecordAdapter, String giftCode, GiftInfo gift) {
        giftRecordAdapter.copyGiftCode(giftCode, gift);
    }

    /**
     * Steps run in order on the main thread: clipboard, toast, fragment.refresh, then navigation.
     * An exception at any step, such as context not being a FragmentActivity, ends the run and
     * skips the steps after it.
     */
    public final void copyGiftCode(final String code, final GiftInfo gift) {

        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(code);
                    Utils.showToast(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_floatview_get_gift_and_code_copy_success)));
                    fragment.refresh();
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.tabview_fragment_container, GiftDetailFragment.newInstance(gift)).addToBackStack(null).commit();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Static accessor returning the context field.
     */
    public static Context getContext(GiftRecordAdapter giftRecordAdapter) {
        return giftRecordAdapter.context;
    }

    /**
     * Static accessor returning the host fragment.
     */
    public static GiftHostFragment getFragment(GiftRecordAdapter giftRecordAdapter) {
        return giftRecordAdapter.fragment;
    }

    /**
     * Holds a row's name, content and button views; each setter stores and returns its argument.
     */
    public class GiftViewHolder {
        public TextView name;
        public TextView content;
        public Button copyButton;

        public TextView getName() {
            return name;
        }

        public TextView setName(TextView name) {
            this.name = name;
            return name;
        }

        public TextView getContent() {
            return content;
        }

        public TextView setContent(TextView content) {
            this.content = content;
            return content;
        }

        public Button getCopyButton() {
            return copyButton;
        }

        public Button setCopyButton(Button copyButton) {
            this.copyButton = copyButton;
            return copyButton;
        }
    }
}
