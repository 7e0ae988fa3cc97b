/*
 * Drives MainActivity's user tab under Robolectric against the server AppTest holds. A new account
 * must show placeholders and each row must open its screen or dialog. A WeChat registration must
 * replace the shown name and avatar after a resume, and leaving early must stay quiet. Avatars are
 * judged by the centre pixel of what Glide drew.
 */
package com.talrira.meigongmeijiang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.talrira.host.AppHost;
import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.meigongmeijiang.activity.common.CommonPublishHistoryActivity;
import com.talrira.meigongmeijiang.activity.common.GoldHistoryActivity;
import com.talrira.meigongmeijiang.activity.common.HelpActivity;
import com.talrira.meigongmeijiang.activity.common.JoinUsActivity;
import com.talrira.meigongmeijiang.activity.common.PersonalDataActivity;
import com.talrira.meigongmeijiang.activity.common.RechargeActivity;
import com.talrira.meigongmeijiang.activity.master.CraftsmanClassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterFragmentTest extends AppTest {

    /** The centre pixel of the picture Glide put in the view; 0 while it shows none. */
    private static int shownColor(ImageView view) {
        Drawable d = view.getDrawable();
        // Glide's cross-fade holds the loaded picture as layer 1 of a TransitionDrawable, so that
        // layer is inspected instead of the fade as a whole.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        // Anything but Glide's bitmap drawable, such as a placeholder, counts as no picture; a
        // centre pixel of transparent black also reads as 0.
        if (d == null || !(d.getCurrent() instanceof GlideBitmapDrawable)) return 0;
        d = d.getCurrent();
        Bitmap b = ((GlideBitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The centre pixel of the picture the view shows, once Glide has put one there. */
    public static int picture(ImageView view) {
        // Loads finish asynchronously, so AppTest's run() is called up to ten times, stopping at
        // the first non-zero colour; after ten rounds the result may still be 0.
        for (int i = 0; i < 10 && shownColor(view) == 0; i++) run();
        return shownColor(view);
    }

    /** The texts of every dialog shown so far. */
    public static String dialogTexts() {
        StringBuilder texts = new StringBuilder();
        // visibleTexts gives a List, so each dialog adds its bracketed list text in showing order;
        // the result only suits contains checks.
        for (Dialog d : ShadowDialog.getShownDialogs()) texts.append(AppHost.visibleTexts(d.getWindow().getDecorView()));
        return texts.toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private String nextScreen() {
        // Takes the next started intent off the application's queue, so each call answers the
        // screen started by the click just before it.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void userTabShowsANewUserAndItsRowsOpenTheirScreens() throws IOException {
        register("13811112222");
        loginAs("13811112222");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run();
        click(main, R.id.ll_user);

        assertEquals("--", text(main, R.id.tvUserName));
        assertEquals("id   " + server.account("13811112222").get("id"), text(main, R.id.tvUserID));
        assertEquals("0", text(main, R.id.tvUserBalance));
        assertEquals(0, shownColor((ImageView) main.findViewById(R.id.ivUserAvatar)));

        // rows and screens are parallel: clicking rows[i] must start screens[i], so itemNine pairs
        // with HelpActivity and tvUserRecharge with RechargeActivity.
        int[] rows = {R.id.itemOne, R.id.itemTwo, R.id.itemThree, R.id.itemFour, R.id.itemFive, R.id.itemNine,
                R.id.tvUserRecharge};
        Class<?>[] screens = {PersonalDataActivity.class, CommonPublishHistoryActivity.class, JoinUsActivity.class,
                CraftsmanClassActivity.class, GoldHistoryActivity.class, HelpActivity.class, RechargeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), nextScreen());
        }
        // These two rows show dialogs rather than screens; dialogTexts keeps every dialog seen so
        // far, so the second check also sees the share dialog's texts.
        click(main, R.id.itemEight);
        assertTrue(dialogTexts().contains("选择分享到"));
        click(main, R.id.itemSeven);
        assertTrue(dialogTexts().contains("您确定要退出吗？"));
    }

    @Test
    public void aWeChatAccountsNameAndAvatarWinOverTheServersOnes() throws IOException {
        loginAs("13900000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        run();
        click(main, R.id.ll_user);
        ImageView avatar = main.findViewById(R.id.ivUserAvatar);
        assertEquals("张师傅", text(main, R.id.tvUserName));
        int red = picture(avatar);
        // The hex colour is the failure message; the red channel must exceed the blue one.
        assertTrue(Integer.toHexString(red), Color.red(red) > Color.blue(red));

        // The SMS request comes first so lastSmsCode has a code for wx-register, which sends the
        // WeChat uid, name and avatar address.
        api("send-register-msg", "tel", "13900000001");
        api("wx-register", "tel", "13900000001", "weixin_id", "wx-zhang", "code", server.lastSmsCode("13900000001"),
                "weixin_params", "{\"uid\":\"wx-zhang\",\"name\":\"微信张\",\"iconurl\":\"http://203.0.113.1/files/avatar-blue.png\"}");
        // Pausing and resuming keeps the same views, so the new name, balance and picture can only
        // appear if the tab refetches the profile on resume.
        controller.pause().resume();
        run();
        assertEquals("微信张", text(main, R.id.tvUserName));
        assertEquals("50", text(main, R.id.tvUserBalance));
        int blue = picture(avatar);
        assertTrue(Integer.toHexString(blue), Color.blue(blue) > Color.red(blue));
    }

    @Test
    public void leavingBeforeTheProfileArrivesIsQuiet() {
        loginAs("13900000001");
        closeMainBeforeTheTabIsAnswered(R.id.ll_user);
    }
}
