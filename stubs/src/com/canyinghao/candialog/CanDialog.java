// Stand-in for CanDialog: a plain android.app.Dialog built in code with a title, a message,
// a list of items, an optional custom view and negative/positive buttons.
package com.canyinghao.candialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CanDialog extends Dialog {

    // Reveal animations are not played; the value is only accepted.
    public enum CircularRevealStatus {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT
    }

    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout itemsView;
    private final FrameLayout customView;
    private final Button negativeButton;
    private final Button positiveButton;

    CanDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, dp(8));
        root.setMinimumWidth(dp(280));

        titleView = new TextView(activity);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(activity);
        messageView.setTextSize(15);
        messageView.setPadding(0, dp(12), 0, 0);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        itemsView = new LinearLayout(activity);
        itemsView.setOrientation(LinearLayout.VERTICAL);
        itemsView.setVisibility(View.GONE);
        root.addView(itemsView);

        customView = new FrameLayout(activity);
        customView.setVisibility(View.GONE);
        root.addView(customView);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(8), 0, 0);
        negativeButton = new Button(activity);
        negativeButton.setVisibility(View.GONE);
        buttons.addView(negativeButton);
        positiveButton = new Button(activity);
        positiveButton.setVisibility(View.GONE);
        buttons.addView(positiveButton);
        root.addView(buttons);

        setContentView(root);
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    void setTitleText(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    void setMessageText(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    void setItems(final CharSequence[] items, final CanDialogInterface.OnClickListener listener) {
        itemsView.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final int which = i;
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setTextSize(16);
            item.setTextColor(Color.BLACK);
            item.setPadding(0, dp(12), 0, dp(12));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(CanDialog.this, which, items[which], null);
                    }
                    dismiss();
                }
            });
            itemsView.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemsView.setVisibility(View.VISIBLE);
    }

    void setCustomView(View view) {
        customView.removeAllViews();
        customView.addView(view);
        customView.setVisibility(View.VISIBLE);
    }

    void setButton(boolean positive, final CharSequence text, final boolean dismissOnClick,
                   final CanDialogInterface.OnClickListener listener) {
        Button button = positive ? positiveButton : negativeButton;
        final int which = positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CanDialog.this, which, text, null);
                }
                if (dismissOnClick) {
                    dismiss();
                }
            }
        });
    }

    // Sets its values straight onto one dialog, so create() and show() return the same instance.
    public static class Builder {

        private final CanDialog dialog;

        public Builder(Activity activity) {
            dialog = new CanDialog(activity);
        }

        // Icons are not drawn; the type is only accepted.
        public Builder setIconType(int iconType) {
            return this;
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitleText(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessageText(message);
            return this;
        }

        public Builder setItems(CharSequence[] items, CanDialogInterface.OnClickListener listener) {
            dialog.setItems(items, listener);
            return this;
        }

        public Builder setView(View view) {
            dialog.setCustomView(view);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return this;
        }

        // dismiss: close the dialog after the listener ran.
        public Builder setPositiveButton(CharSequence text, boolean dismiss,
                                         CanDialogInterface.OnClickListener listener) {
            dialog.setButton(true, text, dismiss, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, boolean dismiss,
                                         CanDialogInterface.OnClickListener listener) {
            dialog.setButton(false, text, dismiss, listener);
            return this;
        }

        public Builder setCircularRevealAnimator(CircularRevealStatus status) {
            return this;
        }

        public CanDialog create() {
            return dialog;
        }

        public CanDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
