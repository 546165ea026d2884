/*
 * The start command (README): starts the stand-ins (backend, lamp), then runs the app in its host
 * here, Robolectric - PrivaRaApplication from the manifest, then the manifest's launcher activity
 * (both through TestApp, as the tests start it) - and writes what the screen shows: target/screen.txt (its texts) and target/screen.png.
 *
 *   mvn -q test -Dtest=StartApp
 */
package com.privara.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.JsonObject;
import com.privara.student.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = TestApp.backend();
        JsonObject student = backend.data.getAsJsonArray("accounts").get(0).getAsJsonObject();
        Lamp.start(student.get("qid").getAsString());
        Activity activity = TestApp.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        Rect display = new Rect(0, 0, screen.getWidth(), screen.getHeight());
        for (View window : TestApp.windows()) {
            // The host lays windows out but doesn't place them: place each as its gravity says.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            Rect frame = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), display, params.x, params.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        String texts = String.join("\n", TestApp.screenTexts()) + "\n";
        Files.createDirectories(Paths.get("target"));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(Paths.get("target/screen.txt"), texts.getBytes(StandardCharsets.UTF_8));
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " (target/screen.png):\n" + texts);
        Lamp.stop();
    }
}
