/*
 * Exercises screens reached from the user center: personal data with avatar, nickname and
 * work-area edits, the publish and gold histories, the join-us and craft-class pages, and help
 * pages with their dial buttons. Edits happen on child screens whose results are handed back by
 * returnTo, so the parent's refresh can be checked against the test server. texts and buttons walk
 * a decor view for visible strings or Button views.
 */
package com.talrira.meigongmeijiang.activity.common;

import static com.talrira.meigongmeijiang.fragment.UserCenterFragmentTest.dialogTexts;
import static com.talrira.meigongmeijiang.fragment.UserCenterFragmentTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.meigongmeijiang.activity.master.CraftsmanClassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Native graphics lets the decoded avatar keep real pixels, so its colour can be read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserScreensTest extends AppTest {

    private static List<String> texts(Activity activity) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Hands the result of the screen opened by started back to the one that opened it. */
    private void returnTo(Activity to, Activity from, Intent started) {
        // receiveResult delivers the child's result code and data to the opener. run() lets the
        // opener's reload finish before assertions.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        run();
    }

    @Test
    public void personalDataChangesAvatarAndNameAndLeadsToThePassword() throws IOException {
        register("13811112222");
        loginAs("13811112222");
        // A green image is placed in the public pictures directory for the avatar change to pick
        // up.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/files/avatar-green.png")) {
            Files.copy(in, new File(pictures, "me.png").toPath());
        }
        Activity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        run();
        List<String> shown = texts(data);
        assertTrue(shown.contains("13811112222"));
        assertTrue(shown.contains(String.valueOf(server.account("13811112222").get("id"))));
        assertTrue(shown.contains("未绑定"));
        // For this newly registered user the work-range row is hidden.
        assertEquals(View.GONE, data.findViewById(R.id.rlRange).getVisibility());

        click(data, R.id.rl_info_photo);
        // peek leaves the intent queued so next() still opens it, while the intent itself is kept
        // for returnTo.
        Intent toAvatar = shadowOf(app).peekNextStartedActivity();
        Activity avatar = next();
        click(avatar, R.id.btChangeAvatar);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        run();
        click(avatar, R.id.tvRight);
        List<?> avatars = (List<?>) server.account("13811112222").get("avatar");
        // Exactly one avatar was uploaded for the account.
        assertEquals(1, avatars.size());
        returnTo(data, avatar, toAvatar);
        int color = picture((ImageView) data.findViewById(R.id.iv_info_photo));
        // The shown avatar is now dominated by green, proving the returned result refreshed it.
        assertTrue(Color.green(color) > Color.red(color) && Color.green(color) > Color.blue(color));

        click(data, R.id.rl_info_name);
        Intent toName = shadowOf(app).peekNextStartedActivity();
        Activity name = next();
        type(name, R.id.etNickName, "小王");
        click(name, R.id.tvRight);
        assertEquals("小王", server.account("13811112222").get("name"));
        returnTo(data, name, toName);
        assertEquals("小王", text(data.getWindow().getDecorView(), R.id.tv_info_item_name));

        click(data, R.id.tvUpdatePwd);
        assertEquals(ForgetPwdActivity.class, next().getClass());
    }

    @Test
    public void aMasterPicksAWorkArea() {
        loginAs("13900000002");
        ActivityController<PersonalDataActivity> opening = Robolectric.buildActivity(PersonalDataActivity.class).create();
        opening.get().findViewById(R.id.tvAddressRange).performClick(); // before the profile has come
        Activity data = opening.start().resume().visible().get();
        run();
        // Once loaded, this master's profile shows its work area and both bound states.
        assertTrue(texts(data).containsAll(Arrays.asList("西安市未央区", "已添加", "已绑定")));
        click(data, R.id.tvAddressRange);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Only 确定 is pressed without turning a wheel, so the picker's own selection, 雁塔区, is
        // saved.
        for (Button b : buttons(picker.getWindow().getDecorView())) if (b.getText().toString().equals("确定")) b.performClick();
        run();
        assertEquals("陕西省西安市雁塔区", text(data.getWindow().getDecorView(), R.id.tvAddressRange));
        Map<?, ?> master = (Map<?, ?>) server.account("13900000002").get("master");
        // The server stores the county from the picked area.
        assertEquals("雁塔区", master.get("county"));
        assertTrue(dialogTexts().contains("修改成功"));
    }

    /**
     * Buttons are collected depth-first, parent before children.
     */
    private static List<Button> buttons(View view) {
        List<Button> out = new ArrayList<>();
        if (view instanceof Button) out.add((Button) view);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(buttons(g.getChildAt(i)));
        }
        return out;
    }

    @Test
    public void historiesListTheUsersRequestsAndGoldMoves() throws IOException {
        register("13811112222");
        loginAs("13811112222");
        Activity history = Robolectric.buildActivity(CommonPublishHistoryActivity.class).setup().get();
        run();
        assertTrue(texts(history).contains("暂无数据"));
        Activity gold = Robolectric.buildActivity(GoldHistoryActivity.class).setup().get();
        run();
        assertTrue(texts(gold).contains("暂无数据"));

        // loginAs stored the token, which the direct API calls below reuse.
        String token = SPUtils.getInstance().getString("token");
        // Creates a post, buys and pays a package through the notify call, then spends gold
        // viewing a master, so both histories get rows.
        api("create-news", "token", token, "type", "装修师傅", "category", "木工", "description", "修门",
                "tel", "13811112222");
        String prepay = api("create-buy", "token", token, "id", "1").getAsJsonObject("data").get("prepayid").getAsString();
        api("notify", "prepay_id", prepay);
        api("gold", "token", token, "action", "viewMaster", "target_id", "1");

        history = Robolectric.buildActivity(CommonPublishHistoryActivity.class).setup().get();
        run();
        List<String> rows = texts(history);
        assertTrue(rows.contains("装修师傅") && rows.contains("修门"));
        // The row right after the work type must be a yyyy-MM-dd HH:mm timestamp; the message
        // lists all rows on failure.
        assertTrue(rows.toString(), rows.get(rows.indexOf("装修师傅") + 1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        gold = Robolectric.buildActivity(GoldHistoryActivity.class).setup().get();
        run();
        rows = texts(gold);
        // The gold history shows the spend, the credit and its recharge label.
        assertTrue(rows.toString(), rows.contains("-5金币") && rows.contains("+20金币") && rows.contains("充值20金币"));

        Activity join = Robolectric.buildActivity(JoinUsActivity.class).setup().get();
        run();
        assertTrue(text(join.getWindow().getDecorView(), R.id.tvInfo).startsWith("美工美匠是连接业主"));
        Activity craft = Robolectric.buildActivity(CraftsmanClassActivity.class).setup().get();
        assertTrue(texts(craft).contains("工匠课堂"));
    }

    @Test
    public void helpOpensAPagePerCodeAndCallsTheUsersOrTheMastersNumber() {
        loginAs("13900000001");
        Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // These are parallel arrays: the row to click, the expected title and the expected body
        // string.
        int[] rows = {R.id.tvGoldNeedKnow, R.id.tvProfit, R.id.tvRechargeKnow};
        String[] titles = {"金币扣费须知", "溢工发布收益", "充值须知"};
        int[] bodies = {R.string.goldFeeKnow, R.string.overworkPublish, R.string.rechargeKnow};
        for (int i = 0; i < rows.length; i++) {
            click(help, rows[i]);
            Activity page = next();
            assertEquals(titles[i], text(page.getWindow().getDecorView(), R.id.tv_base_title));
            assertEquals(app.getString(bodies[i]), text(page.getWindow().getDecorView(), R.id.tvInfo));
        }
        // Code 3 in the "name" extra opens the service agreement, which has no row here.
        Activity agreement = Robolectric.buildActivity(HelpDetailActivity.class,
                new Intent(app, HelpDetailActivity.class).putExtra("name", 3)).setup().get();
        assertEquals("美工美匠服务协议", text(agreement.getWindow().getDecorView(), R.id.tv_base_title));
        assertEquals(app.getString(R.string.app_agreement), text(agreement.getWindow().getDecorView(), R.id.tvInfo));

        click(help, R.id.btnCall);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The help page dials with ACTION_DIAL rather than calling directly.
        assertEquals("tel:10000000002", dial.getDataString());

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run();
        click(main, R.id.ll_smith);
        RecyclerView items = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("MasterFragment")
                .getView().findViewById(R.id.recyclerView);
        // The item at adapter position 6 of the master tab opens a screen whose call button dials
        // another number.
        items.findViewHolderForAdapterPosition(6).itemView.performClick();
        click(next(), R.id.btnCall);
        assertEquals("tel:10000000001", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
