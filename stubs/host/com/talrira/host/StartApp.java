// The start command's host (not a test): starts the server replacement, starts the launcher activity
// under Robolectric, lets the app's own start flow run, then prints the screen it reaches and writes
// a PNG of it to target/screen.png. Run by README's start command.
package com.talrira.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talrira.meigongmeijiang.activity.common.SplashActivity;
import com.talrira.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = AppHost.startServer();
        try {
            Activity screen = AppHost.launch(SplashActivity.class, 3000);
            View root = screen.getWindow().getDecorView();
            System.out.println("== screen: " + screen.getClass().getSimpleName());
            for (String text : AppHost.visibleTexts(root)) System.out.println("  " + text);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== picture: target/screen.png");
        } finally {
            server.stop();
        }
    }
}
