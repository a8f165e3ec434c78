/*
 * Renders SettingsActivity's window off screen to a PNG. It builds the activity with the
 * comments_id system property, measures and lays out the decor view at the display size, draws it
 * into a bitmap, writes the file and prints the file's absolute path.
 */
package com.soldatec.alarmeye;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the settings screen: Android would start SettingsActivity with the
 * camera's id in the int extra comments_id. Run it with
 * mvn -B -q test -Dtest=SettingsScreen -Dcomments_id=4321
 * and it draws the window into target/settings.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreen {
    @Test
    public void show() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("comments_id", Integer.getInteger("comments_id", 0));
        View window = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        int width = window.getResources().getDisplayMetrics().widthPixels;
        int height = window.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs force the full display size. The view must be measured and laid out before
        // drawing, or the views have no size.
        window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or the stream constructor throws.
        File png = new File("target/settings.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(png.getAbsolutePath());
    }
}
