/*
 * Runs the launch path once as a smoke test rather than an assertion test, writing
 * target/screens/welcome.png and main.png. NATIVE graphics mode makes drawing the decor view
 * produce real pixels. The welcome screen is saved once its image is tappable, then five seconds
 * of main-looper time end the countdown, and the main screen is saved after it settles.
 */
package com.brivavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.brivavia.activity.MainActivity;
import com.brivavia.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: launches the app as Android's launcher would, against the backend
 * stand-in, runs the countdown into the main screen and saves a PNG of each screen reached.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // A click listener on the image is the sign the welcome data has arrived.
        waitFor(() -> welcome.findViewById(R.id.imageView).hasOnClickListeners());
        settle();
        save(welcome, "welcome");
        // Five seconds cover the countdown, which WelcomeTest shows running out between 2 and 6
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainActivity main = next(MainActivity.class);
        settle();
        save(main, "main");
        System.out.println("Activity on top: " + main.getClass().getName());
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so an unlaid-out view still gets a
        // 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens relative to the working directory; the result is not checked, so
        // a failure shows up when the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
