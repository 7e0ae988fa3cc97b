// Stand-in for Umeng's WXCallbackActivity: the base of the app's wxapi.WXEntryActivity. The
// stand-in share and sign-in never go through WeChat, so it is a plain Activity.
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
