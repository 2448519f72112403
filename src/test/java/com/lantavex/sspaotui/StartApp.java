package com.lantavex.sspaotui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavex.sspaotui.activity.SplashScreenActivity;
import com.lantavex.sspaotui.view.bannerview.ViewFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start: runs the app as its host does. It starts stubs/backend at the manifest's address,
 * creates the app from the manifest (CrashApplication, then the LAUNCHER SplashScreenActivity),
 * lets the splash's own timer open the next screen, does on the guide what a person does (pages to
 * its end, taps its button) and ends once the main screen shows the home banner from the backend.
 * Each screen is saved as target/screens/NN-Name.png and its visible texts are printed.
 * Run it with the command in README.md; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int shown;

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        show(screen);
        for (int step = 0; step < 5; step++) {
            Intent next = waitForNext(screen);
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            if (screen.findViewById(R.id.guide_viewpager) != null) {
                android.support.v4.view.ViewPager pager = screen.findViewById(R.id.guide_viewpager);
                for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page, false);
                    idle(300);
                    show(screen);
                }
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View start = pager.getChildAt(i).findViewById(R.id.guide_page_start);
                    if (start.getVisibility() == View.VISIBLE) {
                        start.performClick();
                    }
                }
                continue;
            }
            ViewFlow banner = screen.findViewById(R.id.viewflow_home_banner);
            for (int i = 0; banner != null && banner.getAdapter() == null && i < 100; i++) {
                idle(100);
            }
            show(screen);
            if (banner != null) {
                System.out.println("home banner from the backend: " + banner.getViewsCount() + " pages");
                break;
            }
        }
    }

    /** Lets the main looper and the app's threads run, then returns the screen started next. */
    private Intent waitForNext(Activity from) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(100);
        }
        return null;
    }

    private void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", ++shown, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, 0, 0, texts);
        System.out.println("== " + name + ":" + texts);
    }

    /** Texts of the views shown on the screen; x and y place the view's parent on it. */
    private void collectTexts(View view, int x, int y, StringBuilder texts) {
        int left = x + view.getLeft();
        int top = y + view.getTop();
        if (view.getVisibility() != View.VISIBLE || left >= 1080 || top >= 1920
                || left + view.getWidth() <= 0 || top + view.getHeight() <= 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), left - view.getScrollX(),
                        top - view.getScrollY(), texts);
            }
        }
    }
}
