/*
 * Shows SVProgressHUD popups for info, error, success or loading, each call building a new HUD on
 * the given activity. Only the loading variant schedules its own dismissal, through a shared
 * static Handler 3 seconds later.
 */
package com.talrira.meigongmeijiang.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.bigkoo.svprogresshud.SVProgressHUD;

//自定义Dialog提示窗口
public class DialogUtils {

    public static void showDialogInfo(Activity activity, String info) {
        new SVProgressHUD(activity).showInfoWithStatus(info);
    }

    public static void showDialogError(Activity activity, String info) {
        new SVProgressHUD(activity).showErrorWithStatus(info);
    }

    public static void showDialogSuccess(Activity activity, String info) {
        new SVProgressHUD(activity).showSuccessWithStatus(info);
    }

    public static void showDialogLoading(Activity activity, String info) {
        SVProgressHUD svProgressHUD = new SVProgressHUD(activity);
        svProgressHUD.showWithStatus(info);
        // The HUD rides in msg.obj, so the handler dismisses exactly this instance.
        handler.sendMessageDelayed(handler.obtainMessage(0, svProgressHUD), 3000);
    }

    //3秒后关闭加载提示
    private static Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that initializes this class,
        // so that thread must have one.
        @Override
        public void handleMessage(Message msg) {
            ((SVProgressHUD) msg.obj).dismiss();
        }
    };
}
