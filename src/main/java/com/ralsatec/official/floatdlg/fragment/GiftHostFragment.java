/*
 * Loads every gift on a background thread through ConnectionUtil and shows the same list twice.
 * All gifts go into the receive list, and only those with a code go into the received list. The
 * radio group switches which of the two sections is visible. GetGiftAdapter reaches this page
 * through RefreshCallback, and onRefresh repeats the full load.
 */
package com.ralsatec.official.floatdlg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.GiftInfo;
import com.ralsatec.official.floatdlg.adapter.GetGiftAdapter;
import com.ralsatec.official.floatdlg.adapter.MyGiftAdapter;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift tab: gifts to receive (GetGiftAdapter) and the player's received gifts with their codes
 * (MyGiftAdapter), switched by rg_gift. It reloads after a gift is received.
 */
public class GiftHostFragment extends FloatFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, GetGiftAdapter.RefreshCallback {

    private Context context;
    private View root;
    private boolean showAll;

    @Override
    public String getTitle() {
        return "礼包";
    }

    /** Whether the whole list is shown rather than its first rows ("look more"). */
    public boolean isShowAll() {
        return showAll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        root = inflater.inflate(ResourceUtil.getResId(context, R.layout.zzsdk_floatview_gift), container, false);
        root.findViewById(R.id.blank).setOnClickListener(this);
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        ((RadioGroup) root.findViewById(R.id.rg_gift)).setOnCheckedChangeListener(this);
        // Loaded at each view creation; FloatDialog builds a new page on every tab choice, so each
        // visit fetches fresh data.
        refresh();
        return root;
    }

    /** Reloads the gifts from the server into both lists. */
    public void refresh() {
        // Network work runs on its own thread. show runs on the main thread only while the
        // fragment is still attached, so a reply that arrives after the tab changed is dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<GiftInfo> gifts = ConnectionUtil.getInstance(context).getGifts(context);
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            show(gifts);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Example: three gifts, one of which has code "ABC", give three rows in the receive list and
     * one row in the received list; a received gift stays in both lists.
     */
    private void show(List<GiftInfo> gifts) {
        List<GiftInfo> mine = new ArrayList<GiftInfo>();
        for (GiftInfo gift : gifts) {
            if (gift.code != null && gift.code.length() > 0) {
                mine.add(gift);
            }
        }
        GetGiftAdapter getAdapter = new GetGiftAdapter(context, gifts.toArray(new GiftInfo[0]));
        // Lets the adapter call onRefresh once a gift has been received.
        getAdapter.setListener(this);
        ((ListView) root.findViewById(R.id.lv_get_gift)).setAdapter(getAdapter);
        // The empty text shows only when the server returned no gifts at all.
        root.findViewById(R.id.ll_get_gift_no_gift).setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) root.findViewById(R.id.lv_my_gift)).setAdapter(new MyGiftAdapter(context, mine.toArray(new GiftInfo[0])));
        root.findViewById(R.id.ll_my_gift_no_gift).setVisibility(mine.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rb_my_gift shows the receive section.
        boolean mine = checkedId == R.id.rb_my_gift;
        root.findViewById(R.id.ll_get_gift).setVisibility(mine ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.ll_my_gift).setVisibility(mine ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the outside area and the close icon are wired here, and both close the float
        // activity without animation.
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
    }
}
