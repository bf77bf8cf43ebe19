package com.ralsatec.official.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralsatec.official.third.domain.LoginResult;
import com.ralsatec.official.third.interfaces.LoginResultInterface;
import com.ralsatec.official.util.Logger;

import java.util.Map;

/**
 * Base of the platform integrations: the Activity they run on, a main-thread handler for results,
 * and the last sign-in of the channel, kept in prefs so it outlives the instance.
 */
public abstract class BaseThird implements IThird, LoginResultInterface {
    /**
     * One prefs file holds every channel; each channel's saved sign-in sits under its own tag.
     */
    public static final String PREFS = "zzsdk_third_login";

    public Activity mActivity;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
     * thread posts it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /** The saved sign-in of this channel; null when there is none. */
    public LoginResult thirdLoginResult;

    public BaseThird(Activity activity) {
        mActivity = activity;
        // This calls the subclass's getChannel() before the subclass constructor has run, so
        // getChannel must not depend on subclass fields.
        thirdLoginResult = readThirdLoginResult();
    }

    /** Reads the channel's settings (Utils.getThirdConfig()); called once after construction. */
    public abstract void init(Map<String, Object> config);

    public abstract boolean isSessionValid();

    public Activity getActivity() {
        return mActivity;
    }

    /** Saves the sign-in under the channel's tag; one that can't be saved is dropped (null). */
    public void writeThirdLoginResult(LoginResult result) {
        thirdLoginResult = result;
        try {
            // A null result stores a null value, which removes the key, so readThirdLoginResult
            // then returns null.
            mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(getChannel().getTag(), result == null ? null : result.buildJson().toString()).apply();
        } catch (Exception e) {
            Logger.e("writeThirdLoginResult " + e);
            // Memory follows prefs: a sign-in that could not be serialized is not kept in memory
            // either.
            thirdLoginResult = null;
        }
    }

    public void clearThirdLoginResult() {
        writeThirdLoginResult(null);
    }

    public LoginResult readThirdLoginResult() {
        // With no Activity nothing is read. A missing key also gives null.
        String json = mActivity == null ? null
                : mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(getChannel().getTag(), null);
        if (json == null) {
            return null;
        }
        LoginResult result = new LoginResult();
        result.parseJson(json);
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
