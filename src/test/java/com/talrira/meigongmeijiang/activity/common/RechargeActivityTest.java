/*
 * Tests gold recharge: the screen needs an amount and WeChat installed, sends a pay request, and
 * only an answer with errCode 0 credits gold. The credit shows on the test server, the user tab
 * and the master tab. payWithWeChat clicks an amount and confirm, then returns the intent sent to
 * WeChat. answer hands that intent to a WeChat answerer and builds WXPayEntryActivity from the
 * intent the answer started.
 */
package com.talrira.meigongmeijiang.activity.common;

import static com.talrira.meigongmeijiang.fragment.UserCenterFragmentTest.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.meigongmeijiang.global.EventAction;
import com.talrira.meigongmeijiang.wxapi.WXPayEntryActivity;
import com.tencent.mm.standin.WeChatPayStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


public class RechargeActivityTest extends AppTest {

    /** WeChat's answer when the user pays: only a test may give it. */
    private static class PaidWeChat extends WeChatPayStandIn {
        @Override
        protected int errCode() {
            return 0;
        }
    }

    /** Picks the amount and pays with WeChat; answers the pay request WeChat got. */
    private Intent payWithWeChat(Activity recharge, int amount) {
        click(recharge, amount);
        click(recharge, R.id.btConfirmPay);
        return shadowOf(app).getNextStartedActivity();
    }

    /** WeChat answers the request; the app's pay result screen opens with the answer. */
    private Activity answer(WeChatPayStandIn weChat, Intent request) {
        // answer returning false would mean the request could not be answered, so it is asserted
        // before the result screen is built.
        assertTrue(weChat.answer(app, request));
        // The started intent is only recorded, so the result screen is built from it here.
        Activity result = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        run();
        return result;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void rechargeWantsAnAmountAndWeChatAndAPaidAnswerAddsTheGoldTheTabsShow() throws Exception {
        loginAs("13900000001");
        // The controller is kept so main can later be paused and resumed, which makes its tabs
        // reload the balance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        run();
        click(main, R.id.ll_user);
        click(main, R.id.tvUserRecharge);
        Activity recharge = next();
        // tvMoney shows the account's current gold, 50 for this user, which matches the server
        // check after the failed payment.
        assertEquals("50", text(recharge, R.id.tvMoney));

        click(recharge, R.id.btConfirmPay);
        // Confirming with no amount picked asks for one in a dialog and sends nothing.
        assertTrue(dialogTexts().contains("请选择充值金额"));
        click(recharge, R.id.llFifty);
        click(recharge, R.id.btConfirmPay);
        assertEquals("您还没有安装微信", toast());
        click(recharge, R.id.rbAliPay);
        click(recharge, R.id.btConfirmPay);
        // Alipay only shows a toast; no request leaves the app.
        assertEquals("支付宝支付", toast());

        installWeChat();
        click(recharge, R.id.rbWXPay);
        Intent request = payWithWeChat(recharge, R.id.llFifty);
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The prepay id in the extras equals the EventAction constant that the server returned.
        assertEquals(EventAction.PREPAY_ID, request.getStringExtra("_wxapi_payreq_prepayid"));
        assertTrue(EventAction.PREPAY_ID.startsWith("wx"));
        assertEquals("支付失败", text(answer(new WeChatPayStandIn(), request), R.id.tvPayResult));
        // A failed answer leaves the server gold at 50.
        assertEquals("50", server.account("13900000001").get("gold"));

        click(main, R.id.tvUserRecharge);
        request = payWithWeChat(next(), R.id.llFifty);
        assertEquals("支付成功", text(answer(new PaidWeChat(), request), R.id.tvPayResult));
        // A paid 50 answer takes the gold from 50 to 100.
        assertEquals("100", server.account("13900000001").get("gold"));
        controller.pause().resume();
        run();
        assertEquals("100", text(main, R.id.tvUserBalance));
        click(main, R.id.ll_smith);
        run();
        // The master tab reads the same 100 in its own tvGold.
        assertEquals("100", text(main.getSupportFragmentManager().findFragmentByTag("MasterFragment").getView(), R.id.tvGold));
    }

    @Test
    public void eachAmountBuysThePackageOfItsGold() throws Exception {
        register("13811112222");
        loginAs("13811112222");
        installWeChat();
        int[] amounts = {R.id.llTwenty, R.id.llFifty, R.id.llOneHundred, R.id.llThreeHundred, R.id.llFiveHundred};
        // Each gold amount pairs with the button at the same index in amounts.
        int[] golds = {20, 50, 100, 300, 500};
        int total = 0;
        for (int i = 0; i < amounts.length; i++) {
            // A fresh recharge screen is used each round so no earlier selection carries over.
            Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            run();
            answer(new PaidWeChat(), payWithWeChat(recharge, amounts[i]));
            total += golds[i];
            // The running total is checked each round, e.g. 20, 70, 170, 470, then 970.
            assertEquals(String.valueOf(total), server.account("13811112222").get("gold"));
        }
    }
}
