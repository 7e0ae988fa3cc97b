/*
 * Fills the master certification form through its pickers, text fields and photo choosers, submits
 * it, then reads the stored account from the test server to check how each field was sent. A
 * @Before step registers and logs in a fresh user and writes an 8×8 PNG into the public pictures
 * folder, so the photo chooser has an image to return. The pick, tap, textOf, refusal and
 * dialogTexts helpers come from PublishMasterActivityTest; the local photo and tick helpers drive
 * the image chooser and the multiple-choice district dialog. The tests cover the path to the fee
 * screen, each refusal in its fixed order, and four prices sent as JSON, shown on the approved
 * master's tab and listed by district.
 */
package com.talrira.meigongmeijiang.activity.master;

import static com.talrira.meigongmeijiang.activity.common.PublishMasterActivityTest.dialogTexts;
import static com.talrira.meigongmeijiang.activity.common.PublishMasterActivityTest.pick;
import static com.talrira.meigongmeijiang.activity.common.PublishMasterActivityTest.refusal;
import static com.talrira.meigongmeijiang.activity.common.PublishMasterActivityTest.tap;
import static com.talrira.meigongmeijiang.activity.common.PublishMasterActivityTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;

import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.meigongmeijiang.activity.common.PaymentCertificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The master certification form, sent to apply-master, then the fee screen. */
public class MasterCertificationActivityTest extends AppTest {

    private static final String USER = "13800000031";

    @Before
    public void newUserWithAPhoto() throws IOException {
        register(USER);
        loginAs(USER);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs is needed because the pictures folder need not exist in the test file system, and
        // the PNG write below would fail without it.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theFormReachesApplyMasterAndThenTheFeeScreen() {
        Activity a = Robolectric.buildActivity(MasterCertificationActivity.class).setup().get();
        type(a, R.id.etMasterName, "周师傅");
        type(a, R.id.etMasterID, "610100199001010011");
        type(a, R.id.etMasterPhone, USER);
        click(a, R.id.etCity);
        // pick(5) takes the sixth entry of the city picker; the combined assertion below shows the
        // texts each picker wrote.
        pick(5);
        click(a, R.id.etRange);
        // The second and third districts of that city are ticked, and etRange shows them joined
        // with a comma.
        tick(1, 2);
        click(a, R.id.etType);
        // pick(0, 4) sets two wheel positions, category then sub-type, and the sub-type lands in
        // etTypeSon.
        pick(0, 4);
        click(a, R.id.etWorkYears);
        pick(4);
        click(a, R.id.etSafe);
        pick(1);
        assertEquals("延安市|宝塔区,延长县|装修师傅|木工|8|未购买保险", textOf(a, R.id.etCity) + "|"
                + textOf(a, R.id.etRange) + "|" + textOf(a, R.id.etType) + "|" + textOf(a, R.id.etTypeSon) + "|"
                + textOf(a, R.id.etWorkYears) + "|" + textOf(a, R.id.etSafe));
        type(a, R.id.etContent, "十年木工");
        type(a, R.id.etPriceKey, "日工");
        type(a, R.id.etPrice, "300");
        type(a, R.id.etPriceKey1, "包工");
        // Five image slots get a picture, covering the avatar, both ID sides, one skill image and
        // one work image.
        for (int id : new int[]{R.id.ivAvatar, R.id.ivIdFront, R.id.ivIdSide, R.id.ivSkillFront, R.id.ivWorkImg2}) {
            photo(a, id);
        }
        // The form reaches apply-master on this tap; the dialog that follows asks the user to
        // recharge before the application is reviewed.
        click(a, R.id.btSubmit);
        assertTrue(dialogTexts().contains("您的信息已提交成功。现在需要充值金币后才给予审核，确定充值吗？"));
        Map<String, Object> account = server.account(USER);
        // After the submit the account's type is 2 with approve and approve_gold at 0; in the
        // refusal test the type stays 1.
        assertEquals("2|0|0|周师傅", account.get("type") + "|" + account.get("approve") + "|"
                + account.get("approve_gold") + "|" + account.get("name"));
        @SuppressWarnings("unchecked")
        Map<String, Object> m = (Map<String, Object>) account.get("master");
        // The province is stored though only a city was picked. The price list holds just the one
        // complete pair, because etPriceKey1 has a key but no price.
        assertEquals("陕西省|延安市|宝塔区,延长县|1|木工|8|1|十年木工|[{\"priceKey\":\"日工\",\"price\":\"300\"}]",
                m.get("province") + "|" + m.get("city") + "|" + m.get("county") + "|" + m.get("master_type") + "|"
                        + m.get("category") + "|" + m.get("work_age") + "|" + m.get("ins") + "|"
                        + m.get("description") + "|" + m.get("price"));
        // id_img is halved because the front and side ID pictures share one list, so its two
        // entries count as 1; each other list holds one picture.
        assertEquals("1|1|1|1", ((List<?>) account.get("avatar")).size() + "|" + ((List<?>) m.get("id_img")).size() / 2
                + "|" + ((List<?>) m.get("skill_img")).size() + "|" + ((List<?>) m.get("work_img")).size());
        tap("确定");
        Activity fee = next();
        assertEquals(PaymentCertificationActivity.class, fee.getClass());
        assertEquals(2, fee.getIntent().getIntExtra("code", 0));
        // Confirming opens the fee screen with code 2 and finishes the form.
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingFieldsPricesAndImagesAreRefused() {
        Activity a = Robolectric.buildActivity(MasterCertificationActivity.class).setup().get();
        int[] required = {R.id.etMasterName, R.id.etMasterID, R.id.etMasterPhone, R.id.etCity, R.id.etRange,
                R.id.etType, R.id.etWorkYears, R.id.etContent, R.id.etSafe};
        // Every required field starts as "1" so that each round below empties just one field.
        for (int id : required) type(a, id, "1");
        for (int id : required) {
            type(a, id, "");
            // Any one empty required field gives the same generic refusal, and the field is
            // refilled before the next round.
            assertEquals("请完善您的信息", refusal(a, R.id.btSubmit));
            type(a, id, "1");
        }
        // Once all fields are filled, the refusals come in a fixed order: price first, then
        // avatar, then ID card, and each fix moves on to the next message.
        assertEquals("请填写散工价格", refusal(a, R.id.btSubmit));
        type(a, R.id.etPriceKey, "日工");
        type(a, R.id.etPrice, "300");
        assertEquals("请上传头像", refusal(a, R.id.btSubmit));
        photo(a, R.id.ivAvatar);
        photo(a, R.id.ivIdFront);
        // One ID side is not enough; with only the front chosen, the ID refusal still shows.
        assertEquals("请上传身份证", refusal(a, R.id.btSubmit));
        // No refused submit reaches the server, so the account keeps type 1.
        assertEquals("1", server.account(USER).get("type"));
    }

    @Test
    public void fourPricesGoAsJsonInScreenOrderAndComeBackOnTheTab() {
        Activity a = Robolectric.buildActivity(MasterCertificationActivity.class).setup().get();
        String[] fields = {"周师傅", "610100199001010011", USER, "西安市", "雁塔区,长安区", "装修师傅", "8", "木工", "已购买保险",
                "日工", "300", "包工", "面议", "半天", "150", "夜班", "400"};
        int[] ids = {R.id.etMasterName, R.id.etMasterID, R.id.etMasterPhone, R.id.etCity, R.id.etRange, R.id.etType,
                R.id.etWorkYears, R.id.etContent, R.id.etSafe, R.id.etPriceKey, R.id.etPrice, R.id.etPriceKey1,
                R.id.etPrice1, R.id.etPriceKey2, R.id.etPrice2, R.id.etPriceKey3, R.id.etPrice3};
        // Picker fields are typed into directly here, so their values need not come from the
        // pickers' lists.
        for (int i = 0; i < ids.length; i++) type(a, ids[i], fields[i]);
        for (int id : new int[]{R.id.ivAvatar, R.id.ivIdFront, R.id.ivIdSide}) photo(a, id);
        click(a, R.id.btSubmit);
        @SuppressWarnings("unchecked")
        Map<String, Object> m = (Map<String, Object>) server.account(USER).get("master");
        // The four key/price pairs go out as a JSON array in screen order, including a price that
        // is not a number.
        assertEquals("[{\"priceKey\":\"日工\",\"price\":\"300\"},{\"priceKey\":\"包工\",\"price\":\"面议\"},"
                + "{\"priceKey\":\"半天\",\"price\":\"150\"},{\"priceKey\":\"夜班\",\"price\":\"400\"}]",
                m.get("price"));

        server.approve(USER);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run();
        click(main, R.id.ll_smith);
        List<String> texts = AppHost.visibleTexts(main.findViewById(R.id.rl_content));
        // Once approved, the master's tab on the main screen lists the same pairs between the
        // price heading and the publish button, in the same order.
        assertEquals(Arrays.asList("散工价格", "日工", "300", "包工", "面议", "半天", "150", "夜班", "400", "发布溢工"),
                texts.subList(texts.indexOf("散工价格"), texts.indexOf("发布溢工") + 1));

        // Listed under each of its districts.
        MasterListsTest.reset();
        // The master entered two districts, and picking the second one still puts the master
        // first.
        Activity list = MasterListsTest.open(DecorationMasterActivity.class);
        MasterListsTest.pick(list, 0, "西安市", "长安区");
        assertEquals("周师傅", MasterListsTest.rows(list).get(0));
    }

    /** Picks the device's photo for the image view through the gallery stand-in. */
    private static void photo(Activity a, int id) {
        // The click opens the chooser dialog, and its first item returns the picture written in
        // @Before.
        a.findViewById(id).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // run() lets the chosen image reach the screen before the next slot is tapped.
        run();
    }

    /** Ticks rows of the latest multiple-choice list and confirms. */
    private static void tick(int... rows) {
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row index is passed as both position and id, which toggles that row's check.
        for (int r : rows) list.performItemClick(null, r, r);
        // Confirming writes the checked rows into the field.
        tap("确定");
    }
}
