/*
 * Hands out a channel's lifecycle, user, pay and sdk implementations.
 */
package com.ralsatec.base;

/**
 * 渠道功能工厂接口
 */
public interface IFactoryBase {
    ILifecycleBase getLifecycle();

    IUserBase getUser();

    IPayBase getPay();

    ISdkBase getSdk();
}
