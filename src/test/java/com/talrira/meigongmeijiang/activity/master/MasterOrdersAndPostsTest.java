/*
 * Checks the screens a logged-in master uses: the orders matched to them, the apprentice and
 * overwork post forms with their history, and the master centre grid. Records are created and read
 * through api with tokens from server.login, so each test compares what a screen shows with what
 * the backend stored. fillPost drives both post forms with the same picker steps, then checks that
 * the success dialog shows and the form closes. The picker, refusal, text and dialog helpers come
 * from PublishMasterActivityTest.
 */
package com.talrira.meigongmeijiang.activity.master;

import static com.talrira.meigongmeijiang.activity.common.PublishMasterActivityTest.dialogTexts;
import static com.talrira.meigongmeijiang.activity.common.PublishMasterActivityTest.pick;
import static com.talrira.meigongmeijiang.activity.common.PublishMasterActivityTest.refusal;
import static com.talrira.meigongmeijiang.activity.common.PublishMasterActivityTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.common.HelpActivity;
import com.talrira.meigongmeijiang.activity.common.LearnCraftActivity;
import com.talrira.meigongmeijiang.utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/** A master's orders, posts and the master centre. */
public class MasterOrdersAndPostsTest extends AppTest {

    @Test
    public void myOrdersListTheMatchedRequestsAndOpenTheirDetails() throws IOException {
        // A customer posts a lamp-installation request, and its id is kept to match the order
        // detail later.
        String news = api("create-news", "token", server.login("13700000001"), "type", "安装师傅", "category", "灯具",
                "city", "西安市", "description", "客厅吊灯安装", "tel", "13700000001")
                .getAsJsonObject("data").get("id").getAsString();
        loginAs("13900000003");
        Activity list = Robolectric.buildActivity(MasterOrderListActivity.class).setup().get();
        run();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Logged in as the master, the order list holds exactly this one request.
        assertEquals(1, rows.getAdapter().getItemCount());
        String created = api("get-my-order-list", "token", server.login("13900000003")).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("created_at").getAsString();
        // The expected date comes from the stored created_at, a millisecond count, through
        // DateUtils, so the test does not depend on when it runs.
        String date = DateUtils.millisecondToDate(Long.parseLong(created));
        // The list title and the detail title below use different prefixes before the same type
        // and category.
        assertEquals("[诚招安装师傅 | 灯具, " + date + ", 客厅吊灯安装]",
                AppHost.visibleTexts(rows.findViewHolderForAdapterPosition(0).itemView).toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next();
        assertEquals(MasterOrderDetailActivity.class, detail.getClass());
        assertEquals(news, ((com.talrira.meigongmeijiang.domain.MasterOrderInfo) detail.getIntent()
                .getSerializableExtra("masterInfo")).news_id);
        assertEquals("急需安装师傅 | 灯具|" + date + "|客厅吊灯安装|13700000001", textOf(detail, R.id.tvMasterType)
                + "|" + textOf(detail, R.id.tvDate) + "|" + textOf(detail, R.id.tvDes) + "|" + textOf(detail, R.id.tvPhone));
        // The detail screen sends ACTION_DIAL with the poster's tel, which opens the dialer
        // without placing the call.
        detail.findViewById(R.id.tvCall).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13700000001", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void apprenticeAndOverworkPostsReachTheirListsAndTheHistory() {
        loginAs("13900000001");
        Activity tricks = Robolectric.buildActivity(TricksStudentsActivity.class).setup().get();
        // An empty form is refused before fillPost fills it. The two forms name their price field
        // differently, hence the id argument.
        assertEquals("请完善您的信息", refusal(tricks, R.id.btPublish));
        fillPost(tricks, R.id.etPrice, "招木工学徒");
        Activity overwork = Robolectric.buildActivity(OverworkPublishActivity.class).setup().get();
        assertEquals("请完善您的信息", refusal(overwork, R.id.btPublish));
        fillPost(overwork, R.id.etReferralFee, "急需木工两名");

        Activity history = Robolectric.buildActivity(MasterPublishHistoryActivity.class).setup().get();
        run();
        List<String> texts = AppHost.visibleTexts(history.findViewById(R.id.recyclerView));
        // The history texts are read at fixed positions, with other texts between them; the
        // overwork post, published second, is listed first.
        assertEquals("[溢工单, 急需木工两名, 招学徒, 招木工学徒]", "[" + texts.get(0) + ", " + texts.get(2) + ", "
                + texts.get(3) + ", " + texts.get(5) + "]");
        Activity craft = Robolectric.buildActivity(LearnCraftActivity.class).setup().get();
        run();
        // The learn-craft list shows the address built from the picked city and district and the
        // typed street, without the province.
        assertTrue(AppHost.visibleTexts(craft.findViewById(R.id.recyclerView)).contains("西安市雁塔区小寨路1号"));
        Activity overworkList = Robolectric.buildActivity(OverworkListActivity.class).setup().get();
        run();
        assertTrue(AppHost.visibleTexts(overworkList.findViewById(R.id.recyclerView)).contains("急需木工两名"));
    }

    @Test
    public void postsCarryTheContactPhoneTypedInTheForm() throws IOException {
        // fillPost types 13900000001, another number than this master's own.
        loginAs("13900000003");
        fillPost(Robolectric.buildActivity(TricksStudentsActivity.class).setup().get(), R.id.etPrice, "招木工学徒");
        fillPost(Robolectric.buildActivity(OverworkPublishActivity.class).setup().get(), R.id.etReferralFee, "急需木工两名");
        JsonArray posts = api("get-master-news-history", "token", server.login("13900000003")).getAsJsonArray("data");
        assertEquals(2, posts.size());
        // Both posts store the phone typed into the form, not the account's own number.
        for (JsonElement post : posts) assertEquals("13900000001", post.getAsJsonObject().get("tel").getAsString());
    }

    /** Fills a post form through its pickers, publishes it and checks the screen closes. */
    private static void fillPost(Activity a, int priceId, String description) {
        click(a, R.id.tvCity);
        // pick() with no positions accepts each wheel's default selection, and the assertion below
        // shows what that gives.
        pick();
        click(a, R.id.etTypeFather);
        // Category at wheel position 0, sub-type at position 4.
        pick(0, 4);
        click(a, R.id.etValidity);
        pick();
        assertEquals("陕西省西安市雁塔区|装修师傅|木工|2020-12-30", textOf(a, R.id.tvCity) + "|"
                + textOf(a, R.id.etTypeFather) + "|" + textOf(a, R.id.etTypeSon) + "|" + textOf(a, R.id.etValidity));
        type(a, R.id.etDetailAddress, "小寨路1号");
        type(a, R.id.etContent, description);
        type(a, priceId, "200");
        type(a, R.id.etPhone, "13900000001");
        click(a, R.id.btPublish);
        // The success dialog shows first; run() then lets the screen finish itself.
        assertTrue(dialogTexts().contains("发布成功"));
        run();
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void masterCentreOpensHelpApprenticeAndOverwork() {
        Activity a = Robolectric.buildActivity(MasterCenterActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        assertEquals("[个人资料, 历史记录, 退出登录, 帮助, 赚金币, 找学徒]", AppHost.visibleTexts(grid).toString());
        // Positions follow the texts asserted above: 3 is help and 5 is find apprentice.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(HelpActivity.class, next().getClass());
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(TricksStudentsActivity.class, next().getClass());
        click(a, R.id.llPublishOverwork);
        assertEquals(OverworkPublishActivity.class, next().getClass());
    }
}
