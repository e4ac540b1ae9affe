package com.velnolor.demo2d3d;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.velnolor.demo2d3d.login.LoginActivity;
import com.velnolor.demo2d3d.rest.RestClient;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import stubs.LotteryServer;

/**
 * Base of the screen tests: one API stand-in per test JVM on 127.0.0.1, and the app pointed at it
 * through RestClient's base-URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final LotteryServer SERVER = startServer();

    private static LotteryServer startServer() {
        try {
            LotteryServer server = LotteryServer.start(0);
            System.setProperty(RestClient.PROPERTY_BASE_URL, server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds, while HTTP and Rx threads finish. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in on LoginActivity as a person would; the user is then stored in the preferences. */
    protected static LoginActivity signIn(String userNo, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_text_username)).setText(userNo);
        ((EditText) login.findViewById(R.id.edit_text_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }
}
