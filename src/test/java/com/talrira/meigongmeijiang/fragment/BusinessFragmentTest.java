/*
 * Drives MainActivity's business tab and the company screens it opens, through Robolectric and
 * against the test server. The first test follows one account from plain user through
 * certification, fee payment and review to approved company. businessTab builds MainActivity and
 * keeps its controller in main, so a test can pause and resume it and then expect the tab to show
 * the server's newer state. tap and wheels operate the dialog shown last by walking its views with
 * views. photo puts a picture in the Pictures folder for the pickers to list, and loadedImage
 * waits for Glide to fill an ImageView.
 */
package com.talrira.meigongmeijiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.meigongmeijiang.activity.business.BusinessCertificationActivity;
import com.talrira.meigongmeijiang.activity.business.CommodityPublishActivity;
import com.talrira.meigongmeijiang.activity.business.ModifyCompanyDataActivity;
import com.talrira.meigongmeijiang.activity.business.PublishMangerActivity;
import com.talrira.meigongmeijiang.activity.common.PaymentCertificationActivity;
import com.talrira.meigongmeijiang.activity.company.CompanyOrderListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class BusinessFragmentTest extends AppTest {

    /**
     * Replaced by each businessTab call. Tests call pause().resume() on it and then run() before
     * checking the tab again.
     */
    private ActivityController<MainActivity> main;

    /** MainActivity as a login leaves it, switched to the business tab. */
    private Activity businessTab() {
        // setup() takes the activity through create, start and resume. run() follows before the
        // tab is switched, and the click then selects the business tab.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        run();
        click(main.get(), R.id.ll_business);
        return main.get();
    }

    private static String shown(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Sends a decoration company's certification for the logged-in account, as the form does. */
    public static void applyCompany(String token) throws IOException {
        // Three bytes are enough because the file only has to exist as an upload. The avatar and
        // the licence share the one file.
        File img = File.createTempFile("img", ".png");
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        api("apply-company", "token", token, "name", "曲江装饰", "city", "西安市", "company_type", "1",
                "avatar", img, "licence", img);
    }

    @Test
    public void tabFollowsTheAccountFromUserToApprovedCompany() throws IOException {
        // This account already holds a master certification, so the business tab shows the master
        // hint and hides its certification button.
        loginAs("13900000001");
        Activity tab = businessTab();
        assertEquals("你已认证师傅", shown(tab, R.id.tvHint));
        assertEquals(View.GONE, tab.findViewById(R.id.btCertification).getVisibility());

        // A newly registered account has no company, so the empty view is visible. Putting its
        // token under "token" in SPUtils makes the app act as this account.
        register("13811110001");
        String token = server.login("13811110001");
        SPUtils.getInstance().put("token", token);
        tab = businessTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rlEmpty).getVisibility());
        click(tab, R.id.btCertification);
        assertEquals(BusinessCertificationActivity.class, next().getClass());

        // The application goes straight to the server, so the tab sees it only after main is
        // paused, resumed and run.
        applyCompany(token);
        main.pause().resume();
        run();
        assertEquals("点击充值后开始审核", shown(tab, R.id.tvHint));
        assertEquals(View.GONE, tab.findViewById(R.id.btCertification).getVisibility());
        click(tab, R.id.tvHint);
        Activity fee = next();
        assertEquals(PaymentCertificationActivity.class, fee.getClass());
        // The company flow hands code 1 to the fee screen; the master tab's flow in
        // MasterFragmentTest hands it 2.
        assertEquals(1, fee.getIntent().getIntExtra("code", 0));

        // create-buy with id "7" returns a prepay id. The notify call for that id must come before
        // the resume for the hint to change to the under-review text.
        String prepay = api("create-buy", "token", token, "id", "7").getAsJsonObject("data").get("prepayid").getAsString();
        api("notify", "prepay_id", prepay);
        main.pause().resume();
        run();
        assertEquals("审核中，审核需要2-3工作日", shown(tab, R.id.tvHint));

        // Once the account is approved the empty view is gone and the name sent by applyCompany is
        // shown.
        server.approve("13811110001");
        main.pause().resume();
        run();
        assertEquals(View.GONE, tab.findViewById(R.id.rlEmpty).getVisibility());
        assertEquals("曲江装饰", shown(tab, R.id.tvCompanyName));
    }

    @Test
    public void withoutNetworkTheTabShowsRetryAndItsTapLoadsAgain() {
        loginAs("13700000001");
        // The connected NetworkInfo is saved before it is cleared so that it can be put back
        // later. The shadow reports no active network until then.
        ShadowConnectivityManager net = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo connected = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        Activity tab = businessTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llNoNet).getVisibility());
        assertEquals("请检查网络", toast());

        net.setActiveNetworkInfo(connected);
        // With the network restored, a tap on the no-network view loads the tab again, and the
        // company page of this account appears.
        click(tab, R.id.llNoNet);
        assertEquals(View.GONE, tab.findViewById(R.id.llNoNet).getVisibility());
        assertEquals("西安美家装饰", shown(tab, R.id.tvCompanyName));

        // A stopped server, with the network still present, also brings back the no-network view
        // after the next resume.
        server.stop();
        main.pause().resume();
        run();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llNoNet).getVisibility());
    }

    @Test
    public void leavingBeforeTheAccountArrivesIsQuiet() {
        loginAs("13900000001");
        closeMainBeforeTheTabIsAnswered(R.id.ll_business);
    }

    /** True once Glide has put a loaded image (fading in, or from its cache) into the view. */
    private static boolean loadedImage(Activity a, int id) {
        // Glide finishes off the main thread, so the check runs up to five times with run() in
        // between. If the drawable is still null or a plain drawable after five runs, the result
        // is false.
        for (int i = 0; i < 5; i++) {
            Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
            if (d instanceof TransitionDrawable || d instanceof GlideDrawable) return true;
            run();
        }
        return false;
    }

    /** The views under root, root first. */
    private static List<View> views(View root) {
        // Breadth-first, so root comes first and each level follows the one above it. The index
        // loop re-reads size() on every pass, so it reaches children appended during the loop,
        // which a for-each over the list would reject.
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) all.get(i);
                for (int j = 0; j < g.getChildCount(); j++) all.add(g.getChildAt(j));
            }
        }
        return all;
    }

    /** Taps the button or list entry with this text in the dialog shown last. */
    public static void tap(String text) {
        // The first TextView in breadth-first order whose whole text equals the argument wins.
        for (View v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                // A row inside a ListView goes through performItemClick with its position and id,
                // so the list's item listener gets the tap instead of the row's own click.
                if (v.getParent() instanceof ListView) {
                    ListView list = (ListView) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else {
                    v.performClick();
                }
                run();
                return;
            }
        }
        // If nothing in the dialog matches, the test fails and the message names the text that was
        // searched for.
        throw new AssertionError("no " + text + " in the dialog");
    }

    /** Turns the wheels of the picker shown last to these texts and confirms. */
    public static void wheels(String... texts) {
        // Texts are matched to NumberPickers in the order views() reaches them. Extra wheels keep
        // their values and extra texts are ignored.
        int i = 0;
        for (View v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (v instanceof NumberPicker && i < texts.length) {
                NumberPicker wheel = (NumberPicker) v;
                // The index of the text among the wheel's displayed values becomes its value,
                // which assumes values start at 0. A text that is not on the wheel gives indexOf
                // -1.
                wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(texts[i++]));
            }
        }
        tap("确定");
    }

    /** A photo in the device's Pictures folder: 600x400 of noise, so well over Luban's 100 KB. */
    public static File photo(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        // Seeding with the name's hash makes a given name produce the same pixels on every run.
        // Noise hardly compresses, and 600×400 pixels × 3 bytes is 720,000 raw bytes, far above
        // 100 KB.
        Random random = new Random(name.hashCode());
        for (int x = 0; x < 600; x++) for (int y = 0; y < 400; y++) image.setRGB(x, y, random.nextInt());
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void approvedCompanyShowsItsPageAndItsRowsOpenItsScreensOnce() {
        loginAs("13700000001");
        Activity tab = businessTab();
        // The whole page is compared as one string, so any missing, extra or reordered text fails
        // the test.
        assertEquals("[西安美家装饰, 装饰公司, 100, 金币, 修改资料, ›, 发布管理, ›, 13700000001, ›, 客户订单, ›, 退出登录, ›]",
                AppHost.visibleTexts(tab.findViewById(R.id.sv_content)).toString());
        assertTrue(loadedImage(tab, R.id.ivAvatar));

        tab.findViewById(R.id.itemOne).performClick();
        assertEquals(ModifyCompanyDataActivity.class, next().getClass());
        tab.findViewById(R.id.itemTwo).performClick();
        assertEquals(PublishMangerActivity.class, next().getClass());
        // After itemTwo a second next() finds nothing, so that one tap started exactly one screen.
        assertNull(next());
        tab.findViewById(R.id.itemFour).performClick();
        assertEquals(CompanyOrderListActivity.class, next().getClass());
    }

    @Test
    public void modifiedImagesAndDescriptionReachTheServerAndShowOnTheNextVisit() throws IOException {
        photo("shop.png");
        loginAs("13700000001");
        Activity tab = businessTab();
        tab.findViewById(R.id.itemOne).performClick();
        // The started intent is built here by hand so that the test keeps a controller and can
        // later close this screen with pause, stop and destroy.
        ActivityController<ModifyCompanyDataActivity> modifying = Robolectric.buildActivity(
                ModifyCompanyDataActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Activity modify = modifying.get();
        run();
        assertEquals("全包半包，免费上门量房设计", shown(modify, R.id.etContent));
        assertTrue(loadedImage(modify, R.id.comImg1));
        // This company starts with no third picture. The picked shop.png fills that slot, and the
        // server then holds three images.
        assertNull(((ImageView) modify.findViewById(R.id.comImg3)).getDrawable());

        type(modify, R.id.etContent, "新店开业，设计免费");
        click(modify, R.id.comImg3);
        // shop.png was written by photo before the login, so the picker lists it by that file
        // name.
        tap("shop.png");
        click(modify, R.id.btSubmit);
        Map<?, ?> company = (Map<?, ?>) server.account("13700000001").get("company");
        assertEquals("新店开业，设计免费", company.get("description"));
        assertEquals(3, ((List<?>) company.get("imgs")).size());

        // The edit screen is closed and main is resumed before itemOne is tapped again, so the
        // reopened screen loads from the server.
        modifying.pause().stop().destroy();
        main.pause().resume();
        run();
        tab.findViewById(R.id.itemOne).performClick();
        Activity again = next();
        run();
        assertEquals("新店开业，设计免费", shown(again, R.id.etContent));
        assertTrue(loadedImage(again, R.id.comImg3));
        // Saving the text alone keeps the pictures: the one picked before was forgotten when the screen closed.
        Object imgs = ((Map<?, ?>) server.account("13700000001").get("company")).get("imgs");
        click(again, R.id.btSubmit);
        assertEquals(imgs, ((Map<?, ?>) server.account("13700000001").get("company")).get("imgs"));
    }

    @Test
    public void myProductsListWhatTheCompanyPublishesOrTheEmptyOrErrorView() throws IOException {
        photo("tiles.png");
        loginAs("13700000001");
        Activity tab = businessTab();
        tab.findViewById(R.id.itemTwo).performClick();
        Activity list = next();
        run();
        // Before anything is published the list shows only its title and its empty text.
        assertEquals(Arrays.asList("发布管理", "暂无数据"), AppHost.visibleTexts(list.getWindow().getDecorView()));

        // Nothing in the app opens the publish form: started as a caller would, with name and phone.
        Intent intent = new Intent(app, CommodityPublishActivity.class).putExtra("name", "西安美家装饰")
                .putExtra("tel", "13700000001");
        ActivityController<CommodityPublishActivity> publishing =
                Robolectric.buildActivity(CommodityPublishActivity.class, intent).setup();
        Activity publish = publishing.get();
        click(publish, R.id.etProductType);
        wheels("瓷砖");
        click(publish, R.id.etProductAddress);
        wheels("陕西省", "宝鸡市");
        // The province and city picked on the two wheels are shown joined with no separator.
        assertEquals("陕西省宝鸡市", shown(publish, R.id.etProductAddress));
        click(publish, R.id.ivGoods);
        tap("tiles.png");
        type(publish, R.id.etProductName, "仿古砖");
        type(publish, R.id.etPrice, "88");
        type(publish, R.id.etContent, "600x600 哑光");
        click(publish, R.id.btSubmit);
        run();
        // A successful publish finishes the form.
        assertTrue(publish.isFinishing());
        publishing.pause().stop().destroy();
        // A fresh form with no picture picked refuses to submit and shows the upload-a-picture
        // toast.
        click(Robolectric.buildActivity(CommodityPublishActivity.class, intent).setup().get(), R.id.btSubmit);
        assertEquals("请上传商品图片", toast());

        tab.findViewById(R.id.itemTwo).performClick();
        list = next();
        run();
        List<String> texts = AppHost.visibleTexts(list.getWindow().getDecorView());
        // containsAll lets the card carry other texts as well. On failure the message prints every
        // visible text.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("600x600 哑光", "￥88")));

        // The server refuses the token "expired", so the list shows its load-failure text instead
        // of the product.
        SPUtils.getInstance().put("token", "expired");
        tab.findViewById(R.id.itemTwo).performClick();
        list = next();
        run();
        assertEquals(Arrays.asList("发布管理", "加载失败"), AppHost.visibleTexts(list.getWindow().getDecorView()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void productWhosePictureCannotBeReadAnymoreFailsWithAMessage() throws IOException {
        photo("tiles.png");
        Activity publish = Robolectric.buildActivity(CommodityPublishActivity.class, new Intent()
                .putExtra("name", "西安美家装饰").putExtra("tel", "13700000001")).setup().get();
        click(publish, R.id.ivGoods);
        tap("tiles.png");
        type(publish, R.id.etProductName, "仿古砖");
        type(publish, R.id.etPrice, "88");
        type(publish, R.id.etContent, "600x600 哑光");
        // The picked picture is damaged before the publish.
        Files.write(new File(SPUtils.getInstance().getString("ivGoods")).toPath(), new byte[200 * 1024]);
        click(publish, R.id.btSubmit);
        run();
        assertEquals("发布失败", toast());
    }

    @Test
    public void companyOrdersListWhoAskedForTheCompanyOrTheEmptyView() throws IOException {
        loginAs("13700000001");
        Activity tab = businessTab();
        tab.findViewById(R.id.itemFour).performClick();
        Activity orders = next();
        run();
        assertEquals(Arrays.asList("我的订单", "暂无数据"), AppHost.visibleTexts(orders.getWindow().getDecorView()));

        // A user asks this company for a free measure (the decoration company list's request).
        register("13811110002");
        String token = server.login("13811110002");
        SPUtils.getInstance().put("token", token);
        // company_id comes from the server's record of the company account, so the request reaches
        // that company's order list.
        api("create-news-find-company1", "token", token, "name", "王女士", "tel", "13811110002", "area", "雁塔区",
                "company_id", server.account("13700000001").get("id"));
        // Logging back in as the company makes the reopened order list load for the company and
        // not for the requesting user.
        loginAs("13700000001");
        tab.findViewById(R.id.itemFour).performClick();
        orders = next();
        run();
        List<String> texts = AppHost.visibleTexts(orders.getWindow().getDecorView());
        // The first row shows the requester's name and then the phone, right after the list title.
        assertEquals(Arrays.asList("我的订单", "王女士", "13811110002"), texts.subList(0, 3));
        orders.findViewById(R.id.tvCall).performClick();
        // The call button starts a dial intent, not a call, with a tel: URI for the requester's
        // number.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13811110002", dial.getDataString());
    }
}
