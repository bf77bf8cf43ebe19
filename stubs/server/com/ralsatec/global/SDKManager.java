/*
 * Stand-in for the overseas marketing and share component (AppsFlyer / Adjust, Facebook and Twitter
 * sharing behind com.ralsatec.global.SDKManager), which MarketTracker and ShareUtil call by reflection
 * when it is packaged. It keeps the events it receives, as "event uid", and the shares, as "method
 * args", for the tests to read.
 */
package com.ralsatec.global;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SDKManager {
    public static final List<String> events = new CopyOnWriteArrayList<>();
    public static final List<String> shares = new CopyOnWriteArrayList<>();

    public static void sendEvent(String event, Bundle bundle) {
        events.add(event + " " + bundle.getString("uid"));
    }

    public static void openFBSharePhoto(Activity activity, Bitmap photo, Object callback) {
        shares.add("openFBSharePhoto " + photo.getWidth() + "x" + photo.getHeight());
    }

    public static void openFBShareLink(Activity activity, String url, String title, String imagePath, String text, Object callback) {
        shares.add("openFBShareLink " + url + " " + title + " " + imagePath + " " + text);
    }

    public static void shareImage2Tweets(Activity activity, String text, String imageUri) {
        shares.add("shareImage2Tweets " + text + " " + imageUri);
    }

    public static void shareText2Tweets(Activity activity, String text) {
        shares.add("shareText2Tweets " + text);
    }

    public static void shareImage2TwitterFriends(Activity activity, String imageUri) {
        shares.add("shareImage2TwitterFriends " + imageUri);
    }

    public static void shareText2TwitterFriends(Activity activity, String text) {
        shares.add("shareText2TwitterFriends " + text);
    }
}
