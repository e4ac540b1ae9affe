package com.velnolor.demo2d3d.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnolor.demo2d3d.AppTestCase;
import com.velnolor.demo2d3d.home.HomeActivity;

import org.junit.Test;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void seededUserSignsInAndHomeOpens() {
        LoginActivity login = signIn("09400000003", "333333");
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
