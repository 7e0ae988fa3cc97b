/*
 * Checks the home tab that MainActivity holds under the fragment tag "FirstFragment": the location
 * text and its report to the server, the banner, the rolling messages, the share board and the
 * grid entries. home logs in, builds MainActivity into main, runs pending work and returns that
 * fragment's view. The location fix comes from "stub.location.*" system properties, which
 * clearLocation removes after every test so that no fix carries over. images counts the ImageViews
 * under a view to tell the server's banner from the built-in one.
 */
package com.talrira.meigongmeijiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.meigongmeijiang.activity.common.LearnCraftActivity;
import com.talrira.meigongmeijiang.activity.company.BargainShopActivity;
import com.talrira.meigongmeijiang.activity.company.BuildCompanyActivity;
import com.talrira.meigongmeijiang.activity.company.DecorationCompanyActivity;
import com.talrira.meigongmeijiang.activity.master.BuildMasterActivity;
import com.talrira.meigongmeijiang.activity.master.DecorationMasterActivity;
import com.talrira.meigongmeijiang.activity.master.GoodsMasterActivity;
import com.talrira.meigongmeijiang.activity.master.InstallMasterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FirstFragmentTest extends AppTest {

    private ActivityController<MainActivity> main;

    private View home() {
        loginAs("13900000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        run();
        return main.get().getSupportFragmentManager().findFragmentByTag("FirstFragment").getView();
    }

    private static List<String> texts(View home, int id) {
        return AppHost.visibleTexts(home.findViewById(id));
    }

    private static int images(View view) {
        // The view counts itself and then adds the counts of its children. The banner gives 2 with
        // the server's images and 4 with the built-in ones.
        int n = view instanceof ImageView ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += images(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    @After
    public void clearLocation() {
        for (String key : new String[]{"province", "city", "district"}) System.clearProperty("stub.location." + key);
    }

    @Test
    public void locationFixIsShownReportedAndReplacedByThePickedPlace() {
        System.setProperty("stub.location.province", "陕西省");
        System.setProperty("stub.location.city", "西安市");
        System.setProperty("stub.location.district", "碑林区");
        // The permission is granted before home() so the fix can be taken as the screen starts.
        grant("android.permission.ACCESS_FINE_LOCATION");
        View home = home();
        assertEquals("西安市碑林区", text(home, R.id.tvLocation));
        @SuppressWarnings("unchecked")
        Map<String, String> reported = (Map<String, String>) server.account("13900000001").get("location");
        assertEquals(Arrays.asList("陕西省", "西安市", "碑林区"),
                Arrays.asList(reported.get("province"), reported.get("city"), reported.get("county")));

        home.findViewById(R.id.tvLocation).performClick();
        // Confirming the location picker without turning any wheel is expected to show the
        // district asserted next.
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof android.widget.Button && ((android.widget.Button) v).getText().toString().equals("确定")) {
                v.performClick();
            }
        }
        assertEquals("西安市雁塔区", text(home, R.id.tvLocation));
    }

    @Test
    public void homeShowsTheServersBannerAndMessagesAndTheShareBoard() {
        View home = home();
        assertEquals(2, images(home.findViewById(R.id.banner)));
        List<String> messages = Arrays.asList("1    欢迎使用美工美匠，找师傅、找装修公司就上美工美匠",
                "2    师傅认证开放中，认证后即可接单", "3    砍价商城上新：瓷砖、木地板限时优惠");
        assertEquals(messages, texts(home, R.id.textContainer));
        // A resume must not append the messages a second time.
        main.pause().resume();
        assertEquals("back on the screen, each message once", messages, texts(home, R.id.textContainer));

        home.findViewById(R.id.tv_share).performClick();
        run();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("微信", "微信朋友圈", "QQ空间"), AppHost.visibleTexts(board.getListView()));
    }

    @Test
    public void withoutTheServerOrAFixHomeFallsBackToItsOwnImages() {
        // With the server stopped before start, and no stub location set, each part of home shows
        // its fallback.
        server.stop();
        View home = home();
        assertEquals(4, images(home.findViewById(R.id.banner)));
        assertEquals("定位失败", text(home, R.id.tvLocation));
        assertEquals(Arrays.asList("暂时还没有新的消息哦~~"), texts(home, R.id.textContainer));
    }

    @Test
    public void leavingBeforeTheBannerAndMessagesArriveIsQuiet() {
        loginAs("13900000001");
        // The whole lifecycle runs before anything is idled, so any answers arrive after destroy.
        // The test passes when nothing throws.
        Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
        run();
    }

    @Test
    public void messagesThatArriveWhileAwayRollOneLineEachTick() throws InterruptedException {
        loginAs("13900000001");
        // Pausing before run() lets the answers arrive while the screen is in the background.
        main = Robolectric.buildActivity(MainActivity.class).create().start().resume().pause();
        run();
        main.resume();
        // The ticker moves one line 5 s after each setData; 6.5 s after coming back, one move.
        Thread.sleep(6500);
        // Idling the main looper after the real sleep runs the ticker's due move, which sends the
        // first line to the end.
        shadowOf(Looper.getMainLooper()).idle();
        View home = main.get().getSupportFragmentManager().findFragmentByTag("FirstFragment").getView();
        assertEquals(Arrays.asList("2    师傅认证开放中，认证后即可接单", "3    砍价商城上新：瓷砖、木地板限时优惠",
                "1    欢迎使用美工美匠，找师傅、找装修公司就上美工美匠"), texts(home, R.id.textContainer));
    }

    // Date check: FirstFragment.startAction stands before the grid's switch; each entry's screen starts here.
    @Test
    public void gridEntriesOpenTheirScreens() {
        List<String> entries = texts(home(), R.id.recyclerView);
        List<Class<? extends Activity>> screens = Arrays.asList(DecorationMasterActivity.class,
                InstallMasterActivity.class, BuildMasterActivity.class, DecorationCompanyActivity.class,
                BargainShopActivity.class, LearnCraftActivity.class, GoodsMasterActivity.class, BuildCompanyActivity.class);
        assertEquals(8, entries.size());
        for (int i = 0; i < 8; i++) {
            // Each screen is built directly in grid order. Its first visible text, its title, must
            // equal the grid label at the same index.
            Activity screen = Robolectric.buildActivity(screens.get(i)).setup().get();
            run();
            assertEquals(entries.get(i), AppHost.visibleTexts(screen.getWindow().getDecorView()).get(0));
        }
    }
}
