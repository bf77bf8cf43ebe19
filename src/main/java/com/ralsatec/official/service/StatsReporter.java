package com.ralsatec.official.service;

import com.ralsatec.official.analyze.TrackEvent;

/**
 * Reports that the float button showed a customer-service notice.
 */
public class StatsReporter {

    /**
     * Sends only the event name; the caller gets nothing back to check.
     */
    public static void report() {
        TrackEvent.trackEvent("c_float_kf_notice");
    }
}
