// Stand-in for SVProgressHUD: a small dark dialog with a mark or spinner and a status text.
// Info, error and success versions close themselves after 1.5 s; showWithStatus stays until dismiss().
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

    private static final long AUTO_DISMISS_MS = 1500;

    private final Dialog dialog;
    private final TextView markView;
    private final ProgressBar progressBar;
    private final TextView statusView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC000000);

        markView = new TextView(activity);
        markView.setTextColor(Color.WHITE);
        markView.setTextSize(28);
        markView.setGravity(Gravity.CENTER);
        box.addView(markView);

        progressBar = new ProgressBar(activity);
        box.addView(progressBar);

        statusView = new TextView(activity);
        statusView.setTextColor(Color.WHITE);
        statusView.setTextSize(15);
        statusView.setGravity(Gravity.CENTER);
        box.addView(statusView);

        dialog.setContentView(box);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showInfoWithStatus(String status) {
        showTimed("\u24D8", status);
    }

    public void showErrorWithStatus(String status) {
        showTimed("\u2715", status);
    }

    public void showSuccessWithStatus(String status) {
        showTimed("\u2713", status);
    }

    public void showWithStatus(String status) {
        handler.removeCallbacks(dismissTask);
        markView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        statusView.setText(status);
        dialog.show();
    }

    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showTimed(String mark, String status) {
        handler.removeCallbacks(dismissTask);
        markView.setText(mark);
        markView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusView.setText(status);
        dialog.show();
        handler.postDelayed(dismissTask, AUTO_DISMISS_MS);
    }
}
