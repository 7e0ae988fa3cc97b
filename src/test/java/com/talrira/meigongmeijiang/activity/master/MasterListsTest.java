/*
 * Holds the static helpers that the list tests share, and tests for the master lists, the overwork
 * list, their filter menus, the detail screens and the call that costs gold. The helpers keep one
 * piece of static state, the controller of the list screen opened last. open tears that screen
 * down before building the next, as a user going back would, and reset clears it together with the
 * FilterUrl singleton before each test. rows, pick, find and shownLists walk only visible views.
 * pick, tap and tapRow end with run(), so the screen has reloaded before it is read. nextIntent
 * and gold read the dial intent and the account's gold after a call.
 */
package com.talrira.meigongmeijiang.activity.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.FilterUrl;
import com.talrira.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The master lists and the overwork list, their filter menus, details and the gold call. */
public class MasterListsTest extends AppTest {

    // ---- helpers shared with the company and learn-craft tests ----

    private static ActivityController<? extends Activity> shown;

    /** A fresh app process: no list screen open, no filter picked. */
    @Before
    public void fresh() {
        // Other test classes call reset from their own @Before in the same way.
        reset();
    }

    /**
     * shown and FilterUrl are static and outlive a test; without this, a filter picked in one test
     * would narrow the first list of the next.
     */
    public static void reset() {
        shown = null;
        FilterUrl.instance().clear();
    }

    /** Opens a list screen as the home grid does, after going back from the one opened before. */
    public static Activity open(Class<? extends Activity> screen) {
        // pause, stop and destroy run the old screen's teardown before the new one is built; after
        // reset, shown is null and this is skipped.
        if (shown != null) shown.pause().stop().destroy();
        shown = Robolectric.buildActivity(screen).setup();
        // run() lets the first page load, so rows can read the list at once.
        run();
        return shown.get();
    }

    /** The texts shown in the list (rows, or the empty / error / loading view). */
    public static List<String> rows(Activity a) {
        // One text in the result can mean that the empty, error or loading view is showing instead
        // of rows.
        return AppHost.visibleTexts(a.findViewById(R.id.recyclerView));
    }

    public static void tapRow(Activity a, int index) {
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(index).performClick();
        run();
    }

    /** Opens a filter column and picks its texts in turn (left list, then right list). */
    public static void pick(Activity a, int column, String... texts) {
        // The menu's first child holds the column tabs, and tapping one opens that column's lists.
        ViewGroup menu = a.findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(column).performClick();
        List<ListView> lists = new ArrayList<>();
        // The visible ListViews are collected once, in tree order, so the i-th text goes to the
        // i-th list found: left list first, then right.
        shownLists(menu, lists);
        for (int i = 0; i < texts.length; i++) {
            ListView list = lists.get(i);
            int at = 0;
            while (!texts[i].equals(list.getAdapter().getItem(at))) at++;
            list.performItemClick(null, at, at);
        }
        // run() lets the list reload with the new filter before it is read.
        run();
    }

    private static void shownLists(View v, List<ListView> out) {
        // A hidden view is skipped with all its children, so the lists of closed columns are never
        // collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // A ListView's own children are not searched.
        if (v instanceof ListView) out.add((ListView) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shownLists(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the shown view with this text, or the nearest parent that takes taps. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        run();
    }

    private static View find(View v, String text) {
        // Depth-first in child order, so the first visible match wins, for example the first row's
        // contact button when every row has one.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Confirms the latest dialog, whose message must be the given one. */
    public static void confirm(String message) {
        // Searching the dialog's decor view keeps both the message check and the button tap inside
        // the latest dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppHost.visibleTexts(dialog).contains(message));
        tap(dialog, "确定");
    }

    public static String textOf(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public Intent nextIntent() {
        // Each call removes the intent it returns from Robolectric's queue, so null means nothing
        // was started since the last read.
        return shadowOf(app).getNextStartedActivity();
    }

    public Object gold(String phone) {
        // The gold is compared as a string; one 5-gold call takes 100 down to 95.
        return server.account(phone).get("gold");
    }

    /** A master's overwork (type 1) or apprentice (type 2) post. */
    public static void masterNews(StubServer server, String masterPhone, String type, String county, String cat1, String cat2) throws IOException {
        // The description is cat2 plus 活, which is the text the overwork list test finds, and
        // every post gets the same price of 300.
        api("create-master-news", "token", server.login(masterPhone), "type", type, "province", "陕西省", "city", "西安市",
                "county", county, "area", "", "cat1", cat1, "cat2", cat2, "endtime", "2030-01-01",
                "description", cat2 + "活", "price", "300");
    }

    @Test
    public void decorationMastersListRowOpensDetailsAndCallSpendsGold() {
        loginAs("13700000001");
        Activity a = open(DecorationMasterActivity.class);
        List<String> rows = rows(a);
        assertEquals("张师傅", rows.get(0));
        assertTrue(rows.containsAll(Arrays.asList("在工", "装修师傅", "木工,瓦工", "西安市雁塔区", "李师傅", "待工", "水电工")));

        // find returns the first match, so this taps the first row's contact button, and the dial
        // goes to that row's master.
        tap(a.findViewById(R.id.recyclerView), "联系");
        confirm("联系师傅是要扣除5个金币的哟");
        assertEquals("95", gold("13700000001"));
        assertEquals("tel:13900000001", nextIntent().getData().toString());

        tapRow(a, 1);
        Activity info = next();
        assertTrue(info instanceof MasterInfoActivity);
        assertEquals("李师傅", textOf(info, R.id.tvMasterName));
    }

    @Test
    public void masterDetailsShowProfilePricesWorkImagesAndCall() {
        loginAs("13700000001");
        tapRow(open(InstallMasterActivity.class), 0);
        Activity a = next();
        assertEquals("王师傅", textOf(a, R.id.tvMasterName));
        // The ID line has two spaces between the label and the number.
        assertEquals("ID  3", textOf(a, R.id.tvID));
        assertEquals("安装师傅", textOf(a, R.id.tvWorkType));
        assertEquals("工龄5年", textOf(a, R.id.tvWorkAge));
        assertEquals("西安市碑林区", textOf(a, R.id.tvServiceRange));
        assertEquals("木门安装,灯具", textOf(a, R.id.tvSkillRange));
        assertEquals("每樘 80 每套 50", textOf(a, R.id.etPriceKey1) + " " + textOf(a, R.id.etPrice1) + " "
                + textOf(a, R.id.etPriceKey2) + " " + textOf(a, R.id.etPrice2));
        ViewGroup banner = a.findViewById(R.id.banner);
        // The banner's first child holds one child here.
        assertEquals(1, ((ViewGroup) banner.getChildAt(0)).getChildCount());

        click(a, R.id.btCall);
        confirm("联系师傅是要扣除5个金币的哟");
        assertEquals("95", gold("13700000001"));
        assertEquals("tel:13900000003", nextIntent().getData().toString());
    }

    @Test
    public void overworkListFiltersAndContactSpendsGold() throws IOException {
        // Two overwork posts (type 1) and one apprentice post (type 2); only the overwork posts
        // may appear in the list, so the type 2 post's master is absent.
        masterNews(server, "13900000001", "1", "雁塔区", "装修师傅", "木工");
        masterNews(server, "13900000003", "1", "碑林区", "安装师傅", "灯具");
        masterNews(server, "13900000005", "2", "长安区", "建筑师傅", "钢筋工");
        loginAs("13700000001");
        Activity a = open(OverworkListActivity.class);
        List<String> rows = rows(a);
        assertTrue(rows.containsAll(Arrays.asList("王师傅", "张师傅", "木工活", "愿收：300元", "西安市雁塔区")));
        assertFalse(rows.contains("陈师傅"));

        // Column 1 here has two lists: the main category, then the craft within it.
        pick(a, 1, "装修", "木工");
        assertEquals("张师傅", rows(a).get(0));
        assertFalse(rows(a).contains("王师傅"));

        // findViewById returns the first tvOrder in the tree, the first row's, and after the
        // filter only the woodwork post is left.
        click(a, R.id.tvOrder);
        confirm("联系师傅是要扣除5个金币的哟");
        assertEquals("95", gold("13700000001"));
        assertEquals("tel:13900000001", nextIntent().getData().toString());

        pick(a, 0, "西安市", "碑林区");
        // 碑林区 has only the lamp post, so an empty list shows the craft filter is still applied.
        assertEquals("[暂无数据]", rows(a).toString());
    }

    // ---- rules ----

    /** Each list's onFilterDone turns the menu's texts into city, county, category and sort. */
    @Test
    public void filterMenusNarrowEachMasterList() {
        Activity a = open(DecorationMasterActivity.class);
        pick(a, 0, "西安市", "雁塔区");
        assertTrue(rows(a).contains("张师傅"));
        assertFalse(rows(a).contains("李师傅"));
        pick(a, 0, "西安市", "全市");
        assertTrue(rows(a).containsAll(Arrays.asList("张师傅", "李师傅")));
        pick(a, 1, "水电工");
        assertEquals("李师傅", rows(a).get(0));
        assertFalse(rows(a).contains("张师傅"));
        // Column 2 is the work state: no plumbing master is in work, while the one listed is
        // waiting for work.
        pick(a, 2, "在工");
        assertEquals("[暂无数据]", rows(a).toString());
        pick(a, 2, "待工");
        assertEquals("李师傅", rows(a).get(0));

        a = open(InstallMasterActivity.class);
        pick(a, 0, "咸阳市", "秦都区");
        assertEquals("赵师傅", rows(a).get(0));
        assertFalse(rows(a).contains("王师傅"));
        pick(a, 2, "待工");
        assertEquals("[暂无数据]", rows(a).toString());

        a = open(BuildMasterActivity.class);
        pick(a, 2, "待工");
        assertEquals("刘师傅", rows(a).get(0));
        assertFalse(rows(a).contains("陈师傅"));
        pick(a, 1, "钢筋工");
        assertEquals("[暂无数据]", rows(a).toString());

        // Goods: the untouched "车型" tab sends no category; the car type is the category, the state the sort.
        a = open(GoodsMasterActivity.class);
        pick(a, 2, "在工");
        assertTrue(rows(a).containsAll(Arrays.asList("周师傅", "吴师傅")));
        pick(a, 1, "小型货车");
        assertEquals("周师傅", rows(a).get(0));
        assertFalse(rows(a).contains("吴师傅"));
        pick(a, 0, "西安市", "灞桥区");
        assertEquals("[暂无数据]", rows(a).toString());
    }

    @Test
    public void callWithShortGoldIsRefusedEverywhere() throws IOException {
        masterNews(server, "13900000001", "1", "雁塔区", "装修师傅", "木工");
        // A newly registered account has 0 gold, as the last assertion shows, so all three call
        // paths must be refused after the confirm.
        register("13811112222");
        loginAs("13811112222");
        Activity a = open(BuildMasterActivity.class);
        tap(a.findViewById(R.id.recyclerView), "联系");
        confirm("联系师傅是要扣除5个金币的哟");
        assertEquals("你的金币不足，请充值", toast());

        tapRow(a, 0);
        a = next();
        click(a, R.id.btCall);
        confirm("联系师傅是要扣除5个金币的哟");
        assertEquals("你的金币不足，请充值", toast());

        a = open(OverworkListActivity.class);
        click(a, R.id.tvOrder);
        confirm("联系师傅是要扣除5个金币的哟");
        assertEquals("你的金币不足，请充值", toast());
        // A null intent shows none of the three paths dialled, and gold stays 0 because a refused
        // call charges nothing.
        assertNull(nextIntent());
        assertEquals("0", gold("13811112222"));
    }

    @Test
    public void failedLoadShowsErrorViewWhoseTapRetries() {
        server.stop();
        Activity a = open(InstallMasterActivity.class);
        assertEquals("[加载失败，点击重试]", rows(a).toString());
        // The new server is stored back in the field so that later calls and the base class use
        // the running one.
        server = AppHost.startServer();
        tap(a.findViewById(R.id.recyclerView), "加载失败，点击重试");
        assertEquals("王师傅", rows(a).get(0));
    }
}
