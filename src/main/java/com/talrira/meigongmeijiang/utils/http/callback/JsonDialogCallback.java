package com.talrira.meigongmeijiang.utils.http.callback;

import android.app.Activity;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okgo.request.base.Request;

/**
 * JsonCallback that shows a progress HUD on the activity from start until the request finishes.
 * Use it as an anonymous subclass naming its type, e.g. new JsonDialogCallback<Foo>(this){...},
 * so JsonCallback can read Foo from the generic superclass.
 */
public abstract class JsonDialogCallback<T> extends JsonCallback<T> {

    private SVProgressHUD dialog;

    public JsonDialogCallback(Activity activity) {
        super();
        dialog = new SVProgressHUD(activity);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        dialog.showWithStatus("请求网络中...");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dialog.dismiss();
    }
}
