package com.talrira.meigongmeijiang.activity.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void firstRunGoesFromSplashToTheGuide() {
        Activity screen = AppHost.launch(SplashActivity.class, 2000);
        assertEquals(GuideActivity.class, screen.getClass());
    }
}
