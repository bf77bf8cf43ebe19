/*
 * Shows saved login accounts in a popup list, followed by one extra row for adding an account, and
 * runs an edit mode for deleting accounts. The constructor copies the given accounts and appends
 * null, so getCount is one more than the number of accounts and the last position is the add row.
 * The delete icon of every inflated row is collected in deleteIcons. Tapping the delete-account
 * area on the add row shows all of those icons and turns the add area into a done button. Tapping
 * that button hides the icons again. Tapping a row's delete icon passes that row's account to the
 * select listener, and tapping the add area outside edit mode calls the add listener.
 */
package com.ralsatec.official.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.AccountBinder;

import java.util.ArrayList;
import java.util.List;

public class LoginHistoryAdapter extends BaseAdapter {

    public Context context;
    public List<UserInfo2> accounts;
    public AddAccountListener addListener;
    public AccountSelectListener selectListener;

    /**
     * Holds the delete icon of every row ever inflated, including the hidden one inside the add
     * row, so edit mode can switch all visible rows at once. It gains one entry per inflation, and
     * recycled rows are not added again.
     */
    public List<ImageView> deleteIcons = new ArrayList<>();

    /**
     * The caller's list is copied, so later changes to it do not affect the adapter. A null
     * argument makes addAll throw a NullPointerException.
     */
    public LoginHistoryAdapter(Context context, ArrayList<UserInfo2> accounts) {
        this.context = context;
        this.accounts = new ArrayList<>();
        this.accounts.addAll(accounts);
        //末尾的 null 项用于显示"添加账号"条目
        this.accounts.add(null);
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public UserInfo2 getItem(int i) {
        return accounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final LoginHistoryViewHolder holder;
        // Child views are looked up only when a row is first inflated. Recycled rows reuse the
        // holder from their tag.
        if (view == null) {
            holder = new LoginHistoryViewHolder();
            view = View.inflate(context, ResourceUtil.getResId(context, R.layout.zzsdk_item_login_history_popwindow), null);

            holder.setIcon((ImageView) view.findViewById(ResourceUtil.getResId(context, R.id.imgAcIcon)));
            holder.setName((TextView) view.findViewById(ResourceUtil.getResId(context, R.id.txtName)));
            holder.setTime((TextView) view.findViewById(ResourceUtil.getResId(context, R.id.txtTime)));
            holder.setCommon((TextView) view.findViewById(ResourceUtil.getResId(context, R.id.txtCommon)));
            holder.setDeleteButton((ImageView) view.findViewById(ResourceUtil.getResId(context, R.id.imgDel)));
            deleteIcons.add(holder.getDeleteButton());

            holder.setContentLayout((LinearLayout) view.findViewById(ResourceUtil.getResId(context, R.id.item_content)));
            holder.setAddAccountItem((LinearLayout) view.findViewById(ResourceUtil.getResId(context, R.id.item_add_accout)));
            holder.setAddAccountLayout((LinearLayout) view.findViewById(ResourceUtil.getResId(context, R.id.ll_add_account)));
            holder.setDeleteAccountLayout((LinearLayout) view.findViewById(ResourceUtil.getResId(context, R.id.ll_delete_account)));
            holder.setAddAccountIcon((ImageView) view.findViewById(ResourceUtil.getResId(context, R.id.img_add_account)));
            holder.setAddAccountText((TextView) view.findViewById(ResourceUtil.getResId(context, R.id.txt_add_account)));
            holder.setDivider(view.findViewById(ResourceUtil.getResId(context, R.id.divider_line)));

            view.setTag(holder);
        }else{
            holder = (LoginHistoryViewHolder) view.getTag();
        }

        // Only the last position returns the appended null. For example, with two saved accounts,
        // positions 0 and 1 are accounts and position 2 is the add row.
        UserInfo2 userInfo = accounts.get(position);

        // The content part and the add part live in one row layout. INVISIBLE, rather than GONE,
        // keeps the hidden part's space in the layout.
        if (userInfo == null){
            holder.getContentLayout().setVisibility(View.INVISIBLE);
            holder.getAddAccountItem().setVisibility(View.VISIBLE);

            // The add area doubles as the done button. Its text being exactly "完成" is the only
            // sign of edit mode here, so this check, the delete handler and the rebind below must
            // all use the same literal.
            holder.getAddAccountLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getAddAccountText().getText().toString().equals("完成")){
                        // Leaving edit mode hides every collected delete icon. It then restores
                        // the delete area, the add icon, the divider and the add-account label
                        // from resources.
                        for (ImageView deleteIcon : deleteIcons) {
                            deleteIcon.setVisibility(View.INVISIBLE);
                        }

                        holder.getDeleteAccountLayout().setVisibility(View.VISIBLE);
                        holder.getAddAccountIcon().setVisibility(View.VISIBLE);
                        holder.getDivider().setVisibility(View.VISIBLE);
                        holder.getAddAccountText().setText(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_add_new_account)));
                    }else{
                        if (addListener != null) addListener.onAddAccount();
                    }
                }
            });

            // Entering edit mode shows every collected delete icon, including the one inside this
            // row's hidden content, and swaps the add row into its done-button look.
            holder.getDeleteAccountLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //显示各账号的删除按钮
                    for (ImageView deleteIcon : deleteIcons) {
                        deleteIcon.setVisibility(View.VISIBLE);
                    }

                    holder.getDeleteAccountLayout().setVisibility(View.GONE);
                    holder.getAddAccountIcon().setVisibility(View.GONE);
                    holder.getDivider().setVisibility(View.GONE);
                    holder.getAddAccountText().setText("完成");
                }
            });

            // The delete handler makes every collected icon visible, so this row's own delete icon
            // is visible only while edit mode is on. This restores the done-button look when the
            // add row is rebound during edit mode, for example after recycling or a redraw.
            if (holder.getDeleteButton().getVisibility() == View.VISIBLE){
                holder.getDeleteAccountLayout().setVisibility(View.GONE);
                holder.getAddAccountIcon().setVisibility(View.GONE);
                holder.getDivider().setVisibility(View.GONE);
                holder.getAddAccountText().setText("完成");
            }

        }else{
            holder.getContentLayout().setVisibility(View.VISIBLE);
            holder.getAddAccountItem().setVisibility(View.INVISIBLE);

            AccountBinder.setAccountName(holder.getName(), userInfo);
            AccountBinder.setAccountIcon(holder.getIcon(), userInfo);

            // Visibility is set in both branches because the row may be recycled from another
            // account.
            if (userInfo.common){
                holder.getCommon().setVisibility(View.VISIBLE);
            }else{
                holder.getCommon().setVisibility(View.GONE);
            }

            // The last-login label is a resource format string filled with the value that
            // Utils.getDatePoor derives from lastLoginTime.
            holder.getTime().setText(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_last_login), Utils.getDatePoor(userInfo.lastLoginTime)));

            // This is the delete icon's click handler. It passes the account at this position to
            // selectListener, which is read at click time, so a listener set later still applies.
            holder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectListener != null) selectListener.onAccountSelected(accounts.get(position));
                }
            });
        }

        return view;
    }

    /**
     * The setters return the view they store, so the assignment can be used inline.
     */
    public class LoginHistoryViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView time;
        public TextView common;
        public ImageView deleteButton;
        public LinearLayout contentLayout;
        public LinearLayout addAccountItem;
        public LinearLayout addAccountLayout;
        public LinearLayout deleteAccountLayout;
        public ImageView addAccountIcon;
        public TextView addAccountText;
        public View divider;

        public ImageView getIcon() {
            return icon;
        }

        public ImageView setIcon(ImageView icon) {
            this.icon = icon;
            return icon;
        }

        public TextView getName() {
            return name;
        }

        public TextView getAddAccountText() {
            return addAccountText;
        }

        public TextView setAddAccountText(TextView addAccountText) {
            this.addAccountText = addAccountText;
            return addAccountText;
        }

        public TextView setName(TextView name) {
            this.name = name;
            return name;
        }

        public View getDivider() {
            return divider;
        }

        public View setDivider(View divider) {
            this.divider = divider;
            return divider;
        }

        public TextView getTime() {
            return time;
        }

        public TextView setTime(TextView time) {
            this.time = time;
            return time;
        }

        public TextView getCommon() {
            return common;
        }

        public TextView setCommon(TextView common) {
            this.common = common;
            return common;
        }

        public ImageView getDeleteButton() {
            return deleteButton;
        }

        public ImageView setDeleteButton(ImageView deleteButton) {
            this.deleteButton = deleteButton;
            return deleteButton;
        }

        public LinearLayout getContentLayout() {
            return contentLayout;
        }

        public LinearLayout setContentLayout(LinearLayout contentLayout) {
            this.contentLayout = contentLayout;
            return contentLayout;
        }

        public LinearLayout getAddAccountItem() {
            return addAccountItem;
        }

        public LinearLayout setAddAccountItem(LinearLayout addAccountItem) {
            this.addAccountItem = addAccountItem;
            return addAccountItem;
        }

        public LinearLayout getAddAccountLayout() {
            return addAccountLayout;
        }

        public LinearLayout setAddAccountLayout(LinearLayout addAccountLayout) {
            this.addAccountLayout = addAccountLayout;
            return addAccountLayout;
        }

        public LinearLayout getDeleteAccountLayout() {
            return deleteAccountLayout;
        }

        public LinearLayout setDeleteAccountLayout(LinearLayout deleteAccountLayout) {
            this.deleteAccountLayout = deleteAccountLayout;
            return deleteAccountLayout;
        }

        public ImageView getAddAccountIcon() {
            return addAccountIcon;
        }

        public ImageView setAddAccountIcon(ImageView addAccountIcon) {
            this.addAccountIcon = addAccountIcon;
            return addAccountIcon;
        }
    }

    public void setAddListener(AddAccountListener addListener) {
        this.addListener = addListener;
    }

    public interface AddAccountListener {
        void onAddAccount();
    }

    public void setSelectListener(AccountSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface AccountSelectListener {
        void onAccountSelected(UserInfo2 userInfo);
    }

}
