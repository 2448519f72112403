package com.lantavex.sspaotui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lantavex.sspaotui.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void applicationAndSplashStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CrashApplication);
        Activity a = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        View logo = a.findViewById(R.id.splash_logo);
        assertTrue(logo != null);
    }
}
