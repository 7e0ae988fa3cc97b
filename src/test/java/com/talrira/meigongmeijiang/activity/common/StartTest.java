/*
 * Covers the splash screen's routing on the first run and on later runs.
 */
package com.talrira.meigongmeijiang.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    /** The guide's start button shows on the last page only, ends the first run and opens login. */
    @Test
    public void firstRunGoesThroughTheGuideToLogin() {
        // launch returns whichever screen the splash hands over to.
        Activity guide = AppHost.launch(SplashActivity.class, 2000);
        assertEquals(GuideActivity.class, guide.getClass());
        View start = guide.findViewById(R.id.btnStart);
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(1);
        run();
        assertEquals(View.VISIBLE, start.getVisibility());
        click(guide, R.id.btnStart);
        // A default of true means a missing flag still counts as a first run, so the click must
        // have written false.
        assertFalse(SPUtils.getInstance().getBoolean("isFirstIn", true));
        assertEquals(LoginActivity.class, next().getClass());
    }

    /** After the first run the splash opens login, or main once auto-login was ticked at login. */
    @Test
    public void laterRunsOpenLoginOrMainWithAutoLogin() {
        // With the flag false the guide is skipped entirely.
        SPUtils.getInstance().put("isFirstIn", false);
        Activity login = AppHost.launch(SplashActivity.class, 2000);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.et_login_phone, "13900000001");
        type(login, R.id.et_login_pwd, "123456");
        // Auto-login is ticked before logging in, which is what lets the later relaunch go
        // straight to main.
        click(login, R.id.cb_auto_login);
        click(login, R.id.bt_login_login);
        assertEquals(MainActivity.class, next().getClass());
        // A second launch after that login opens main directly, without showing login.
        assertEquals(MainActivity.class, AppHost.launch(SplashActivity.class, 2000).getClass());
    }
}
