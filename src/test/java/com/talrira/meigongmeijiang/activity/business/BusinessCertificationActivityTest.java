package com.talrira.meigongmeijiang.activity.business;

import static com.talrira.meigongmeijiang.fragment.BusinessFragmentTest.photo;
import static com.talrira.meigongmeijiang.fragment.BusinessFragmentTest.tap;
import static com.talrira.meigongmeijiang.fragment.BusinessFragmentTest.wheels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.common.PaymentCertificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Fills in the company certification form on a freshly registered account, using the gallery and
 * wheel helpers from BusinessFragmentTest. One test checks a successful submission and the other
 * checks each refusal toast in the order the form checks them. The shared form field lets
 * refused() press confirm on whichever form the current test built.
 */
public class BusinessCertificationActivityTest extends AppTest {

    private Activity form;

    @Test
    public void formWithGalleryImagesReachesApplyCompanyThenTheFeeScreen() throws IOException {
        File licence = photo("licence.png");
        photo("logo.png");
        // A fresh account is registered so its server record starts as a plain account of type
        // "1".
        register("13811110003");
        loginAs("13811110003");
        form = Robolectric.buildActivity(BusinessCertificationActivity.class).setup().get();
        type(form, R.id.etBusinessName, "曲江装饰");
        type(form, R.id.etBusinessPhone, "13811110003");
        click(form, R.id.rbBuildCom);
        type(form, R.id.etComSize, "30人");
        click(form, R.id.etServiceCity);
        wheels("延安市");
        click(form, R.id.etServiceRange);
        tap("宝塔区");
        tap("延长县");
        tap("确定");
        assertEquals("宝塔区,延长县", text(form.getWindow().getDecorView(), R.id.etServiceRange));
        type(form, R.id.etStyle, "框架");
        type(form, R.id.etContent, "自建房施工");
        click(form, R.id.ivLicence);
        tap("licence.png");
        click(form, R.id.ivComLogo);
        tap("logo.png");
        // The preference keyed by the view's name holds the path of the picked licence after
        // compression. It must sit in the cache's luban folder and be smaller than the gallery
        // file.
        File compressed = new File(SPUtils.getInstance().getString("ivLicence"));
        assertEquals(new File(form.getCacheDir(), "luban"), compressed.getParentFile());
        assertTrue(compressed.length() < licence.length());

        click(form, R.id.cb_check);
        click(form, R.id.bt_confirm);
        // Joining the four account fields into one string lets a single assertion show them all:
        // type 3, approve 0, approve_gold 0 and the typed name.
        Map<String, Object> account = server.account("13811110003");
        assertEquals("3 0 0 曲江装饰", account.get("type") + " " + account.get("approve") + " "
                + account.get("approve_gold") + " " + account.get("name"));
        Map<?, ?> company = (Map<?, ?>) account.get("company");
        // Company type 2 comes from the build-company radio button, and county holds the picked
        // districts joined by a comma in pick order.
        assertEquals("2 延安市 宝塔区,延长县", company.get("company_type") + " " + company.get("city") + " "
                + company.get("county"));
        assertEquals(1, ((List<?>) company.get("licence_url")).size());
        assertEquals(1, ((List<?>) account.get("avatar")).size());

        // Confirming the dialog after submission must open the fee screen with code 1 and finish
        // the form.
        tap("确定");
        Activity fee = next();
        assertEquals(PaymentCertificationActivity.class, fee.getClass());
        assertEquals(1, fee.getIntent().getIntExtra("code", 0));
        assertTrue(form.isFinishing());
    }

    private void refused(String toast) {
        click(form, R.id.bt_confirm);
        assertEquals(toast, toast());
    }

    @Test
    public void missingFieldsAndImagesAreRefusedInOrder() throws IOException {
        photo("licence.png");
        register("13811110004");
        loginAs("13811110004");
        // A logo picked on an earlier visit is not kept.
        ActivityController<BusinessCertificationActivity> earlier =
                Robolectric.buildActivity(BusinessCertificationActivity.class).setup();
        click(earlier.get(), R.id.ivComLogo);
        tap("licence.png");
        earlier.pause().stop().destroy();
        form = Robolectric.buildActivity(BusinessCertificationActivity.class).setup().get();
        // Picking a service area before a city is refused with a toast instead of opening a list.
        click(form, R.id.etServiceRange);
        assertEquals("请选择城市", toast());
        refused("请完善您的信息");
        type(form, R.id.etBusinessName, "曲江装饰");
        refused("请输入电话");
        type(form, R.id.etBusinessPhone, "1381111");
        refused("手机号格式不正确");
        type(form, R.id.etBusinessPhone, "13811110004");
        refused("请选择分类");
        click(form, R.id.rbMaterials);
        refused("请输入公司规模");
        type(form, R.id.etComSize, "30人");
        refused("请选择服务城市");
        click(form, R.id.etServiceCity);
        wheels("西安市");
        refused("请选择服务区域");
        click(form, R.id.etServiceRange);
        // Six entries are one over the limit of five, so confirming is refused with a toast; the
        // next pick of a single district is accepted.
        for (String entry : new String[]{"全市", "新城区", "碑林区", "莲湖区", "灞桥区", "未央区", "确定"}) tap(entry);
        assertEquals("你只能选择5项", toast());
        click(form, R.id.etServiceRange);
        tap("新城区");
        tap("确定");
        refused("请输入专长风格");
        type(form, R.id.etStyle, "框架");
        refused("请输入简介");
        type(form, R.id.etContent, "自建房施工");
        refused("请上传公司logo");
        click(form, R.id.ivComLogo);
        tap("licence.png");
        refused("请上传营业执照");
        click(form, R.id.ivLicence);
        tap("licence.png");
        refused("请阅读并同意协议");
        // Every attempt was refused, so the account is still type 1.
        assertEquals("1", server.account("13811110004").get("type"));
    }
}
