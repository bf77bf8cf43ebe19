package com.ralsatec.official.listener;

/**
 * 网络任务数据回复回调
 *
 */
public interface INetResponseListener {

    /**
     * 返回数据回调
     *
     * @param data 返回的数据信息
     */
    void onResponse(String data, String error);
}
