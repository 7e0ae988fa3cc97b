// Stand-in for LSettingItem: a settings row built in code, a left text (android:text in the
// layout) and a right arrow. A tap calls the OnLSettingItemClick callback only: the app does each
// row's work there, and a View.OnClickListener set on the row (ButterKnife's, for rows its
// @OnClick also lists) is not called, else BusinessFragment's itemTwo would open its screen twice.
package com.leon.lib.settingview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LSettingItem extends LinearLayout {

    private TextView leftText;
    private OnLSettingItemClick mOnLSettingItemClick;

    public LSettingItem(Context context) {
        this(context, null);
    }

    public LSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight((int) (48 * density));

        CharSequence text = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            text = a.getText(0);
            a.recycle();
        }
        leftText = new TextView(context);
        leftText.setText(text);
        leftText.setTextSize(15);
        leftText.setTextColor(Color.DKGRAY);
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView arrow = new TextView(context);
        arrow.setText("\u203A");
        arrow.setTextSize(20);
        arrow.setTextColor(Color.GRAY);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row has no switch, so isChecked is always false.
                if (mOnLSettingItemClick != null) {
                    mOnLSettingItemClick.click(false);
                }
            }
        });
    }

    // The row keeps its own tap handling; a listener set from outside is not called.
    @Override
    public void setOnClickListener(OnClickListener l) {
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setmOnLSettingItemClick(OnLSettingItemClick listener) {
        mOnLSettingItemClick = listener;
    }

    public interface OnLSettingItemClick {
        void click(boolean isChecked);
    }
}
