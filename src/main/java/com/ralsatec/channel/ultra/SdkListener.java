/*
 * Forwards each ISdkListener handler lookup to a delegate set at runtime, through one lazily
 * created shared instance. All nine getters return the delegate's Handler, or null while no
 * delegate is set, so callers must check for null before posting to the result.
 */
package com.ralsatec.channel.ultra;

import android.os.Handler;

import com.ralsatec.base.ISdkListener;

public class SdkListener implements ISdkListener {
    /**
     * Starts as null. Each getter reads it on every call, so a later setDelegate takes effect on
     * the next lookup.
     */
    private ISdkListener mDelegate;

    private static volatile SdkListener instance;

    private SdkListener() {
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists. The volatile field lets other threads see the fully constructed object.
     */
    public static SdkListener getInstance() {
        if (instance == null) {
            synchronized (SdkListener.class) {
                if (instance == null) {
                    instance = new SdkListener();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier delegate. Passing null makes every getter return null again.
     */
    public void setDelegate(ISdkListener delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public Handler getAccountDeleteListener() {
        if (mDelegate != null){
            return mDelegate.getAccountDeleteListener();
        }
        return null;
    }

    @Override
    public Handler getExitListener() {
        if (mDelegate != null){
            return mDelegate.getExitListener();
        }
        return null;
    }

    @Override
    public Handler getExtendListener() {
        if (mDelegate != null){
            return mDelegate.getExtendListener();
        }
        return null;
    }

    @Override
    public Handler getInitListener() {
        if (mDelegate != null){
            return mDelegate.getInitListener();
        }
        return null;
    }

    @Override
    public Handler getKickListener() {
        if (mDelegate != null){
            return mDelegate.getKickListener();
        }
        return null;
    }

    @Override
    public Handler getLoginListener() {
        if (mDelegate != null){
            return mDelegate.getLoginListener();
        }
        return null;
    }

    @Override
    public Handler getLogoutListener() {
        if (mDelegate != null){
            return mDelegate.getLogoutListener();
        }
        return null;
    }

    @Override
    public Handler getPayListener() {
        if (mDelegate != null){
            return mDelegate.getPayListener();
        }
        return null;
    }

    @Override
    public Handler getSwitchAccountListener() {
        if (mDelegate != null){
            return mDelegate.getSwitchAccountListener();
        }
        return null;
    }

}
