// Stand-in for AndroidPicker's wheel picker base: a plain Dialog with a 取消 / title / 确定 bar
// over one NumberPicker per column. Style setters only store their value unless noted.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker {
    protected final Activity activity;
    protected boolean cycleDisable;
    private Dialog dialog;
    private boolean canceledOnTouchOutside = true;
    private int gravity = Gravity.BOTTOM;
    private boolean fillScreen;
    private CharSequence titleText = "";
    private int titleTextColor = 0xFF333333;
    private int titleTextSize = 15;
    private int cancelTextColor = 0xFF333333;
    private int cancelTextSize = 15;
    private int submitTextColor = 0xFF333333;
    private int submitTextSize = 15;
    private int topBackgroundColor = Color.WHITE;
    private int backgroundColor = Color.WHITE;
    private int topHeight = 44;
    private int contentLeftPadding;
    private int contentTopPadding;
    // stored only
    private int textSize;
    private int textColorFocus;
    private int textColorNormal;
    private int topLineColor;
    private int topLineHeight;
    private float dividerRatio;
    private int shadowColor;
    private int shadowAlpha;
    private boolean useWeight;
    private WheelView.DividerConfig dividerConfig;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Builds the row of wheels; called by show(). */
    protected abstract View makeWheels();

    /** Called by 确定 after the dialog is dismissed. */
    protected abstract void onSubmit();

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        top.setMinimumHeight(dp(topHeight));
        Button cancel = textButton("取消", cancelTextColor, cancelTextSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = new TextView(activity);
        title.setText(titleText);
        title.setTextColor(titleTextColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        title.setGravity(Gravity.CENTER);
        Button submit = textButton("确定", submitTextColor, submitTextSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        top.addView(cancel);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View wheels = makeWheels();
        wheels.setPadding(dp(contentLeftPadding), dp(contentTopPadding), dp(contentLeftPadding), dp(contentTopPadding));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        if (fillScreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private Button textButton(String text, int color, int size) {
        Button b = new Button(activity);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        b.setBackgroundColor(Color.TRANSPARENT);
        return b;
    }

    protected int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Adds one column to the row. */
    protected Wheel addWheel(LinearLayout row, float weight) {
        Wheel wheel = new Wheel(activity, !cycleDisable);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    protected static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Full-width dialog. */
    public void setFillScreen(boolean fillScreen) {
        this.fillScreen = fillScreen;
    }

    /** true: the wheels do not wrap around. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /** Top bar height in dp. */
    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    /** Wheel row padding in dp. */
    public void setContentPadding(int leftAndRight, int topAndBottom) {
        this.contentLeftPadding = leftAndRight;
        this.contentTopPadding = topAndBottom;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTopLineHeight(int topLineHeight) {
        this.topLineHeight = topLineHeight;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int focusColor, int normalColor) {
        this.textColorFocus = focusColor;
        this.textColorNormal = normalColor;
    }

    public void setDividerRatio(float dividerRatio) {
        this.dividerRatio = dividerRatio;
    }

    public void setShadowColor(int color, int alpha) {
        this.shadowColor = color;
        this.shadowAlpha = alpha;
    }

    public void setDividerConfig(WheelView.DividerConfig dividerConfig) {
        this.dividerConfig = dividerConfig;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /**
     * One column: a NumberPicker showing a list of texts. setValue (also when called from code)
     * runs the change callback, so dependent columns refresh.
     */
    protected static class Wheel extends NumberPicker {
        private final boolean wrap;
        Runnable onChange;

        Wheel(Context context, boolean wrap) {
            super(context);
            this.wrap = wrap;
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            setOnValueChangedListener(new OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    changed();
                }
            });
        }

        /** Shows the texts (an empty list shows one blank row) and selects index without callback. */
        void setItems(List<String> items, int index) {
            String[] texts = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
            setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(texts.length - 1);
            setDisplayedValues(texts);
            super.setValue(clamp(index, 0, texts.length - 1));
            setWrapSelectorWheel(wrap);
        }

        @Override
        public void setValue(int value) {
            int old = getValue();
            super.setValue(value);
            if (getValue() != old) {
                changed();
            }
        }

        private void changed() {
            if (onChange != null) {
                onChange.run();
            }
        }
    }
}
