package com.lantavex.sspaotui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lantavex.sspaotui.activity.LoginActivity;
import com.lantavex.sspaotui.activity.SplashScreenActivity;
import com.lantavex.sspaotui.service.StatusManager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Base of the job tests: the replacement backend runs in-process, and the app is driven from its
 * own screens. Seed accounts: 13800000001 and 13800000002, both with password 123456.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String USER = "13800000001";
    public static final String OTHER_USER = "13800000002";
    public static final String PASSWORD = "123456";

    static {
        BackendServer.start();
    }

    /** Lets real time pass for the app's threads and the backend, running the main looper. */
    public static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200 && !condition.call(); i++) {
                idle(50);
            }
            assertTrue("condition not reached", condition.call());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen that the given one starts next, and returns its intent. */
    public static Intent nextStarted(final Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // waitFor asks once more after success, so keep what was taken.
                if (next[0] == null) {
                    next[0] = shadowOf(from).getNextStartedActivity();
                }
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Logs in as a person does: the app starts (its splash takes a location fix), then the login screen. */
    public static void login(String phone) {
        start(SplashScreenActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StatusManager.getInstance().getLatLng() != null;
            }
        });
        final LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_btn_ok).performClick();
        // The screen closes once its profile fetch is back; StatusManager's own fetch went out first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StatusManager.getInstance().isLogin() && login.isFinishing();
            }
        });
        idle(100);
    }
}
