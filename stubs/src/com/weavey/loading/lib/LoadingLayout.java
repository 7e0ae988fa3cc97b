// Stand-in for LoadingLayout: a FrameLayout whose XML children are the content; setStatus shows
// the content, or instead a centred empty / error / no-network / loading message.
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * For Success every XML child is made visible and the status view hidden; any other status hides
 * the children and shows a status view, added on the first setStatus call, with a fixed message
 * and a spinner only for Loading.
 */
public class LoadingLayout extends FrameLayout {

    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;

    private LinearLayout statusView;
    private ProgressBar progressBar;
    private TextView messageView;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(int status) {
        ensureStatusView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statusView) {
                child.setVisibility(status == Success ? VISIBLE : GONE);
            }
        }
        if (status == Success) {
            statusView.setVisibility(GONE);
            return;
        }
        progressBar.setVisibility(status == Loading ? VISIBLE : GONE);
        switch (status) {
            case Empty:
                messageView.setText("暂无数据");
                break;
            case Error:
                messageView.setText("加载失败");
                break;
            case No_Network:
                messageView.setText("无网络连接");
                break;
            default:
                messageView.setText("加载中…");
                break;
        }
        statusView.setVisibility(VISIBLE);
    }

    private void ensureStatusView() {
        if (statusView != null) {
            return;
        }
        statusView = new LinearLayout(getContext());
        statusView.setOrientation(LinearLayout.VERTICAL);
        statusView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(getContext());
        statusView.addView(progressBar);
        messageView = new TextView(getContext());
        messageView.setTextSize(15);
        messageView.setGravity(Gravity.CENTER);
        statusView.addView(messageView);
        addView(statusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
