/*
 * Checks the master tab that MainActivity holds under the fragment tag "MasterFragment" across
 * account kinds and review states, with Robolectric and the test server. openTab logs in, builds
 * MainActivity into main, switches to the tab and returns its view. refresh pauses and resumes
 * main so the tab asks the server again. assertMarked tells which of the take-orders and
 * stop-orders icons is marked by checking which one holds a bitmap, and master reads the server's
 * master record to confirm what the app sent.
 */
package com.talrira.meigongmeijiang.fragment;

import static com.talrira.meigongmeijiang.activity.common.PublishMasterActivityTest.dialogTexts;
import static com.talrira.meigongmeijiang.activity.common.PublishMasterActivityTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.meigongmeijiang.activity.common.HelpActivity;
import com.talrira.meigongmeijiang.activity.common.PaymentCertificationActivity;
import com.talrira.meigongmeijiang.activity.common.PersonalDataActivity;
import com.talrira.meigongmeijiang.activity.common.RechargeActivity;
import com.talrira.meigongmeijiang.activity.master.MasterCertificationActivity;
import com.talrira.meigongmeijiang.activity.master.MasterOrderListActivity;
import com.talrira.meigongmeijiang.activity.master.MasterPublishHistoryActivity;
import com.talrira.meigongmeijiang.activity.master.MasterServiceActivity;
import com.talrira.meigongmeijiang.activity.master.OverworkListActivity;
import com.talrira.meigongmeijiang.activity.master.TricksStudentsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/** The master tab as MainActivity shows it after a login. */
public class MasterFragmentTest extends AppTest {

    private ActivityController<MainActivity> main;

    /** Logs in, starts main and switches to the master tab; answers the tab's view. */
    private View openTab(String phone) {
        loginAs(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        run();
        click(main.get(), R.id.ll_smith);
        return main.get().getSupportFragmentManager().findFragmentByTag("MasterFragment").getView();
    }

    private static void press(View tab, int id) {
        tab.findViewById(id).performClick();
        run();
    }

    /** The tab asks the server again, as it does each time it comes back to the front. */
    private void refresh() {
        main.pause().resume();
        run();
    }

    @Test
    public void approvedMasterSeesTheProfileAndItsEntries() {
        View a = openTab("13900000001");
        // The whole profile is compared as one list, so any missing, extra or reordered text
        // fails.
        assertEquals(Arrays.asList("张师傅", "ID 1", "已实名", "技能认证", "0", "浏览量", "装修师傅", "木工,瓦工", "工龄8年",
                "西安市雁塔区", "已有金币：", "50", "充值", "赚金币", "接单", "停单", "散工价格", "散工", "300", "包工", "面议",
                "发布溢工", "个人资料", "我的订单", "找学徒", "历史记录", "溢工单", "师傅服务", "帮助", "退出登录"),
                AppHost.visibleTexts(a.findViewById(R.id.rl_content)));
        press(a, R.id.tvMasterRecharge);
        assertEquals(RechargeActivity.class, next().getClass());
        press(a, R.id.tvMakeGold);
        assertEquals(Arrays.asList("选择分享到", "微信", "微信朋友圈", "QQ空间", "取消"), dialogTexts());
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        Class<?>[] opens = {PersonalDataActivity.class, MasterOrderListActivity.class, TricksStudentsActivity.class,
                MasterPublishHistoryActivity.class, OverworkListActivity.class, MasterServiceActivity.class,
                HelpActivity.class};
        for (int i = 0; i < opens.length; i++) {
            // Grid positions 0 to 6 each open one screen, checked in order. Position 7 opens a
            // logout confirmation instead of a screen.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Activity screen = next();
            assertEquals(opens[i], screen.getClass());
            // Position 5 also gets its title checked.
            if (i == 5) assertEquals("师傅服务", textOf(screen, R.id.tv_base_title));
        }
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertTrue(dialogTexts().contains("您确定要退出吗？"));
    }

    @Test
    public void takeOrStopIsSentMarkedAndKeptAcrossRebuilds() {
        View a = openTab("13900000001");
        assertMarked(a, R.id.ivStart);
        press(a, R.id.llApplyStop);
        assertMarked(a, R.id.ivStop);
        // The server records a stopped master as status "2" and one taking orders as "1".
        assertEquals("2", master("13900000001").get("status"));
        // Destroying main and building a new one shows that the marked choice survives a rebuild
        // of the activity.
        main.pause().stop().destroy();
        a = openTab("13900000001");
        assertMarked(a, R.id.ivStop);
        press(a, R.id.llApplyBegin);
        assertMarked(a, R.id.ivStart);
        assertEquals("1", master("13900000001").get("status"));
        // a refused change leaves the mark and the kept state as they were
        SPUtils.getInstance().put("token", "expired");
        press(a, R.id.llApplyStop);
        assertTrue(dialogTexts().contains("登录已过期，请重新登录"));
        assertMarked(a, R.id.ivStart);
        // The stored "code" flag stays true, meaning taking orders, after the refused stop.
        assertTrue(SPUtils.getInstance().getBoolean("code", false));
    }

    private static void assertMarked(View a, int id) {
        assertNotNull(bitmap(a, id));
        // The icon that is not marked must still hold a BitmapDrawable, but one with no bitmap;
        // any other drawable fails the cast in bitmap().
        assertNull(bitmap(a, id == R.id.ivStart ? R.id.ivStop : R.id.ivStart));
    }

    private static Bitmap bitmap(View a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> master(String phone) {
        return (Map<String, Object>) server.account(phone).get("master");
    }

    @Test
    public void theTabFollowsEachAccountTypeAndReviewState() throws IOException {
        View company = openTab("13700000001");
        // A company account gets only the company hint on this tab.
        assertEquals(Arrays.asList("你已认证商家"), AppHost.visibleTexts(company.findViewById(R.id.rlEmpty)));
        main.pause().stop().destroy();

        String phone = "13800000030";
        register(phone);
        View a = openTab(phone);
        assertEquals(Arrays.asList("您还不是认证师傅，认证后可以接单", "师傅认证"),
                AppHost.visibleTexts(a.findViewById(R.id.rlEmpty)));
        assertEquals(View.GONE, a.findViewById(R.id.rl_content).getVisibility());
        press(a, R.id.btCertification);
        assertEquals(MasterCertificationActivity.class, next().getClass());

        File img = File.createTempFile("img", ".png");
        // One byte is enough because the images only have to exist as uploads.
        Files.write(img.toPath(), new byte[]{1});
        String token = server.login(phone);
        api("apply-master", "token", token, "name", "刘师傅", "city", "西安市", "work_age", "5", "master_type", "1",
                "avatar", img, "id_img1", img, "id_img2", img);
        refresh();
        assertEquals(Arrays.asList("点击充值后开始审核"), AppHost.visibleTexts(a.findViewById(R.id.rlEmpty)));
        press(a, R.id.tvHint);
        Activity fee = next();
        assertEquals(PaymentCertificationActivity.class, fee.getClass());
        // The master flow passes code 2 and pays with item id "6", where the company flow uses 1
        // and "7".
        assertEquals(2, fee.getIntent().getIntExtra("code", 0));

        String prepay = api("create-buy", "token", token, "id", "6").getAsJsonObject("data").get("prepayid").getAsString();
        api("notify", "prepay_id", prepay);
        refresh();
        assertEquals(Arrays.asList("审核中，审核需要2-3工作日"), AppHost.visibleTexts(a.findViewById(R.id.rlEmpty)));

        server.approve(phone);
        refresh();
        assertEquals(View.GONE, a.findViewById(R.id.rlEmpty).getVisibility());
        assertEquals("刘师傅", text(a, R.id.tvMasterName));
        // The temporary image is removed once the flow is done.
        img.delete();
    }

    @Test
    public void offlineTheTabOffersARetry() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The connected info is saved before it is cleared so that it can be restored before the
        // retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        View a = openTab("13900000001");
        assertEquals("请检查网络", toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llNoNet).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        press(a, R.id.llNoNet);
        assertEquals(View.GONE, a.findViewById(R.id.llNoNet).getVisibility());
        // The retry loads the profile of this approved master.
        assertEquals("张师傅", text(a, R.id.tvMasterName));
    }

    @Test
    public void leavingBeforeTheProfileArrivesIsQuiet() {
        loginAs("13900000001");
        closeMainBeforeTheTabIsAnswered(R.id.ll_smith);
    }
}
