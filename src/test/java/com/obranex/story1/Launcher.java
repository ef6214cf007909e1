package com.obranex.story1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the host's part of launching the app (Robolectric stands for Android), then saves
 * the window as target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestCase {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch().get();
        // Let the icons arrive.
        long end = System.currentTimeMillis() + 2000;
        // Idles the looper for two real seconds, well under waitFor's ten, so icon replies get
        // drawn.
        waitFor(() -> System.currentTimeMillis() > end);
        View window = activity.getWindow().getDecorView();
        // A window not yet measured has zero size, and createBitmap throws on that.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and target must exist.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
