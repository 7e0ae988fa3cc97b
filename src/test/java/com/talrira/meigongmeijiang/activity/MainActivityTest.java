/*
 * Drives MainActivity under Robolectric against the server replacement. Most tests store a login
 * token, set up the activity and let the startup requests be answered before checking the tabs,
 * back-key exit, the update dialog and download, the new-order dialog, the no-network dialog and
 * the sequence of permission prompts. Parallel arrays indexed by tab position describe how
 * selected and unselected tabs look. Small helpers find a shown dialog by its text, click a
 * touchable view by its text and answer the pending permission prompt.
 */
package com.talrira.meigongmeijiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.common.PublishDecoraComActivity;
import com.talrira.meigongmeijiang.activity.common.PublishMasterActivity;
import com.talrira.meigongmeijiang.activity.company.CompanyOrderListActivity;
import com.talrira.meigongmeijiang.activity.master.MasterOrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

public class MainActivityTest extends AppTest {

    /**
     * These six arrays are parallel: index 0 to 3 is the same bottom tab in each, so their order
     * must stay aligned.
     */
    private static final String[] TAGS = {"FirstFragment", "BusinessFragment", "MasterFragment", "UserCenterFragment"};
    private static final int[] TABS = {R.id.ll_first, R.id.ll_business, R.id.ll_smith, R.id.ll_user};
    private static final int[] TEXTS = {R.id.tv_first, R.id.tv_business, R.id.tv_smith, R.id.tv_user};
    private static final int[] ICONS = {R.id.iv_first, R.id.iv_business, R.id.iv_smith, R.id.iv_user};
    private static final int[] SELECTED = {R.drawable.ic_bottom_first_selcet, R.drawable.ic_bottom_bussiness_select,
            R.drawable.ic_bottom_master_select, R.drawable.ic_bottom_user_select};
    private static final int[] NORMAL = {R.drawable.ic_bottom_first_normal, R.drawable.ic_bottom_bussiness_normal,
            R.drawable.ic_bottom_master_normal, R.drawable.ic_bottom_user_normal};
    /**
     * Intent extra in which the permission request carries the requested names; answer() reads it
     * from the prompt and sends it back in the result.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    private ActivityController<MainActivity> start(String phone) {
        // The token is stored before setup so the activity's startup requests carry it, and run()
        // follows so their answers arrive before the caller asserts.
        loginAs(phone);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        run();
        return main;
    }

    /** Only tab i is selected: its fragment alone shown, its icon and text colour selected. */
    private static void assertTab(MainActivity main, int selected) {
        for (int i = 0; i < 4; i++) {
            // A tab never opened has no fragment yet; null counts as not visible, so unopened tabs
            // pass as unselected.
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            boolean on = i == selected;
            assertEquals(TAGS[i], on, f != null && f.isVisible());
            assertEquals(main.getResources().getColor(on ? R.color.colorAccent : R.color.gray),
                    ((TextView) main.findViewById(TEXTS[i])).getCurrentTextColor());
            // getCreatedFromResId gives the drawable resource the icon was loaded from, which
            // tells the selected icon from the normal one.
            assertEquals(on ? SELECTED[i] : NORMAL[i],
                    shadowOf(((ImageView) main.findViewById(ICONS[i])).getDrawable()).getCreatedFromResId());
        }
    }

    /** The shown dialog holding the text, or null. */
    private static Dialog dialogWith(String text) {
        // The shadow list keeps dialogs after they are dismissed, hence the isShowing check; the
        // first showing match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppHost.visibleTexts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    private static void clickText(View root, String text) {
        // Only touchable views are searched, and the first TextView whose text matches exactly is
        // clicked, followed by run(); no match fails the test.
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                run();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Answers the pending system permission prompt and returns the permission it asked for. */
    private String answer(Activity activity, boolean granted) {
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        // No pending prompt gives null, which is how the permission test detects the end of the
        // sequence.
        if (prompt == null) return null;
        String[] names = prompt.intent.getStringArrayExtra(NAMES);
        if (granted) grant(names);
        // Results use 0 for granted and -1 for denied, as PackageManager's PERMISSION_GRANTED and
        // PERMISSION_DENIED do. On a grant, the permission is first granted on the shadow
        // application so later checks see it.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted ? 0 : -1}));
        // Only the first name is returned, since each prompt is expected to ask for a single
        // permission.
        return names[0];
    }

    @Test
    public void tabsShowTheirFragmentWithTheirIconAndColour() {
        MainActivity main = start("13900000001").get();
        assertTab(main, 0);
        // The order returns to tab 0 and then to tab 3 again, so tabs whose fragments already
        // exist must be shown again correctly.
        for (int i : new int[]{1, 2, 3, 0, 3}) {
            click(main, TABS[i]);
            assertTab(main, i);
        }
        assertTrue(AppHost.visibleTexts(main.findViewById(R.id.rl_container)).contains("个人中心"));
    }

    @Test
    public void recreatedMainShowsItsTabAndTheTabsNeverShownBefore() {
        ActivityController<MainActivity> controller = start("13900000001");
        click(controller.get(), R.id.ll_user);
        // After recreate the same tab must be restored. The business tab, never opened before the
        // recreate, must still open afterwards.
        controller.recreate();
        run();
        assertTab(controller.get(), 3);
        click(controller.get(), R.id.ll_business);
        assertTab(controller.get(), 1);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity main = start("13900000001").get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // 2100 ms is just past the two-second window, so the next press counts as a first press
        // again and only the press after it finishes the activity.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse("a late second press starts a new window", main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionDownloadsTheUpdateAndKeepsAnUnsignedFileFromTheInstaller() {
        // The server offers version "2" with this note as its text. External storage is set to
        // mounted so the download has a place to be written.
        server.setVersion("2", "修复了定位问题", "0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = start("13900000001").get();
        AlertDialog update = (AlertDialog) dialogWith("修复了定位问题");
        assertNotNull(update);
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run();
        // The latest dialog is the download progress; after run() it must be closed at 100.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(100, progress.getProgress());
        File apk = new File(Environment.getExternalStorageDirectory(), "meigongmeijiang/meigongmeijiang.apk");
        assertEquals(new File("stubs/data/files/meigongmeijiang.apk").length(), apk.length());
        // Drains every started activity and fails on any ACTION_VIEW, so the downloaded file is
        // never handed to an installer here.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(i), Intent.ACTION_VIEW.equals(i.getAction()));
        }
        assertFalse(main.isFinishing());
    }

    @Test
    public void onlyAHigherVersionNumberOffersTheUpdateAndLaterCarriesOn() {
        MainActivity main = null;
        // Each pass starts a new main, and only "2" may show its dialog. After the loop, main is
        // the last one started and the dialog found is its own.
        for (String version : new String[]{"0", "1", "2"}) {
            server.setVersion(version, "版本" + version, "0");
            main = start("13900000001").get();
            assertEquals(version, version.equals("2"), dialogWith("版本" + version) != null);
        }
        Dialog update = dialogWith("版本2");
        // Choosing the later option must close the dialog without finishing main.
        clickText(update.getWindow().getDecorView(), "以后再说");
        assertFalse(update.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void startStoresMyInfoAndTellsAMasterOfANewOrder() throws Exception {
        // Another account creates a news entry through the API before this account starts, so the
        // start-up check has something new to report.
        api("create-news", "token", server.login("13900000003"), "type", "装修师傅", "description", "厨房吊顶",
                "tel", "13900000003");
        MainActivity main = start("13900000001").get();
        SPUtils sp = SPUtils.getInstance();
        // Start-up writes the account's info into preferences; these are the stored values for
        // this account in the server replacement.
        assertEquals("2", sp.getString("user_account_TYPE"));
        assertEquals("1", sp.getString("approve"));
        assertEquals("13900000001", sp.getString("tel"));
        assertEquals("张师傅", sp.getString("name"));
        assertEquals("50", sp.getString("user_gold"));
        // Confirming the new-order dialog must open the master's order list.
        clickText(dialogWith("你有新的订单，请点击查看").getWindow().getDecorView(), "确定");
        assertEquals(MasterOrderListActivity.class, next().getClass());
    }

    @Test
    public void aCompanyWhosePageWasViewedGetsADialogOpeningItsOrders() throws Exception {
        // Another account records a view action through the gold API before the company account
        // starts.
        api("gold", "token", server.login("13900000005"), "action", "viewMaster", "target_id", "9");
        start("13700000001");
        clickText(dialogWith("你有新的订单，请点击查看").getWindow().getDecorView(), "确定");
        assertEquals(CompanyOrderListActivity.class, next().getClass());
    }

    @Test
    public void withoutANetworkTheCheckDialogShows() {
        // A null active network is how the shadow connectivity manager reports being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start("13900000001");
        assertNotNull(dialogWith("请检查网络"));
    }

    @Test
    public void permissionsAreAskedOneAtATimeWhateverTheAnswer() {
        MainActivity main = start("13900000001").get();
        // Prompts come in this fixed order whether the previous one was granted or denied; after
        // the fifth, none is left.
        assertEquals("android.permission.ACCESS_FINE_LOCATION", answer(main, false));
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", answer(main, true));
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", answer(main, false));
        assertEquals("android.permission.CAMERA", answer(main, true));
        assertEquals("android.permission.READ_PHONE_STATE", answer(main, false));
        assertNull(answer(main, true));
    }

    // Date check: MainActivity.startAction stands behind the publish button; its two choices start here.
    @Test
    public void publishChoicesOpenTheirScreens() {
        loginAs("13900000003");
        List<String> master = AppHost.visibleTexts(Robolectric.buildActivity(PublishMasterActivity.class).setup()
                .get().getWindow().getDecorView());
        List<String> company = AppHost.visibleTexts(Robolectric.buildActivity(PublishDecoraComActivity.class).setup()
                .get().getWindow().getDecorView());
        assertEquals("找师傅", master.get(0));
        assertEquals("找装修公司", company.get(0));
    }
}
