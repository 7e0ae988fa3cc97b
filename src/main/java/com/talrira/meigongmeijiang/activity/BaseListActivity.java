/*
 * Slimmer base for list screens. Like BaseActivity, it wraps the subclass layout in a shared title
 * frame (here activity_list_base, with no right-hand text view) and plays the same slide
 * transitions on every start and finish. It offers no other helpers.
 */
package com.talrira.meigongmeijiang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.utils.UiUtils;

/**
 * 列表
 */
public class BaseListActivity extends AppCompatActivity {

    public FrameLayout flContent;

    public  TextView tvTitle;
    public  RelativeLayout rlTitle;
    public  ImageView ivBaseBack;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Wraps the child layout inside flContent of the list base layout; the title views are
        // only valid after this runs.
        View baseView = getLayoutInflater().inflate(R.layout.activity_list_base, null);
        flContent = baseView.findViewById(R.id.flContent);
        View childView = getLayoutInflater().inflate(layoutResID, null);
        flContent.addView(childView);
        tvTitle = baseView.findViewById(R.id.tv_base_title);
        rlTitle = baseView.findViewById(R.id.rlTitle);
        ivBaseBack = baseView.findViewById(R.id.iv_base_back);
        ivBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        super.setContentView(baseView);
    }

    /**
     * 设置状态栏背景
     */
    protected void setTitleBar(){
        // Switches to a dark-on-light scheme: black status bar, black back icon and title text,
        // and the title bar background from colorTitleBar. Call it after setContentView so the
        // views exist.
        BarUtils.setColor(this, Color.BLACK);

        ivBaseBack.setImageResource(R.drawable.icon_back_black);
        tvTitle.setTextColor(Color.BLACK);

        rlTitle.setBackgroundColor(UiUtils.getColor(R.color.colorTitleBar));
    }

    @Override
    public void startActivity(Intent intent) {
        // Each transition must be set right after the start or finish it belongs to.
        super.startActivity(intent);
        overridePendingTransition(R.anim.from_right_in, R.anim.to_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.from_left_in, R.anim.to_right_out);
    }

}
