package com.ralsatec.official.wxapi;

import com.ralsatec.official.third.wechat.ZZWXEntryActivity;

/** The game's WeChat answer entry, <package>.wxapi.WXEntryActivity, in the package the example runs under. */
public class WXEntryActivity extends ZZWXEntryActivity {
}
