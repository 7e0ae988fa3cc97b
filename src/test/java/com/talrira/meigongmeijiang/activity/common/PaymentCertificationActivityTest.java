/*
 * Checks the certification-fee screen: the "code" extra selects the package, and the pay button
 * sends a PayReq to WeChat. Only an answer that WeChat reports as paid changes the account on the
 * test server. feeScreen opens the screen for a code. pay clicks through, hands the outgoing
 * intent to a WeChat answerer and opens the result screen. account renders four server fields on
 * one line so a single assert checks them all.
 */
package com.talrira.meigongmeijiang.activity.common;

import static com.talrira.meigongmeijiang.fragment.BusinessFragmentTest.applyCompany;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.standin.WeChatPayStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Map;

public class PaymentCertificationActivityTest extends AppTest {

    /** WeChat answering paid: only a test may make it so. */
    private static class PaidWeChat extends WeChatPayStandIn {
        @Override
        protected int errCode() {
            // An errCode of 0 is what the result screen reports as 支付成功; the first test shows that
            // the base class's answer yields 支付失败 instead.
            return 0;
        }
    }

    private Activity feeScreen(int code) {
        // Code 1 shows the 500元 package and code 2 the 100元 one, as the tests assert.
        Intent intent = new Intent(app, PaymentCertificationActivity.class).putExtra("code", code);
        return Robolectric.buildActivity(PaymentCertificationActivity.class, intent).setup().get();
    }

    /** Pays this code's fee by WeChat, which answers: the result screen, or null if no PayReq went out. */
    private Activity pay(int code, WeChatPayStandIn wechat) {
        click(feeScreen(code), R.id.btnPayOrderFee);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        // No started activity means the screen refused before contacting WeChat; the second test
        // relies on this when a code does not fit the account's type.
        if (toWeChat == null) return null;
        // The answer starts the app's result screen; next() opens it and run() is called before
        // the screen is read, so its text reflects the server's answer.
        wechat.answer(app, toWeChat);
        Activity result = next();
        run();
        return result;
    }

    private String account(String phone) {
        Map<String, Object> a = server.account(phone);
        // Joins type, approve, approve_gold and gold with spaces; for example, a company after a
        // paid 500 fee reads "3 0 1 500".
        return a.get("type") + " " + a.get("approve") + " " + a.get("approve_gold") + " " + a.get("gold");
    }

    @Test
    public void companyFeeGoesThroughWeChatAndOnlyAPaidAnswerMarksItPaid() throws Exception {
        register("13811110005");
        String token = server.login("13811110005");
        // The token is stored so the screens act as this user. applyCompany is called before the
        // fee screen so that code 1 fits the account.
        SPUtils.getInstance().put("token", token);
        applyCompany(token);
        Activity fee = feeScreen(1);
        assertEquals("500元=500金币", text(fee.getWindow().getDecorView(), R.id.tvFee));
        assertEquals(View.VISIBLE, fee.findViewById(R.id.iv_wechat_select).getVisibility());
        // Selecting Alipay hides the WeChat tick, so WeChat is reselected before paying.
        click(fee, R.id.rl_alipay);
        assertEquals(View.GONE, fee.findViewById(R.id.iv_wechat_select).getVisibility());
        click(fee, R.id.rl_wechatpay);
        click(fee, R.id.btnPayOrderFee);
        // Without WeChat installed, the pay button only shows a toast and sends nothing.
        assertEquals("您还没有安装微信", toast());

        installWeChat();
        click(fee, R.id.btnPayOrderFee);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq req = new PayReq();
        req.fromBundle(toWeChat.getExtras());
        // The request carries a server prepay id and the fixed package value that WeChat pay
        // requests use.
        assertTrue(req.prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", req.packageValue);
        // The fee screen finishes as soon as the request has gone out, whatever WeChat later
        // answers.
        assertTrue(fee.isFinishing());
        new WeChatPayStandIn().answer(app, toWeChat);
        Activity result = next();
        run();
        assertEquals("支付失败", text(result.getWindow().getDecorView(), R.id.tvPayResult));
        // A failed answer leaves approve_gold and gold at 0.
        assertEquals("3 0 0 0", account("13811110005"));

        result = pay(1, new PaidWeChat());
        assertEquals("支付成功", text(result.getWindow().getDecorView(), R.id.tvPayResult));
        // A paid answer sets approve_gold to 1 and credits the package's 500 gold.
        assertEquals("3 0 1 500", account("13811110005"));
    }

    @Test
    public void feeCodeOneIsTheCompanyPackageAndTwoTheMasterPackage() throws Exception {
        installWeChat();
        register("13811110006");
        String token = server.login("13811110006");
        SPUtils.getInstance().put("token", token);
        applyCompany(token);
        assertEquals("100元=100金币", text(feeScreen(2).getWindow().getDecorView(), R.id.tvFee));
        // A company account paying the code 2 package gets no PayReq sent, and its fields stay
        // unchanged.
        assertNull(pay(2, new PaidWeChat()));
        assertEquals("3 0 0 0", account("13811110006"));

        // One temporary file serves as the avatar and both ID images of the master application.
        File img = File.createTempFile("img", ".png");
        register("13811110007");
        token = server.login("13811110007");
        SPUtils.getInstance().put("token", token);
        api("apply-master", "token", token, "name", "孙师傅", "city", "西安市",
                "work_age", "5", "master_type", "1", "avatar", img, "id_img1", img, "id_img2", img);
        // After apply-master the account type is 2. The company code 1 is refused, and code 2 pays
        // and credits 100 gold.
        assertNull(pay(1, new PaidWeChat()));
        assertEquals("支付成功", text(pay(2, new PaidWeChat()).getWindow().getDecorView(), R.id.tvPayResult));
        assertEquals("2 0 1 100", account("13811110007"));
    }
}
