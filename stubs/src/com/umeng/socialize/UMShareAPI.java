// Stand-in for Umeng's UMShareAPI: WeChat sign-in gives the identity set in the system properties
// stub.wechat.uid, stub.wechat.name and stub.wechat.iconurl (map keys uid, name, iconurl). Fails
// when the platform's app is not installed or stub.wechat.uid is not set.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_GET_INFO = 2;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!Platforms.isInstalled(activity, platform)) {
            listener.onError(platform, ACTION_GET_INFO,
                    new Throwable("未安装" + Platforms.appName(platform) + "客户端"));
            return;
        }
        String uid = System.getProperty("stub.wechat.uid");
        if (uid == null || uid.isEmpty()) {
            listener.onError(platform, ACTION_GET_INFO, new Throwable("微信未登录"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("name", System.getProperty("stub.wechat.name", ""));
        data.put("iconurl", System.getProperty("stub.wechat.iconurl", ""));
        listener.onComplete(platform, ACTION_GET_INFO, data);
    }

    /** Sign-in answers at once, so there is no activity result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
