/*
 * Backs a drop-down of previously used accounts. The constructor adds each given UserInfo2 to
 * items. getView inflates one row per entry showing the account name and a relative last-login
 * time, and the row's delete icon hands that entry to the registered AccountSelectListener.
 * removeAccount drops one matching entry and refreshes the list. AccountFilter matches entries by
 * the start of their toString text or of any space-separated word in it, but only while mode is
 * zero or more. The static accessors at the end give the inner classes and click handlers access
 * to items, lock, mode and listener.
 */
package com.ralsatec.official.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史用户下拉列表
 */

public class AccountHistoryAdapter extends BaseAdapter implements Filterable {
    public Context context;
    /**
     * Counts the entries added by the constructor: it starts at -1, so after three histories it is
     * 2.
     */
    public int lastIndex = -1;
    public AccountFilter filter;
    public final Object lock = new Object();
    public AccountSelectListener listener;
    /**
     * Stays at -1 unless changed elsewhere; while it is negative, AccountFilter returns empty
     * results with a count of 0.
     */
    public int mode = -1;
    public int rowCount = -1;
    public List<UserInfo2> items = new ArrayList<>();

    /**
     * A null histories array throws NullPointerException in the loop, while null elements are
     * added as they are. rowCount ends at 1 whether or not the array is empty.
     */
    public AccountHistoryAdapter(Context context, UserInfo2[] histories) {
        for (UserInfo2 history : histories) {
            HistoryItem item = new HistoryItem();
            item.accountName = history.accountName;
            String accountLabel = history.accountLabel;
            lastIndex++;
            items.add(history);
            if (rowCount == -1) {
                rowCount = 1;
            }
        }
        this.context = context;
        if (rowCount == -1) {
            rowCount = 1;
        }
    }

    /**
     * Returns null when the entry at position is not a UserInfo2, for example a null element;
     * positions outside 0..getCount()-1 throw from the list.
     */
    public String getAccountName(int position) {
        Object item = this.getItem(position);
        if (item instanceof UserInfo2) {
            return ((UserInfo2) item).accountName;
        }
        return null;
    }

    public String getAccountLabel(int position) {
        Object item = this.getItem(position);
        if (item instanceof UserInfo2) {
            return ((UserInfo2) item).accountLabel;
        }
        return null;
    }

    /**
     * Entries are compared by toString text rather than identity, so a separate object with the
     * same text still removes the stored one. Only the first match is removed, and the break
     * leaves the loop straight after the removal; continuing to iterate the changed list would
     * throw ConcurrentModificationException. Observers are notified even when nothing matched.
     */
    public void removeAccount(UserInfo2 user) {
        if (user == null) {
            return;
        }
        for (UserInfo2 currentUser : items) {
            if (currentUser != null && currentUser.toString().equals(user.toString())) {
                items.remove(currentUser);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null)
            this.filter = new AccountFilter();
        return this.filter;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as a tag, which the ViewHolder constructor
        // set, so only new rows are inflated.
        if (convertView == null) {
            convertView = View.inflate(context, ResourceUtil.getResId(context, R.layout.zzsdk_item_login_history_account), null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserInfo2 userInfo = (UserInfo2) getItem(position);
        viewHolder.nameView.setText(userInfo.accountName);
        // The last-login string resource is formatted with the age text that Utils.getDatePoor
        // derives from lastLoginTime.
        viewHolder.timeView.setText(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_last_login), Utils.getDatePoor(userInfo.lastLoginTime)));
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the click happens, so a setListener call made after
                // the row was built still takes effect; position is the one captured when this row
                // was last bound.
                if (getListener(AccountHistoryAdapter.this) != null) {
                    getListener(AccountHistoryAdapter.this).onSelect((UserInfo2) getItems(AccountHistoryAdapter.this).get(position));
                }
            }
        });
        return convertView;
    }

    public void setListener(AccountSelectListener listener) {
        this.listener = listener;
    }

    public static final class HistoryItem {

        public String accountName;


        @Override
        public String toString() {
            return this.accountName;
        }
    }

    public interface AccountSelectListener {
        void onSelect(UserInfo2 userInfo);
    }

    public class ViewHolder {
        public final TextView nameView;
        public final TextView timeView;
        public final ImageView deleteView;
        public final View rootView;

        /**
         * Storing itself as the tag lets getView recover the holder from a recycled convertView
         * without repeating the findViewById lookups.
         */
        public ViewHolder(View convertView) {
            Context context = convertView.getContext();
            this.nameView = ((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.txtName)));
            this.timeView = ((TextView) convertView.findViewById(ResourceUtil.getResId(context, R.id.txtTime)));
            this.deleteView = ((ImageView) convertView.findViewById(ResourceUtil.getResId(context, R.id.imgDel)));
            this.rootView = convertView;
            convertView.setTag(this);
        }
    }

    public class AccountFilter extends Filter {
        public AccountFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (getMode(AccountHistoryAdapter.this) < 0) {
                return results;
            }
            List list;
            if (constraint != null && constraint.length() != 0) {
                String filterArg = constraint.toString().toLowerCase();
                list = new ArrayList();
                for (UserInfo2 item : (List<UserInfo2>) getItems(AccountHistoryAdapter.this)) {
                    String itemStr = item.toString().toLowerCase();
                    if (itemStr.startsWith(filterArg)) {
                        list.add(item);
                    } else {
                        boolean contains = false;
                        for (String word : itemStr.split(" ")) {
                            if (word.startsWith(filterArg)) {
                                contains = true;
                                break;
                            }
                        }
                        if (contains) {
                            list.add(item);
                        }
                    }
                }
            } else {
                synchronized (getLock(AccountHistoryAdapter.this)) {
                    list = new ArrayList(getItems(AccountHistoryAdapter.this));
                }
            }
            results.values = list;
            results.count = list.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public static List getItems(AccountHistoryAdapter adapter) {
        return adapter.items;
    }

    public static Object getLock(AccountHistoryAdapter adapter) {
        return adapter.lock;
    }

    public static int getMode(AccountHistoryAdapter adapter) {
        return adapter.mode;
    }

    public static AccountSelectListener getListener(AccountHistoryAdapter adapter) {
        return adapter.listener;
    }

}
