/*
 * Fragment base whose subclasses must each provide a title string.
 */
package com.ralsatec.official.floatdlg.fragment;

import android.support.v4.app.Fragment;

public abstract class FloatFragment extends Fragment {
    public abstract String getTitle();
}
