/*
 * Feeds a list view one row per GameUserInfo, showing its phone, server name and role name.
 * getCount and getItem read the array given to the constructor. getView inflates a row layout
 * once, caches its three text views in a ViewHolder stored as the view's tag, and refills them on
 * each bind.
 */
package com.ralsatec.official.floatdlg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.GameUserInfo;
import com.ralsatec.official.util.ResourceUtil;

public class FriendGameRecordAdapter extends BaseAdapter {

    public Context context;
    public GameUserInfo[] records;

    public FriendGameRecordAdapter(Context context, GameUserInfo[] records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.length;
    }

    @Override
    public Object getItem(int position) {
        return records[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root the attachToRoot flag has no effect, so the inflated row comes back
            // unattached and the list attaches it itself.
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, R.layout.zzsdk_floatview_friend_game_record_item), null, true);

            holder.setPhone((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.fgr_item_phone)));

            holder.setServer((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.fgr_item_server)));

            holder.setFriendName((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.fgr_item_friend_name)));

            // Caching the holder in the tag lets a recycled row skip the three findViewById
            // lookups; the else branch relies on every row made here carrying this tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows still show the previous record, so all three fields are overwritten on
        // every bind; position must be below records.length.
        GameUserInfo r = records[position];

        holder.getPhone().setText(r.phone);
        holder.getServer().setText(r.serverName);
        holder.getFriendName().setText(r.roleName);

        return convertView;
    }

    /**
     * Plain holder for the three text views of one row; each setter stores and returns its
     * argument.
     */
    public class ViewHolder {
        public TextView phone;
        public TextView server;
        public TextView friendName;

        public TextView getPhone() {
            return phone;
        }

        public TextView setPhone(TextView phone) {
            this.phone = phone;
            return phone;
        }

        public TextView getServer() {
            return server;
        }

        public TextView setServer(TextView server) {
            this.server = server;
            return server;
        }

        public TextView getFriendName() {
            return friendName;
        }

        public TextView setFriendName(TextView friendName) {
            this.friendName = friendName;
            return friendName;
        }
    }

}
