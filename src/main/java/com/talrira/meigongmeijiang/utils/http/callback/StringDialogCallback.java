package com.talrira.meigongmeijiang.utils.http.callback;

import android.app.Activity;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

/**
 * StringCallback that shows a progress HUD on the activity from start until the request finishes.
 */
public abstract class StringDialogCallback extends StringCallback {

    private SVProgressHUD dialog;

    public StringDialogCallback(Activity activity) {
        dialog = new SVProgressHUD(activity);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        dialog.showWithStatus("请求网络中...");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dialog.dismiss();
    }
}
