/*
 * Stand-in for the overseas marketing component (AppsFlyer / Adjust behind
 * com.ralsatec.global.SDKManager), which MarketTracker calls by reflection when it is packaged.
 * It keeps the events it receives, as "event uid", for the tests to read.
 */
package com.ralsatec.global;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SDKManager {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void sendEvent(String event, Bundle bundle) {
        events.add(event + " " + bundle.getString("uid"));
    }
}
