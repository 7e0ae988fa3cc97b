package com.talrira.meigongmeijiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.stubserver.StubServer;
import com.tencent.mm.standin.WeChatPayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Runs each test under Robolectric against a fresh server replacement, as README's start does. */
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

    /** Posts a form to the server replacement, as another client would (a File value goes up as a file). */
    protected static JsonObject api(String name, Object... kv) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof File) {
                File f = (File) kv[i + 1];
                body.addFormDataPart((String) kv[i], f.getName(), RequestBody.create(null, f));
            } else {
                body.addFormDataPart((String) kv[i], String.valueOf(kv[i + 1]));
            }
        }
        Request request = new Request.Builder().url("http://203.0.113.1/index.php?r=api/" + name)
                .post(body.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Registers a new plain account with its SMS code, as the register screen does. */
    protected void register(String phone) throws IOException {
        api("send-register-msg", "tel", phone);
        api("register", "tel", phone, "pwd", "123456", "rpwd", "123456", "code", server.lastSmsCode(phone));
    }

    protected static void run() {
        AppHost.run(1500);
    }

    /**
     * Opens main on this tab and closes main before the tab's own request is answered; a callback
     * that still reaches the tab's released views throws in the last run().
     */
    protected static void closeMainBeforeTheTabIsAnswered(int tab) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        run();
        main.get().findViewById(tab).performClick();
        main.get().getSupportFragmentManager().executePendingTransactions();
        main.pause().stop().destroy();
        run();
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

    /** WeChat answering paid: only a test may make it so. */
    protected static class PaidWeChat extends WeChatPayStandIn {
        @Override
        protected int errCode() {
            return 0;
        }
    }

    /** WeChat's package record as the WeChat SDK checks it before it hands over a PayReq. */
    protected void installWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.tencent.mm";
        pi.signatures = new Signature[]{new Signature((String) signature.get(null))};
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = "com.tencent.mm";
        pi.applicationInfo.metaData = new Bundle();
        pi.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.Pay");
        shadowOf(app.getPackageManager()).installPackage(pi);
    }
}
