// Stand-in for Umeng's ShareAction: shows a plain board (list dialog) of the platforms; a pick
// reports onStart, then onResult when the platform's app is installed, else onError. Closing the
// board reports onCancel with no platform (null).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;
    private UMImage media;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public void open(ShareBoardConfig config) {
        String[] labels = new String[displayList.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = Platforms.label(displayList[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle(config.getTitleText())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(displayList[which]);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel(null);
                    }
                })
                .show();
    }

    /**
     * The outcome depends only on whether the app is installed: the text and media from withText
     * and withMedia are never read, unlike Umeng's ShareAction, which sends them to the chosen
     * platform.
     */
    private void share(SHARE_MEDIA platform) {
        listener.onStart(platform);
        if (Platforms.isInstalled(activity, platform)) {
            listener.onResult(platform);
        } else {
            listener.onError(platform, new Throwable("未安装" + Platforms.appName(platform) + "客户端"));
        }
    }
}
