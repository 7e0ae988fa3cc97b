/*
 * Shows the splash layout fading in over 1.5 seconds, then sends the user to the next screen based
 * on two stored flags and closes itself. The class annotation declares four permissions with their
 * request codes, and results come back through syncGranted and syncDenied, which only show a toast
 * for each code. Routing reads isFirstIn (default true) and autoLogin (default false) through
 * SPUtils. A first launch goes to GuideActivity; otherwise autoLogin chooses MainActivity or
 * LoginActivity.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.joker.annotation.PermissionsDenied;
import com.joker.annotation.PermissionsGranted;
import com.joker.annotation.PermissionsRequestSync;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.meigongmeijiang.utils.ToastUtils;

/**
 * The two arrays are matched by position: ACCESS_FINE_LOCATION with 9, WRITE_EXTERNAL_STORAGE with
 * 8, READ_EXTERNAL_STORAGE with 5, CAMERA with 7. Reordering one array without the other changes
 * which code a permission reports under.
 */
@PermissionsRequestSync(
        permission = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA},
        value = {SplashActivity.LOCATION_CODE, SplashActivity.READ_STORAGE_CODE, SplashActivity.WRITE_STORAGE_CODE, SplashActivity.CAMERA_CODE}
)
public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.activity_splash)
    RelativeLayout activitySplash;
    // These must remain compile-time constants with distinct values, because they are used as
    // annotation values and switch case labels.
    public static final int LOCATION_CODE = 9;  //定位权限请求
    public static final int READ_STORAGE_CODE = 8;  //手机存储权限请求
    public static final int WRITE_STORAGE_CODE = 5;
    public static final int CAMERA_CODE = 7; //照相机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        BarUtils.setTransparentStatusBar(this);
        // Must run before initAnimation, which calls startAnimation on activitySplash; before
        // binding that field is null.
        ButterKnife.bind(this);
        initAnimation();
    }

    @PermissionsGranted({LOCATION_CODE, READ_STORAGE_CODE, WRITE_STORAGE_CODE,CAMERA_CODE})
    public void syncGranted(int code) {
        // A code without a case shows no toast.
        switch (code) {
            case LOCATION_CODE:
                ToastUtils.showToast("地理位置权限授权成功 in activity with annotation");
                break;
            case READ_STORAGE_CODE:
                ToastUtils.showToast("读写SD卡权限成功 in activity with annotation");
                break;
            case WRITE_STORAGE_CODE:
                ToastUtils.showToast("读取电话状态权限成功 in activity with annotation");
                break;
            case CAMERA_CODE:
                ToastUtils.showToast("相机态权限成功 in activity with annotation");
                break;
        }
    }

    @PermissionsDenied({LOCATION_CODE, READ_STORAGE_CODE, WRITE_STORAGE_CODE,CAMERA_CODE})
    public void syncDenied(int code) {
        switch (code) {
            case LOCATION_CODE:
                ToastUtils.showToast("地理位置权限授权失败 in activity with annotation");
                break;
            case READ_STORAGE_CODE:
                ToastUtils.showToast("读写SD卡权限失败 in activity with annotation");
                break;
            case WRITE_STORAGE_CODE:
                ToastUtils.showToast("读取电话状态权限失败 in activity with annotation");
                break;
            case CAMERA_CODE:
                ToastUtils.showToast("相机权限失败 in activity with annotation");
                break;
        }
    }

    private void initAnimation() {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1500); //设置持续时间
        fadeIn.setFillAfter(true);  //动画执行完后停在结束的状态

        activitySplash.startAnimation(fadeIn);//使用Animation类为控件添加动画效果
        // onAnimationEnd is the only hook with a body, so routing waits for the full 1500 ms
        // fade-in.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAutoLogin();
            }
        });
    }

    // Runs once per splash, from the end of the fade-in animation.
    private void isAutoLogin() {
        //判断，如果是第一次进入app，那么转到引导页
        boolean autoLogin = SPUtils.getInstance().getBoolean("autoLogin", false);
        // A missing key counts as a first launch, so a fresh install always goes to the guide;
        // nothing in this method sets the flag to false.
        boolean isFirstIn = SPUtils.getInstance().getBoolean("isFirstIn", true);
        LogUtils.e("----"+isFirstIn);
        LogUtils.e("-autoLogin---"+autoLogin);

        if (!isFirstIn) {
            if (autoLogin) {
                startActivity(new Intent(this, MainActivity.class));
            }else{
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, GuideActivity.class);
            startActivity(intent);
        }
        // Called on every branch, so pressing back on the next screen does not return to the
        // splash.
        finish();
    }
}
