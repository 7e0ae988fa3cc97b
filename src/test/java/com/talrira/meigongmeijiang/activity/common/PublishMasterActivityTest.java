/*
 * Tests the master-request and decoration-company publish forms against the test server. The
 * location comes from stub.location system properties, set before each test and cleared after.
 * Each flow fills a form through dialog helpers, publishes, reads the stored post back from
 * get-my-news-list, and checks which masters or companies received it. The static helpers walk the
 * latest dialog's view tree to turn NumberPicker wheels, tap a text or list visible texts. refusal
 * clicks and reads the toast that a blocked publish shows.
 */
package com.talrira.meigongmeijiang.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Publishing a request for a master or a decoration company. */
public class PublishMasterActivityTest extends AppTest {

    /**
     * USER is registered fresh and logged in before every test, so its news list starts empty.
     */
    private static final String USER = "13800000021";

    @Before
    public void newUserWithALocation() throws IOException {
        register(USER);
        loginAs(USER);
        // The permission is granted so the forms fill tvCity from the stub.location values when
        // they open.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("stub.location.country", "中国");
        System.setProperty("stub.location.province", "陕西省");
        System.setProperty("stub.location.city", "咸阳市");
        System.setProperty("stub.location.district", "秦都区");
    }

    @After
    public void clearLocation() {
        // System properties outlive a single test and must be cleared. The empty-field test also
        // calls this midway to open a form with no location fix.
        for (String k : new String[]{"country", "province", "city", "district"}) System.clearProperty("stub.location." + k);
    }

    @Test
    public void findAMasterReachesMatchingMastersAndTheHistory() throws IOException {
        Activity a = Robolectric.buildActivity(PublishMasterActivity.class).setup().get();
        // run() lets the location result reach tvCity before it is read.
        run();
        assertEquals("陕西省咸阳市秦都区", textOf(a, R.id.tvCity));
        click(a, R.id.tvCity);
        // Confirming the city picker without turning a wheel replaces the located city with the
        // picker's own selection, 陕西省西安市雁塔区.
        pick();
        assertEquals("陕西省西安市雁塔区", textOf(a, R.id.tvCity));
        click(a, R.id.etType);
        // One picker sets both fields: wheel 0 at index 1 gives 安装师傅, and wheel 1 at index 0 gives
        // its first category, 木门安装.
        pick(1, 0);
        assertEquals("安装师傅", textOf(a, R.id.etType));
        assertEquals("木门安装", textOf(a, R.id.etTypeSon));
        click(a, R.id.etMethod);
        tap("一次结清");
        assertEquals("一次结清", textOf(a, R.id.etMethod));
        type(a, R.id.etDetailAddress, "小寨东路1号");
        type(a, R.id.etLinkman, "王先生");
        type(a, R.id.etIntroduce, "安装三樘木门");
        type(a, R.id.tvPhone, "13800000099");
        click(a, R.id.btPublish);
        // The success dialog shows first; run() then lets the screen finish itself.
        assertTrue(dialogTexts().contains("发布成功，请保持电话畅通。"));
        run();
        assertTrue(a.isFinishing());

        JsonObject sent = api("get-my-news-list", "token", server.login(USER)).getAsJsonArray("data").get(0).getAsJsonObject();
        // Fields are compared joined by "|" in the order given. county holds the district and area
        // holds the detail address.
        assertEquals("陕西省|西安市|雁塔区|小寨东路1号|王先生|13800000099|安装师傅|木门安装|一次结清|安装三樘木门",
                fields(sent, "province", "city", "county", "area", "name", "tel", "type", "category",
                        "pay_method", "description"));
        Activity history = Robolectric.buildActivity(CommonPublishHistoryActivity.class).setup().get();
        run();
        assertTrue(AppHost.visibleTexts(history.getWindow().getDecorView()).contains("安装三樘木门"));
        // The post lands in master 13900000003's order list and not in 13900000004's.
        JsonArray orders = api("get-my-order-list", "token", server.login("13900000003")).getAsJsonArray("data");
        assertEquals(1, orders.size());
        assertEquals(0, api("get-my-order-list", "token", server.login("13900000004")).getAsJsonArray("data").size());
    }

    @Test
    public void eachWorkTypeAndPayMethodIsSentAsPickedAndReachesItsMaster() throws IOException {
        // These are parallel arrays indexed by i: work type, the expected category, that
        // category's wheel index, and the master who should receive the post.
        String[] types = {"装修师傅", "安装师傅", "建筑师傅", "货车师傅"};
        String[] categories = {"木工", "木门安装", "钢筋工", "小型货车"};
        int[] categoryIndex = {4, 0, 8, 2};
        String[] masters = {"13900000001", "13900000003", "13900000005", "13900000007"};
        String[] methods = {"按进度付款", "一次结清"};
        for (int i = 0; i < 4; i++) {
            Activity a = Robolectric.buildActivity(PublishMasterActivity.class).setup().get();
            run();
            // The category field opens the same two-wheel picker, so pick(i, categoryIndex[i])
            // sets both type and category.
            click(a, R.id.etTypeSon);
            pick(i, categoryIndex[i]);
            click(a, R.id.etMethod);
            // Pay methods alternate with i % 2: rounds 0 and 2 pay by progress, and rounds 1 and 3
            // settle at once.
            tap(methods[i % 2]);
            type(a, R.id.etDetailAddress, "人民路" + i);
            type(a, R.id.etLinkman, "李女士");
            type(a, R.id.etIntroduce, "需求" + i);
            type(a, R.id.tvPhone, USER);
            click(a, R.id.btPublish);
            // get(0) must be this round's post, so the test relies on the newest post coming
            // first.
            JsonObject sent = api("get-my-news-list", "token", server.login(USER)).getAsJsonArray("data").get(0).getAsJsonObject();
            // Province, city and county stay at the located 陕西省/咸阳市/秦都区 because tvCity is never
            // touched here.
            assertEquals("陕西省|咸阳市|秦都区|" + types[i] + "|" + categories[i] + "|" + methods[i % 2],
                    fields(sent, "province", "city", "county", "type", "category", "pay_method"));
            // Each master's order list holds exactly one entry, the post of its own work type.
            assertEquals(1, api("get-my-order-list", "token", server.login(masters[i])).getAsJsonArray("data").size());
        }
    }

    @Test
    public void eachEmptyFieldIsRefusedOnBothScreens() throws IOException {
        Activity a = Robolectric.buildActivity(PublishMasterActivity.class).setup().get();
        run();
        // These are the master form's fields, each of which must block publishing when it alone is
        // empty.
        int[] master = {R.id.etDetailAddress, R.id.etLinkman, R.id.etIntroduce, R.id.etMethod, R.id.tvPhone, R.id.etType};
        assertEachRefused(a, master);
        Activity c = Robolectric.buildActivity(PublishDecoraComActivity.class).setup().get();
        run();
        int[] company = {R.id.etDetailAddress, R.id.etLinkman, R.id.etSquare, R.id.etPreCost, R.id.etPhone,
                R.id.etApartmentLayout, R.id.etIntroduce, R.id.etDecStyle, R.id.etDecMethod};
        assertEachRefused(c, company);
        // without a location fix the city is missing, even when every field is filled
        clearLocation();
        Activity noFix = Robolectric.buildActivity(PublishMasterActivity.class).setup().get();
        run();
        // Without a location fix the city shows 定位失败 instead of a place.
        assertEquals("定位失败", textOf(noFix, R.id.tvCity));
        assertEachRefused(noFix, new int[]{R.id.etType});
        // None of the refused attempts reached the server, so USER's news list is still empty.
        assertEquals(0, api("get-my-news-list", "token", server.login(USER)).getAsJsonArray("data").size());
    }

    /** With every field filled but one, publishing is refused on the screen, for each field in turn. */
    private void assertEachRefused(Activity a, int[] fields) {
        // All fields are filled first, so in each round exactly one field is empty.
        for (int id : fields) type(a, id, "1");
        for (int id : fields) {
            type(a, id, "");
            assertEquals("请完善您的信息", refusal(a, R.id.btPublish));
            // The field is refilled before the next round, so earlier rounds never leave a second
            // field empty.
            type(a, id, "1");
        }
    }

    @Test
    public void findADecorationCompanyReachesTheCompanies() throws IOException {
        Activity a = Robolectric.buildActivity(PublishDecoraComActivity.class).setup().get();
        run();
        assertEquals("陕西省咸阳市秦都区", textOf(a, R.id.tvCity));
        type(a, R.id.etDetailAddress, "渭阳路8号");
        type(a, R.id.etSquare, "120");
        type(a, R.id.etApartmentLayout, "三室两厅");
        type(a, R.id.etPreCost, "15");
        type(a, R.id.etDecStyle, "现代简约");
        type(a, R.id.etDecMethod, "全包");
        type(a, R.id.etIntroduce, "老房翻新");
        type(a, R.id.etLinkman, "赵先生");
        type(a, R.id.etPhone, USER);
        click(a, R.id.btPublish);
        assertTrue(dialogTexts().contains("发布成功，请保持电话畅通。"));
        run();
        assertTrue(a.isFinishing());
        JsonObject sent = api("get-my-news-list", "token", server.login(USER)).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("咸阳市|秦都区|渭阳路8号|赵先生|" + USER + "|120|15|三室两厅|全包|现代简约|老房翻新",
                fields(sent, "city", "county", "area", "name", "tel", "mianji", "yugujia", "huxing",
                        "zhaungxiufangshi", "zhaungxiufengge", "description"));
        JsonObject view = api("get-view-me-member", "token", server.login("13700000001")).getAsJsonArray("data")
                .get(0).getAsJsonObject();
        assertEquals(USER, view.getAsJsonObject("member").get("tel").getAsString());
    }

    @Test
    public void chooseWhatToPublishOpensEitherForm() {
        Activity a = Robolectric.buildActivity(SelectPublishTypeActivity.class).setup().get();
        click(a, R.id.btFindMaster);
        assertEquals(PublishMasterActivity.class, next().getClass());
        click(a, R.id.btFindDecorCom);
        assertEquals(PublishDecoraComActivity.class, next().getClass());
    }

    // ---- helpers ----

    /** Clicks without waiting for the network and answers the toast the click showed, if any. */
    public static String refusal(Activity a, int id) {
        // The toast record is reset so toast() answers only what this click showed.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // Only the main looper is idled, so the refusal toast is posted while network work is not
        // awaited.
        ShadowLooper.idleMainLooper();
        return toast();
    }

    public static String textOf(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String fields(JsonObject o, String... names) {
        StringBuilder b = new StringBuilder();
        // A separator goes before every value but the first. A name missing from o makes get
        // return null, and the call throws.
        for (String n : names) b.append(b.length() == 0 ? "" : "|").append(o.get(n).getAsString());
        return b.toString();
    }

    private static View dialogRoot() {
        // With no dialog shown yet, d is null and the next line throws.
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    public static List<String> dialogTexts() {
        return AppHost.visibleTexts(dialogRoot());
    }

    /** Turns the latest picker's wheels to the given indexes and confirms. */
    public static void pick(int... indexes) {
        // The views are collected in pre-order, parent before children, so wheels are matched to
        // indexes in on-screen tree order.
        List<View> views = new ArrayList<>();
        collect(dialogRoot(), views);
        int w = 0;
        for (View v : views) {
            // Indexes go to pickers in that order: pick(1, 0) sets the first picker to 1 and the
            // second to 0. Extra pickers keep their value and extra indexes are ignored.
            if (v instanceof NumberPicker && w < indexes.length) ((NumberPicker) v).setValue(indexes[w++]);
        }
        tap("确定");
    }

    public static void tap(String text) {
        List<View> views = new ArrayList<>();
        collect(dialogRoot(), views);
        for (View v : views) {
            // contentEquals compares against any CharSequence, so styled text matches too. The
            // first match in tree order wins.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                // run() lets the tapped item's effect land before the caller reads the form.
                run();
                return;
            }
        }
        // The failure lists the dialog's texts so the missing label can be seen.
        throw new AssertionError("no " + text + " in " + dialogTexts());
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
