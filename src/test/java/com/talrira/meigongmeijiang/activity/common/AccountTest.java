/*
 * Walks the account screens end to end against the server replacement. The flows are login from
 * the launcher, registration with an SMS code, password recovery, WeChat login with phone binding,
 * the reset and change-password checks, and logging out from three tabs. Each flow types into
 * fields, clicks, lets answers arrive with run(), then follows the next started activity or reads
 * the latest toast. The WeChat test sets system properties that clearWeChat removes after every
 * test, so later tests do not see a WeChat user.
 */
package com.talrira.meigongmeijiang.activity.common;

import static com.talrira.meigongmeijiang.fragment.UserCenterFragmentTest.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class AccountTest extends AppTest {

    @After
    public void clearWeChat() {
        System.clearProperty("stub.wechat.uid");
        System.clearProperty("stub.wechat.name");
    }

    /** The login screen of a later run, reached from the launcher. */
    private Activity loginScreen() {
        // Setting isFirstIn to false marks the first run as done, so the launch reaches the login
        // screen.
        SPUtils.getInstance().put("isFirstIn", false);
        return AppHost.launch(SplashActivity.class, 2000);
    }

    private static void login(Activity login, String phone, String pwd) {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, pwd);
        click(login, R.id.bt_login_login);
    }

    /** Clicks the shown text's nearest clickable view. */
    private static void clickText(View root, String text) {
        // The match may be a plain label; the loop climbs through its parents to the nearest view
        // with a click listener.
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        run();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text matches
     * exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void loginRefusesBadInputAndOpensMainWithTheToken() {
        Activity login = loginScreen();
        // Bad input is tried in the order the screen checks it: empty phone, short phone, empty
        // password, wrong password.
        login(login, "", "");
        assertEquals("手机号码未填写", toast());
        login(login, "1390000", "");
        assertEquals("手机号格式不正确", toast());
        login(login, "13900000001", "");
        assertEquals("密码未填写", toast());
        login(login, "13900000001", "654321");
        assertEquals("账号或密码错误", toast());
        // A wrong password must start no activity.
        assertNull(next());
        login(login, "13900000001", "123456");
        assertEquals(MainActivity.class, next().getClass());
        run();
        // main's typed get-my-info request carried the stored token
        assertEquals("13900000001", SPUtils.getInstance().getString("tel"));
        // Logging in by typing does not turn on auto-login.
        assertFalse(SPUtils.getInstance().getBoolean("autoLogin", false));
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        Activity login = loginScreen();
        click(login, R.id.tv_login_register);
        Activity register = next();
        click(register, R.id.tvAgreement);
        Activity agreement = next();
        // The agreement screen shows the app's agreement string resource.
        assertEquals(login.getText(R.string.app_agreement).toString(), text(agreement.getWindow().getDecorView(), R.id.tvInfo));

        String phone = "13812345678";
        type(register, R.id.et_register_phone, phone);
        click(register, R.id.bt_register_post);
        TextView post = register.findViewById(R.id.bt_register_post);
        // After sending, the button counts down and cannot be clicked; 30 seconds of main-looper
        // time end the countdown and restore its label.
        assertTrue(post.getText().toString().endsWith("秒后可重发"));
        assertFalse(post.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("重发验证码", post.getText().toString());

        // A wrong code is typed first, which shows that the password mismatch and agreement checks
        // run before the code check.
        type(register, R.id.et_register_code, "000000");
        type(register, R.id.et_register_pwd, "abcdef");
        type(register, R.id.et_register_confirm, "abcdeg");
        click(register, R.id.bt_register_register);
        assertEquals("密码不一致", toast());
        type(register, R.id.et_register_confirm, "abcdef");
        click(register, R.id.bt_register_register);
        assertEquals("请阅读并同意协议", toast());
        click(register, R.id.cb_register_read);
        click(register, R.id.bt_register_register);
        assertEquals("验证码错误", toast());
        type(register, R.id.et_register_code, server.lastSmsCode(phone));
        click(register, R.id.bt_register_register);
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());

        // The original login screen is still open and accepts the new password.
        login(login, phone, "abcdef");
        assertEquals(MainActivity.class, next().getClass());
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        Activity login = loginScreen();
        click(login, R.id.tv_login_forget);
        Activity forget = next();
        click(forget, R.id.tvGetCode);
        assertEquals("请输入手机号码", toast());
        type(forget, R.id.etPhone, "1390000");
        click(forget, R.id.tvGetCode);
        assertEquals("手机号码格式错误", toast());
        String phone = "13900000002";
        type(forget, R.id.etPhone, phone);
        click(forget, R.id.tvGetCode);
        type(forget, R.id.etCode, server.lastSmsCode(phone));
        type(forget, R.id.etPwd, "65432");
        // Five characters are one too few. The refusal comes as a toast, and no dialog with that
        // text appears.
        click(forget, R.id.btNext);
        assertEquals("密码至少六位", toast());
        assertFalse("nothing is sent", dialogTexts().contains("密码至少六位"));
        type(forget, R.id.etPwd, "654321");
        click(forget, R.id.btNext);
        // An extra run() lets the reset answer finish the screen.
        run();
        assertTrue(forget.isFinishing());

        // After the reset the old password is refused and the new one opens main.
        login(login, phone, "123456");
        assertEquals("账号或密码错误", toast());
        login(login, phone, "654321");
        assertEquals(MainActivity.class, next().getClass());
    }

    @Test
    public void weChatLoginBindsAPhoneOnceThenLogsStraightIn() {
        // A package record with WeChat's package name makes the app treat WeChat as installed. The
        // two properties set the user id and name that this WeChat login reports.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        System.setProperty("stub.wechat.uid", "wx-new-user");
        System.setProperty("stub.wechat.name", "微信用户");

        Activity login = loginScreen();
        click(login, R.id.iv_login_wechat);
        Activity bind = next();
        assertEquals(ThirdLoginActivity.class, bind.getClass());
        String phone = "13812340000";
        type(bind, R.id.et_register_phone, phone);
        click(bind, R.id.bt_register_post);
        // A wrong code is tried first and must be refused before binding.
        type(bind, R.id.et_register_code, "000000");
        click(bind, R.id.cb_register_read);
        click(bind, R.id.bt_register_register);
        assertEquals("验证码错误", toast());
        type(bind, R.id.et_register_code, server.lastSmsCode(phone));
        click(bind, R.id.bt_register_register);
        assertEquals(MainActivity.class, next().getClass());
        assertTrue(login.isFinishing());
        // Binding stores the WeChat name in the account's weixin_params.
        assertTrue(server.account(phone).get("weixin_params").toString().contains("微信用户"));

        // With the token removed, a second WeChat login for the same user goes straight to main
        // and stores a new token.
        SPUtils.getInstance().remove("token");
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.iv_login_wechat);
        assertEquals(MainActivity.class, next().getClass());
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());
    }

    @Test
    public void resetAndChangePasswordScreensCheckTheirInput() {
        Activity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        View wrong = reset.findViewById(R.id.tvWrongInfo);
        click(reset, R.id.btConfirm);
        assertEquals("密码不能为空", toast());
        type(reset, R.id.etPwd, "abc12");
        click(reset, R.id.btConfirm);
        assertEquals("密码至少六位", text(wrong, R.id.tvWrongInfo));
        type(reset, R.id.etPwd, "abc123");
        click(reset, R.id.btConfirm);
        assertEquals(View.INVISIBLE, wrong.getVisibility());
        EditText pwd = reset.findViewById(R.id.etPwd);
        click(reset, R.id.ivShow);
        // The eye toggle switches the input between a visible and a hidden password.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(reset, R.id.ivShow);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        Activity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(update, R.id.et_new_pwd, "abcdef");
        // performClick is used without run() so the shake animation on the empty old-password
        // field can be seen before time moves on.
        update.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入密码", toast());
        assertNotNull(update.findViewById(R.id.et_old_pwd).getAnimation());
        run();
        type(update, R.id.et_old_pwd, "123456");
        type(update, R.id.et_new_pwd, "abc");
        click(update, R.id.btn_ok);
        assertEquals("密码至少六位", toast());
    }

    @Test
    public void logOutFromTheUserMasterAndBusinessTabs() {
        logOut("13900000001", R.id.ll_user);
        logOut("13900000001", R.id.ll_smith);
        logOut("13700000001", R.id.ll_business);
    }

    private void logOut(String phone, int tab) {
        loginAs(phone);
        // Auto-login is turned on first, so finding it off afterwards shows that logging out
        // cleared it.
        SPUtils.getInstance().put("autoLogin", true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run();
        click(main, tab);
        clickText(main.getWindow().getDecorView(), "退出登录");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(main.isFinishing());
        // Logging out empties the token as well as finishing main.
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertFalse(SPUtils.getInstance().getBoolean("autoLogin", false));
    }
}
