/*
 * Exposes WeChat's callback entry by inheriting everything from Umeng's callback activity.
 */
package com.talrira.meigongmeijiang.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
