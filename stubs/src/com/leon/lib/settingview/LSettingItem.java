// Stand-in for LSettingItem: a settings row built in code, a left text (android:text in the
// layout) and a right arrow. A tap calls the OnLSettingItemClick callback and also any
// View.OnClickListener set on the row (e.g. by ButterKnife).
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
    private OnClickListener outerListener;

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
                if (outerListener != null) {
                    outerListener.onClick(v);
                }
            }
        });
    }

    // Kept beside the item callback instead of replacing the row's own tap handling.
    @Override
    public void setOnClickListener(OnClickListener l) {
        outerListener = l;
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
