/*
 * Boots the whole app under Robolectric from its launcher entry and records its first screen. The
 * stub server, package signature and network-service binding are set up before the activity is
 * built, because the launched code may use them during setup. The main looper is then run so that
 * posted work and server replies land before the window is measured, drawn and dumped.
 */
package com.eldero.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The start: runs the program in its host. Starts the stub server, launches the manifest's launcher
 * activity through the application class under Robolectric, runs the main looper, then saves a PNG
 * of the window under target/screens/ and prints the texts on screen.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealViewAnimator.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Started with no data folder, unlike Harness.server, which writes a folder of JSON files
        // first.
        StubServer server = StubServer.start();
        Harness.signPackage();
        Harness.bindNetworkService();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.eldero.android");
        // get(0) takes the first matching activity; if nothing matches, this throws
        // IndexOutOfBoundsException.
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
        // Each of the eight rounds sleeps 250 ms so worker threads can reply, then moves the main
        // looper's clock 500 ms so delayed posts fall due. That is 2 s of wall time and 4 s of
        // looper time in all.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        // The window is laid out at exactly 480 by 800 pixels, the same size as the bitmap below,
        // so the whole decor view fits the PNG.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File screens = new File("target/screens");
        screens.mkdirs();
        // The file is named after the launched activity class, so a rerun replaces the previous
        // PNG.
        File png = new File(screens, activity.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + png.getAbsolutePath());
        printTexts(root);
        server.stop();
    }

    /**
     * Walks the view tree depth-first, parents before children, and prints each shown TextView
     * with non-empty text; isShown also requires every ancestor to be visible.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
