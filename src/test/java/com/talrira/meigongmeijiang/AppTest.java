package com.talrira.meigongmeijiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.talrira.host.AppHost;
import com.talrira.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs a job under Robolectric against a fresh server replacement, as README's start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores a fresh token for the account, as a successful login does. */
    protected void loginAs(String phone) {
        SPUtils.getInstance().put("token", server.login(phone));
    }

    protected static void run() {
        AppHost.run(1500);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        run();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Activity next() {
        return AppHost.follow();
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }
}
