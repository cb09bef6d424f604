/*
 * Native graphics mode makes views draw real pixels. The decor view of the activity that launch
 * ends on is rendered into an ARGB bitmap of the view's laid-out size and saved under target, and
 * the activity's name and the file path are printed.
 */
package com.pridarel.musicaanime;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user does, with Robolectric as its host, and writes a PNG of the screen it
 * ends on. Run by the README's start command, not by the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Activity activity = AndroidHost.launch();
        View screen = activity.getWindow().getDecorView();
        // Width and height come from layout, which has already run during launch's idle calls.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " shown: " + file.getAbsolutePath());
    }
}
