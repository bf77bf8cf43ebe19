/*
 * Spinner adapter that always reports zero items; getItem and getView both return null, so a
 * spinner using it shows no entries.
 */
package com.ralsatec.official.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

public class PlaceholderSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
