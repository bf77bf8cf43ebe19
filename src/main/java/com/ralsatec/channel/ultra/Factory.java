/*
 * Gives the base layer this channel's lifecycle, user, pay and sdk objects, each taken from its
 * class's getInstance(), and passes a delegate listener on to the SdkListener instance.
 */
package com.ralsatec.channel.ultra;

import com.ralsatec.base.IFactoryBase;
import com.ralsatec.base.ILifecycleBase;
import com.ralsatec.base.IPayBase;
import com.ralsatec.base.ISdkBase;
import com.ralsatec.base.ISdkListener;
import com.ralsatec.base.IUserBase;

/**
 * 渠道sdk功能工厂类
 */

public class Factory implements IFactoryBase {

    @Override
    public ILifecycleBase getLifecycle() {
        return Lifecycle.getInstance();
    }

    @Override
    public IUserBase getUser() {
        return User.getInstance();
    }

    @Override
    public IPayBase getPay() {
        return Pay.getInstance();
    }

    @Override
    public ISdkBase getSdk() {
        return Sdk.getInstance();
    }

    public void setDelegateListener(ISdkListener sdkListener) {
        // The delegate is stored on the SdkListener singleton, so every caller of
        // SdkListener.getInstance() sees the same listener.
        SdkListener.getInstance().setDelegate(sdkListener);
    }

}
