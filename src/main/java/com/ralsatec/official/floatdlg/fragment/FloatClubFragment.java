/*
 * Shows a fixed club page in the floating window: the layout id is resolved at runtime through
 * ResourceUtil and inflated, with no listeners or data attached.
 */
package com.ralsatec.official.floatdlg.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsatec.official.R;
import com.ralsatec.official.util.ResourceUtil;

public class FloatClubFragment extends FloatFragment {

    @Override
    public String getTitle() {
        return "FC";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.resolveResId(getActivity(),R.layout.zzsdk_float_club),container,false);
        return view;
    }

    /**
     * Left empty, so the inflated club layout gets no further setup.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }
}
