package com.lantavex.sspaotui.jobs;

import static org.junit.Assert.assertEquals;

import com.lantavex.sspaotui.AppTest;
import com.lantavex.sspaotui.service.StatusManager;

import org.junit.Test;

public class LoginTest extends AppTest {
    @Test
    public void logsInWithPhoneAndPassword() {
        login(USER);
        assertEquals(USER, StatusManager.getInstance().getUser().getCellphone());
    }
}
