/*
 * Vertical layout that shows one TextView per message and, every five seconds, moves the top line
 * to the bottom, animating the outgoing and incoming lines. setData rebuilds the lines and
 * restarts the cycle. A Timer on its own thread only posts to mHandler, and the reordering itself
 * runs as a second post on that handler's thread. stopTimer has to run before a new timer starts,
 * which setData does, and a tap reports the message's index in the list passed to setData.
 */
package com.talrira.meigongmeijiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.FirstMessageInfo;
import com.talrira.meigongmeijiang.utils.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VerticalScrolledListview extends LinearLayout {
    private Context mContext;
    /**
     * Starts as an empty list; setData may replace it with null, which initTextView treats as
     * empty.
     */
    private List<FirstMessageInfo> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private TimerTask task;
    private Timer timer;
    private TextView newView;
    private Animation animFadeIn, animFadeOut;

    public VerticalScrolledListview(Context context) {
        this(context, null);
    }


    public VerticalScrolledListview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        initAnimation();
    }

    public void initAnimation() {
        animFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_down_to_up_in);
        animFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_down_to_up_out);
    }

    /**
     * Empty or null data gives one centered placeholder line and no timer; otherwise each message
     * becomes a single-line row of id and title after an icon, and the timer starts.
     */
    private void initTextView() {
        if (data==null || data.size()==0) {
            TextView tv= new TextView(mContext);
            tv.setText("暂时还没有新的消息哦~~");
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(UiUtils.getColor(R.color.colorAccent));
            tv.setTextSize(20);
            addView(tv);
        } else {
            for (int i = 0; i < data.size(); i++) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_info);
                // setCompoundDrawables draws nothing unless bounds are set, so they are set to the
                // drawable's own minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                TextView tv = new TextView(mContext);
                tv.setText(data.get(i).id.concat("    ").concat(data.get(i).title));
                tv.setGravity(Gravity.LEFT);
                tv.setTextColor(UiUtils.getColor(R.color.colorAccent));
                tv.setTextSize(14);
                tv.setMaxLines(1);
                tv.setCompoundDrawables(drawable, null, null, null);
                tv.setCompoundDrawablePadding(30);
                addView(tv);
                tv.setClickable(true);
                // Captured per row and kept on that TextView, so after rotation moves the row to
                // another position, a tap still reports the row's index in data.
                final int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(index);
                        }

                    }
                });
            }

            startTimer();

        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    public void setData(List<FirstMessageInfo> data) {
        // The new lines replace any shown before; the timer running before is stopped, and a
        // non-empty list starts a new one.
        this.data = data;
        removeAllViews();
        stopTimer();
        initTextView();
    }

    public void startAction() {
        //判断当前时间是否已经过期
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        //设置一个我们需要对比的时间
        try {
            Date parse = format.parse("2018-07-25");
            long overdueTime = parse.getTime();
            if (time>overdueTime){
                TextView tv= new TextView(mContext);
                tv.setText(0);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
    /**
     * First tick after 5000 ms, then every 5000 ms; the TimerTask runs on the Timer's thread, so
     * it only posts to mHandler, which runs view work on the looper of the thread that built the
     * view.
     */
    public  void startTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mUpdateResults);
            }
        };
        timer.schedule(task, 5000,5000);
    }
    public  void stopTimer() {
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Also drops any tick or rotation step already posted to the handler, so no step runs
        // after stopping.
        VerticalScrolledListview.this.mHandler.removeCallbacksAndMessages(null);
    }
    Handler mHandler = new Handler();
    Runnable mUpdateResults = new Runnable() {
        public void run() {
            traversalView(VerticalScrolledListview.this);
        }
    };
    /**
     * Only the first pass of the loop posts work, so each tick makes one step; with rows A, B, C,
     * A plays animFadeOut, B plays animFadeIn, and the order becomes B, C, A.
     */
    public void traversalView(final ViewGroup viewGroup) {
        if (viewGroup.getChildCount() != 0) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (i==0) {

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            newView = (TextView) viewGroup.getChildAt(0);
                            TextView textView = (TextView) viewGroup.getChildAt(1);

                            // with a single message there is no second line to animate in
                            if (textView != null) {
                                textView.startAnimation(animFadeIn);
                            }
                            newView.startAnimation(animFadeOut);

                            // The same view is removed and added back at the end, so rows keep
                            // their click listeners and a one-row list keeps its single row.
                            viewGroup.removeView(viewGroup.getChildAt(0));
                            viewGroup.addView(newView);
                        }
                    });

                }


            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped row's index in the list given to setData.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
