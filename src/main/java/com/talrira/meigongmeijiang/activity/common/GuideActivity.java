/*
 * Shows a two-page swipe-through intro with one full-screen image per page, a row of grey dots and
 * a blue dot that slides as the pages move. initViews builds the page views and the dots. The
 * adapter hands those prebuilt views to the ViewPager. A one-time layout listener measures the
 * spacing between dots, and the scroll listener uses that spacing to move the blue dot. The start
 * button appears only on the last page; it records that the intro was seen, opens the main or
 * login screen depending on a stored flag, and closes this screen.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.meigongmeijiang.utils.UiUtils;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity {

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.iv_blue)
    ImageView ivBlue;
    @BindView(R.id.rlDotContainer)
    RelativeLayout rlDotContainer;
    @BindView(R.id.btnStart)
    Button btnStart;

    /**
     * Drives the page count, the number of dots and the last-page test, so adding an entry adds a
     * page and a dot together.
     */
    private int[] images = new int[]{R.drawable.iv_guide1, R.drawable.iv_guide2};
    /**
     * Holds one view per image, with list index equal to page position; the adapter returns these
     * same instances instead of creating new ones.
     */
    private ArrayList<ImageView> displayImageViews = new ArrayList<ImageView>();//需要填充的ImageView集合.
    /**
     * Pixel gap between the left edges of the first two dots; it stays 0 until the layout listener
     * runs, so the blue dot sits at margin 0 until then.
     */
    private int distance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        /**
         * 设置沉浸式状态栏
         */
        BarUtils.setTransparentStatusBar(this);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录第一次进入应用的变量标记
                SPUtils.getInstance().put("isFirstIn", false);
                // Defaults to false when the key was never stored, so a fresh install goes to the
                // login screen.
                boolean autoLogin = SPUtils.getInstance().getBoolean("autoLogin", false);
                // finish() runs after either branch, which removes the guide from the back stack
                // so Back from the next screen does not return here.
                if(autoLogin){
                    startActivity(new Intent(GuideActivity.this, MainActivity.class));
                }else{
                    startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                }finish();
            }
        });
        // Must run before setAdapter, because instantiateItem reads displayImageViews by position
        // and would fail on an empty list.
        initViews();
        vpGuide.setAdapter(new MyAdapter());
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 当页面滑动的时候会 执行这个方法.
             * @param position
             * @param positionOffset
             * @param positionOffsetPixels
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBlue.getLayoutParams();
                // Moves the blue dot in step with the swipe; with distance 40 px, position 0 and
                // offset 0.5 give a margin of 20, and page 1 at offset 0 gives 40, directly over
                // the second dot.
                params.leftMargin = (int) (distance * (position + positionOffset));
                ivBlue.setLayoutParams(params);
            }

            /**
             * 当页面选择的时候执行这个方法.
             * @param position
             */
            @Override
            public void onPageSelected(int position) {
                //当滑动到最后一页的时候,显示按钮
                if (position == images.length - 1) {
                    // With two images the last index is 1, so only the second page shows the
                    // button.
                    btnStart.setVisibility(View.VISIBLE);
                } else {
                    btnStart.setVisibility(View.GONE);
                }
            }

            /**
             * 当页面滑动的状态改变的时候,执行这个方法.
             * @param state
             */
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //完成测量view的宽高后执行的方法
        llContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //千万不要在oncreate里面执行去获取它的宽高是0.
                //因为对于view来讲的话她是在测量完宽高后才显示在界面上的.
                //拿到两个点之间的距离_此方法执行多次.
                distance = llContainer.getChildAt(1).getLeft() - llContainer.getChildAt(0).getLeft();
                // Reads children 0 and 1, so it needs at least two dots, that is at least two
                // images; the listener is removed afterwards so the value is measured only once.
                System.out.println("distance=" + distance);
                //为了避免持续的调用这个方法.
                llContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * 初始化界面
     */
    private void initViews() {
        // Each image yields one page view and one grey dot, keeping page and dot counts equal.
        for (int i = 0; i < images.length; i++) {
            ImageView iv = new ImageView(this);
            //设置imageView的背景
            iv.setBackgroundResource(images[i]);
            displayImageViews.add(iv);

            ImageView dotImageView = new ImageView(this);
            dotImageView.setImageResource(R.drawable.shape_dot_grey);
            llContainer.addView(dotImageView);
            //添加灰色点之间的外边距
            if (i > 0) {
                // The first dot keeps its default parameters with no margin; each later dot gets a
                // 10 dp left margin, so the measured distance is the dot width plus 10 dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = UiUtils.dip2px(10);
                dotImageView.setLayoutParams(params);
            }
        }
    }

    /**
     * 实现引导页的适配器
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            //数据源图片的个数.
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Pages are the views themselves, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the prebuilt view; destroyItem removes it from the container, so the same
            // instance has no parent when it is added again later.
            ImageView iv = displayImageViews.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
