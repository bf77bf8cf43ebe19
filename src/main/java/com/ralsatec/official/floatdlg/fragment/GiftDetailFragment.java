/*
 * Shows one gift passed in the fragment arguments. The deadline is expireTime in milliseconds,
 * formatted as yyyy-MM-dd in the device's time zone, or 无限制 when it is -1. The limit row reads
 * receivedCount/receiveLimit, e.g. 3 of 10 gives "3/10". Back pops to the page that pushed this
 * one, and copy puts the code on the clipboard. The outside area and the close button finish the
 * float activity.
 */
package com.ralsatec.official.floatdlg.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.GiftInfo;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A gift's details: value, content, instructions, deadline, the receive limit and, once received,
 * its activation code with a copy button.
 */
public class GiftDetailFragment extends FloatFragment implements View.OnClickListener {

    private GiftInfo gift;

    /**
     * The gift travels as a Serializable argument, which the framework keeps when it recreates the
     * fragment, so pages must be built here rather than with the constructor.
     */
    public static GiftDetailFragment newInstance(GiftInfo gift) {
        GiftDetailFragment fragment = new GiftDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift", gift);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "礼包详情";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // Needs the arguments from newInstance; without them getArguments returns null and this
        // line throws.
        gift = (GiftInfo) getArguments().getSerializable("gift");
        View view = inflater.inflate(ResourceUtil.getResId(context, R.layout.zzsdk_floatview_gift_detail), container, false);
        for (int id : new int[]{R.id.blank, R.id.gift_detail_back, R.id.gift_detail_close, R.id.btn_gift_detail_copy_activation_code}) {
            view.findViewById(id).setOnClickListener(this);
        }
        ((TextView) view.findViewById(R.id.gift_detail_title)).setText(gift.name);
        ((TextView) view.findViewById(R.id.txt_gift_detail_gift_value)).setText(gift.value);
        ((TextView) view.findViewById(R.id.txt_gift_detail_gift_content)).setText(gift.content);
        ((TextView) view.findViewById(R.id.txt_gift_detail_gift_instructions)).setText(gift.description);
        ((TextView) view.findViewById(R.id.txt_gift_detail_gift_deadline)).setText(gift.expireTime == -1 ? "无限制"
                : new SimpleDateFormat("yyyy-MM-dd").format(new Date(gift.expireTime)));
        ((TextView) view.findViewById(R.id.txt_gift_detail_uid_receive_limit)).setText(gift.receivedCount + "/" + gift.receiveLimit);
        // A null or empty code means the gift is not received, so the code row is hidden.
        boolean received = !TextUtils.isEmpty(gift.code);
        view.findViewById(R.id.ll_gift_detail_activation_code).setVisibility(received ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.txt_gift_detail_activation_code)).setText(gift.code);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gift_detail_back) {
            // Pops one back stack entry, returning to the page that opened this one without
            // closing the menu.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.btn_gift_detail_copy_activation_code) {
            ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(gift.code);
            // Shown after the code is placed on the clipboard.
            Utils.showToast(getString(R.string.zzsdk_floatview_gift_code_copy_success));
        } else {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        }
    }
}
