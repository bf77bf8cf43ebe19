/*
 * Installs one forwarding OnPageChangeListener in the constructor. It relays each scroll,
 * selection and state event, in the order they were added, to the listeners kept in a list.
 */
package com.ralsatec.official.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the announcement pages. Adds addOnPageChangeListener, which support-v4 r7 lacks: every
 * added listener hears the page changes (through r7's single setOnPageChangeListener).
 */
public class UpDownSlideViewPager extends ViewPager {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public UpDownSlideViewPager(Context context) {
        this(context, null);
    }

    public UpDownSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setOnPageChangeListener again on this pager would replace this forwarder, and
        // the added listeners would then hear nothing.
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : listeners) l.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : listeners) l.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : listeners) l.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * There is no duplicate check and no removal: a listener added twice is called twice per
     * event, and it stays for the pager's whole life.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }
}
