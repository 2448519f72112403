package com.lantavex.sspaotui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavex.sspaotui.activity.ElectSiteMapActivity;
import com.lantavex.sspaotui.activity.LoginActivity;
import com.lantavex.sspaotui.activity.MainActivity;
import com.lantavex.sspaotui.activity.RegistActivity;
import com.lantavex.sspaotui.activity.SplashScreenActivity;
import com.lantavex.sspaotui.service.StatusManager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
    private static int phonesMade;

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

    public static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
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
        waitFor(() -> {
            // waitFor asks once more after success, so keep what was taken.
            if (next[0] == null) {
                next[0] = shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Waits for the given screen to start the expected one and returns its intent, passing over earlier
     * starts: Robolectric keeps one record of starts for the whole app, so it may still hold e.g. the splash's.
     */
    public static Intent nextStarted(Activity from, Class<?> expected) {
        return nextStarted(from, expected.getName());
    }

    /** As {@link #nextStarted(Activity, Class)}, for a start named by its class name or its action. */
    public static Intent nextStarted(final Activity from, final String classOrAction) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (classOrAction.equals(i.getAction())
                        || i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the screen that the given one started next (see {@link #nextStarted(Activity, Class)}). */
    public static <T extends Activity> T openNext(Activity from, Class<T> screen) {
        return start(screen, nextStarted(from, screen));
    }

    /** Taps the control and starts the screen it opens. */
    public static <T extends Activity> T openNext(Activity from, int control, Class<T> screen) {
        tap(from, control);
        return openNext(from, screen);
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the positive button of the app's own confirm dialog (CosutDialogNew). */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.cosut_dialog_positive).performClick();
    }

    /** Starts the app as its launcher does and waits for the splash's location fix. */
    public static void startApp() {
        start(SplashScreenActivity.class);
        waitFor(() -> StatusManager.getInstance().getLatLng() != null);
    }

    /** Logs in as a person does: the app starts (its splash takes a location fix), then the login screen. */
    public static void login(String phone) {
        startApp();
        final LoginActivity login = start(LoginActivity.class);
        submitLogin(login, phone, PASSWORD);
        // The screen closes once its profile fetch is back; StatusManager's own fetch went out first.
        waitFor(() -> StatusManager.getInstance().isLogin() && login.isFinishing());
        idle(100);
    }

    /** Fills in the login screen and taps its button. */
    public static void submitLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.login_username, phone);
        type(login, R.id.login_password, password);
        tap(login, R.id.login_btn_ok);
    }

    /** A phone number that no account has yet. */
    public static String freshPhone() {
        return String.format("137%08d", (System.currentTimeMillis() * 10 + phonesMade++) % 100000000L);
    }

    /** Registers a new account through the app (password PASSWORD, name 新用户); it is then logged in. */
    public static void register(final String phone) {
        startApp();
        submitRegistration(phone);
    }

    /** Fills in the register screen for a new account (as register) and taps its button; waits for the login. */
    public static RegistActivity submitRegistration(final String phone) {
        RegistActivity regist = start(RegistActivity.class);
        type(regist, R.id.regist_phone, phone);
        tap(regist, R.id.regist_testCode);
        waitForToast("验证码已发送!");
        type(regist, R.id.regist_name, "新用户");
        type(regist, R.id.regist_password, PASSWORD);
        type(regist, R.id.regist_validecode, BackendServer.lastCode(phone));
        ((CheckBox) regist.findViewById(R.id.regist_agree_protocol)).setChecked(true);
        tap(regist, R.id.regist_ok);
        waitFor(() -> phone.equals(StatusManager.getInstance().getUser().getCellphone()));
        return regist;
    }

    /** Starts MainActivity on its User tab. */
    public static MainActivity userTab() {
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.image_user_button);
        idle(200);
        return main;
    }

    /**
     * Taps the control that opens the map picker (ElectSiteMapActivity), takes the first suggestion for the
     * keyword there, or with no keyword the first nearby place, and hands the picker's result back to the form.
     */
    public static void pickPlace(Activity form, int control, String keyword) {
        idle(50);   // ButterKnife takes one tap a frame
        tap(form, control);
        Intent pick = nextStarted(form, ElectSiteMapActivity.class);
        ElectSiteMapActivity map = start(ElectSiteMapActivity.class, pick);
        final ListView places;
        if (keyword == null) {
            places = (ListView) map.findViewById(R.id.elect_map_list);
            waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        } else {
            type(map, R.id.abc_auto_edt_name, keyword);
            places = (ListView) map.findViewById(R.id.elect_suggest_list);
            waitFor(() -> places.getVisibility() == View.VISIBLE);
        }
        places.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** Answers the app's date dialog, then its time dialog (DialogUI.showDateDialog), as a person does. */
    public static void pickDateTime(int year, int month, int day, int hour, int minute) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }
}
