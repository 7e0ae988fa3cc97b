/*
 * Drives the decoration-company, build-company and bargain-shop list screens and the
 * company-detail screen under Robolectric. It reuses the static list helpers of MasterListsTest
 * (open, pick, rows, tap, tapRow, textOf, confirm), so every screen is opened, filtered and tapped
 * the same way. Each test first checks what the screen shows. It then checks the effect on the
 * backend by calling api with a token from server.login, so a UI action and the record it leaves
 * are verified together. Those helpers keep static state, so reset must run before each test.
 */
package com.talrira.meigongmeijiang.activity.company;

import static com.talrira.meigongmeijiang.activity.master.MasterListsTest.confirm;
import static com.talrira.meigongmeijiang.activity.master.MasterListsTest.open;
import static com.talrira.meigongmeijiang.activity.master.MasterListsTest.pick;
import static com.talrira.meigongmeijiang.activity.master.MasterListsTest.rows;
import static com.talrira.meigongmeijiang.activity.master.MasterListsTest.tap;
import static com.talrira.meigongmeijiang.activity.master.MasterListsTest.tapRow;
import static com.talrira.meigongmeijiang.activity.master.MasterListsTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.common.RechargeActivity;
import com.talrira.meigongmeijiang.activity.master.MasterListsTest;
import com.talrira.meigongmeijiang.domain.CompanyInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/** The company lists, the free-measure request, the shop details and the company details. */
public class CompanyListsTest extends AppTest {

    @Before
    public void fresh() {
        // Without this, open would tear down a screen left by the previous test, and a filter
        // picked there would still sit in FilterUrl and narrow this test's first list.
        MasterListsTest.reset();
    }

    @Test
    public void decorationCompaniesFilterFreeMeasureAndRow() throws IOException {
        loginAs("13900000003");
        // The check at the end of the form section looks for this number in the company's records,
        // so the stored tel matches the login.
        SPUtils.getInstance().put("tel", "13900000003");
        Activity a = open(DecorationCompanyActivity.class);
        assertTrue(rows(a).containsAll(Arrays.asList("西安美家装饰", "全包半包，免费上门量房设计", "西安市雁塔区", "长安居装饰", "申请免费量房")));
        // Column 0 is the city menu: the first text is picked in its left list and the second in
        // the right list, which leaves one company in the list.
        pick(a, 0, "西安市", "长安区");
        assertEquals("[长安居装饰, 老房翻新、局部改造, 西安市长安区, 浏览, 0, 申请免费量房]", rows(a).toString());

        // Tapping the button opens the request form as the latest dialog, and the same dialog is
        // reused for both publish attempts.
        tap(a.findViewById(R.id.recyclerView), "申请免费量房");
        Dialog form = ShadowDialog.getLatestDialog();
        // Publishing before any field is filled must be refused with a toast and must not close
        // the form.
        form.findViewById(R.id.btPublish).performClick();
        assertEquals("请完善您的信息", toast());
        ((TextView) form.findViewById(R.id.etDetailAddress)).setText("西安市长安区韦曲街道1号");
        ((TextView) form.findViewById(R.id.etSquare)).setText("120");
        ((TextView) form.findViewById(R.id.etApartmentLayout)).setText("三室两厅");
        ((TextView) form.findViewById(R.id.etPreCost)).setText("15万");
        form.findViewById(R.id.btPublish).performClick();
        // The request goes through the backend, so run() comes before the success toast and the
        // closed form are checked.
        run();
        assertEquals("申请成功，请保持电话畅通。", toast());
        assertFalse(form.isShowing());
        // The filtered company's own account is read back: its get-view-me-member data must
        // include the applicant's tel, which ties the request to that company.
        String views = api("get-view-me-member", "token", server.login("13700000002")).toString();
        assertTrue(views, views.contains("\"tel\":\"13900000003\""));

        tapRow(a, 0);
        Activity detail = next();
        // A decoration-company row opens the bargain-shop detail screen, and on it the call bar is
        // hidden.
        assertTrue(detail instanceof BargainShopDetailActivity);
        assertEquals("长安居装饰", textOf(detail, R.id.tvComName));
        assertEquals(View.GONE, detail.findViewById(R.id.llCall).getVisibility());
    }

    @Test
    public void buildCompaniesAndBargainShopFilterAndOpenDetails() throws IOException {
        loginAs("13900000003");
        Activity a = open(BuildCompanyActivity.class);
        assertTrue(rows(a).containsAll(Arrays.asList("秦川建筑工程", "渭水建设", "立即联系")));
        // Picking the whole-city entry of another city keeps only that city's companies, so the
        // first company drops out.
        pick(a, 0, "咸阳市", "全市");
        assertEquals("渭水建设", rows(a).get(0));
        assertFalse(rows(a).contains("秦川建筑工程"));
        tap(a.findViewById(R.id.recyclerView), "立即联系");
        // The list's contact button starts a tel: intent with the company's number without any
        // confirm dialog, unlike the detail screen below.
        assertEquals("tel:13700000004", shadowOf(app).getNextStartedActivity().getData().toString());

        tapRow(a, 0);
        Activity detail = next();
        assertEquals("渭水建设", textOf(detail, R.id.tvComName));
        assertEquals("市政与房建施工", textOf(detail, R.id.tvActivityDes));
        assertEquals("陕西省咸阳市", textOf(detail, R.id.tvAddress));
        assertEquals("咸阳市渭城区", textOf(detail, R.id.tvRange));
        click(detail, R.id.llCall);
        // On the detail screen the call bar asks for confirmation, and confirming records the
        // contact on the company's account, checked next through its view list.
        confirm("联系成功，稍后商家会与您取得联系，请您保持电话畅通。");
        String contacts = api("get-view-me-member", "token", server.login("13700000004")).toString();
        assertTrue(contacts, contacts.contains("\"tel\":\"13900000003\""));

        // open destroys the build-company screen before building the shop list.
        a = open(BargainShopActivity.class);
        assertEquals("陕建建材城", rows(a).get(0));
        // Column 1 holds a single category list; a category with no shops leaves the empty view as
        // the only text.
        pick(a, 1, "油漆");
        assertEquals("[暂无数据]", rows(a).toString());
        pick(a, 1, "瓷砖");
        assertEquals("陕建建材城", rows(a).get(0));
        // Picking a district after the category still leaves the shop listed.
        pick(a, 0, "西安市", "莲湖区");
        assertEquals("陕建建材城", rows(a).get(0));
        tapRow(a, 0);
        assertEquals("瓷砖、地板一站式选购，厂家直供", textOf(next(), R.id.tvActivityDes));
    }

    @Test
    public void companyDetailsShowTheCompanyAndOpenRecharge() throws IOException {
        // The screen reads a CompanyInfo from the companyInfo extra, so member 9's record is
        // parsed with Gson and passed in.
        CompanyInfo info = new Gson().fromJson(api("get-member-info", "member_id", "9").get("data"), CompanyInfo.class);
        Intent intent = new Intent(app, CompanyDetailActivity.class).putExtra("companyInfo", info);
        Activity a = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
        assertEquals("50人", textOf(a, R.id.tvComSize));
        assertEquals("现代简约,北欧", textOf(a, R.id.tvStyle));
        assertEquals("西安美家装饰", textOf(a, R.id.tvComName));
        assertEquals("装饰公司", textOf(a, R.id.tvBusinessRange));
        ViewGroup banner = a.findViewById(R.id.banner);
        assertEquals(2, ((ViewGroup) banner.getChildAt(0)).getChildCount());
        click(a, R.id.llRecharge);
        // nextStartedActivity pops the recharge intent that the tap started.
        assertEquals(RechargeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Whether Glide has put a loaded picture (fading in, or from its cache) into the first row. */
    private static boolean pictureInFirstRow(Activity a) {
        View row = ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0);
        Drawable d = ((ImageView) row.findViewById(R.id.ivHead)).getDrawable();
        // Any other drawable, including null or a placeholder, counts as no picture.
        return d instanceof TransitionDrawable || d instanceof GlideDrawable;
    }

    @Test
    public void aCompanyWithoutPicturesShowsNoneInARowThatShowedAnother() throws IOException {
        // The same empty temporary file is uploaded as both avatar and licence, so the new company
        // has no real picture.
        File logo = File.createTempFile("logo", ".png");
        // Type 1 is listed on the decoration-company screen and type 3 on the bargain-shop screen,
        // as the open call below chooses.
        for (String type : new String[]{"1", "3"}) {
            // The last digit is the type, giving each pass its own account.
            String phone = "1381111200" + type;
            register(phone);
            api("apply-company", "token", server.login(phone), "name", "咸阳新店", "city", "咸阳市",
                    "company_type", type, "avatar", logo, "licence", logo);
            server.approve(phone);
            Activity a = open(type.equals("1") ? DecorationCompanyActivity.class : BargainShopActivity.class);
            // Glide loads asynchronously, so run() is repeated up to five times until the first
            // row holds a picture; the assertion after it fails if none arrives.
            for (int i = 0; i < 5 && !pictureInFirstRow(a); i++) run();
            assertTrue(pictureInFirstRow(a));
            pick(a, 0, "咸阳市", "全市");
            assertEquals("咸阳新店", rows(a).get(0));
            // The recycled first row now holds the new company, whose logo is the empty file, and
            // must not keep the picture of the row shown before.
            assertFalse(pictureInFirstRow(a));
        }
        // Deleted only after both passes, because each upload reads this file.
        logo.delete();
    }

    @Test
    public void failedCompanyLoadShowsErrorViewWhoseTapRetries() {
        // With the server down, the first load fails and the list shows only the error view.
        server.stop();
        Activity a = open(BargainShopActivity.class);
        assertEquals("[加载失败，点击重试]", rows(a).toString());
        // The new server is stored back in the field so that later calls and the base class use
        // the running one.
        server = AppHost.startServer();
        tap(a.findViewById(R.id.recyclerView), "加载失败，点击重试");
        assertEquals("陕建建材城", rows(a).get(0));
    }
}
