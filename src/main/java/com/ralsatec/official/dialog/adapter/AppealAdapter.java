/*
 * Binds appeal entries, each with a phone number and an optional link, to list rows that have a
 * copy button and a jump button. getView reuses recycled rows through the holder kept in the row's
 * tag and fills in the phone text. It shows the jump button only when the entry has a link. It
 * then rewires both buttons to report the row position to whichever CopyListener or JumpListener
 * has been set. Listeners get only the position, so callers look the entry up in the same list
 * they passed in.
 */
package com.ralsatec.official.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.AppealInfo;
import com.ralsatec.official.util.ResourceUtil;

import java.util.List;

public class AppealAdapter extends BaseAdapter {

    public Context context;
    /**
     * Both listeners are optional, and clicks are ignored while they are null.
     */
    public JumpListener jumpListener;
    public CopyListener copyListener;
    public List<AppealInfo> appeals;

    public AppealAdapter(Context context, List<AppealInfo> appeals) {
        this.context = context;
        this.appeals = appeals;
    }

    public void setCopyListener(CopyListener copyListener) {
        this.copyListener = copyListener;
    }

    public void setJumpListener(JumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    @Override
    public int getCount() {
        return appeals.size();
    }

    @Override
    public Object getItem(int i) {
        return appeals.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        AppealViewHolder holder;

        // Only a newly inflated row looks up its child views. A recycled row already carries its
        // holder in its tag, which avoids repeating the findViewById calls.
        if (view == null){
            holder = new AppealViewHolder();
            view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, R.layout.zzsdk_dialog_people_appeal_item), null, true);

            holder.setPhoneText((TextView) view.findViewById(ResourceUtil.getResId(context, R.id.people_appeal_phone_txt)));
            holder.setJumpButton((ImageView) view.findViewById(ResourceUtil.getResId(context, R.id.people_appeal_phone_jump)));
            holder.setCopyButton((ImageView) view.findViewById(ResourceUtil.getResId(context, R.id.people_appeal_phone_copy)));

            view.setTag(holder);
        }else{
            holder = (AppealViewHolder) view.getTag();
        }

        AppealInfo appealInfo = appeals.get(i);

        holder.getPhoneText().setText(appealInfo.phone);

        // Visibility is set in both branches because a recycled row may still show the previous
        // entry's state. An empty or null link hides the button with GONE, so it takes no space in
        // the row.
        if (!TextUtils.isEmpty(appealInfo.link)){
            holder.getJumpButton().setVisibility(View.VISIBLE);
        }else{
            holder.getJumpButton().setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled row reports its current position i
        // rather than the one it was created for. The listener fields are read at click time, so
        // setters called later still take effect.
        holder.getCopyButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (copyListener != null) copyListener.onCopy(i);
            }
        });

        holder.getJumpButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jumpListener != null) jumpListener.onJump(i);
            }
        });

        return view;
    }


    /**
     * Each setter returns the view it stores, so the assignment can be used inline.
     */
    public class AppealViewHolder {
        public TextView phoneText;
        public ImageView jumpButton;
        public ImageView copyButton;

        public TextView getPhoneText() {
            return phoneText;
        }

        public TextView setPhoneText(TextView phoneText) {
            this.phoneText = phoneText;
            return phoneText;
        }

        public ImageView getJumpButton() {
            return jumpButton;
        }

        public ImageView setJumpButton(ImageView jumpButton) {
            this.jumpButton = jumpButton;
            return jumpButton;
        }

        public ImageView getCopyButton() {
            return copyButton;
        }

        public ImageView setCopyButton(ImageView copyButton) {
            this.copyButton = copyButton;
            return copyButton;
        }
    }

    public interface JumpListener {
        void onJump(int position);
    }

    public interface CopyListener {
        void onCopy(int position);
    }
}
