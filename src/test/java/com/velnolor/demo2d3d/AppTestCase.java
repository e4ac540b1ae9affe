package com.velnolor.demo2d3d;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.velnolor.demo2d3d.login.LoginActivity;
import com.velnolor.demo2d3d.rest.RestClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubs.LotteryServer;

/**
 * Base of the screen tests: one API stand-in per test JVM on 127.0.0.1, and the app pointed at it
 * through RestClient's base-URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final LotteryServer SERVER = startServer();

    /**
     * Rx tasks of this test scheduled and not yet run: a request's background task counts until it
     * has handed its answer to the main thread, and that hand-over counts until it has run there.
     */
    private static volatile AtomicInteger sRxTasks = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(task -> {
            AtomicInteger tasks = sRxTasks;
            tasks.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    tasks.decrementAndGet();
                }
            };
        });
    }

    /** Tasks left over from an earlier test, whose main looper is gone, count no more. */
    @Before
    public void countRxTasksOfThisTest() {
        sRxTasks = new AtomicInteger();
    }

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

    /** Signs in as {@link #signIn} does and waits until LoginActivity has finished. */
    protected static LoginActivity signInAndWait(String userNo, String password) {
        LoginActivity login = signIn(userNo, password);
        waitFor(login::isFinishing);
        return login;
    }

    /**
     * True when the app's HTTP client has no call running: RestClient's Retrofit, reached through
     * the ApiServices proxy, hands out its OkHttp client.
     */
    protected static boolean httpIdle() {
        try {
            Object handler = Proxy.getInvocationHandler(RestClient.getInstance().getApiServices());
            Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            Dispatcher http = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
            return http.runningCallsCount() == 0 && http.queuedCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Picks a spinner entry as a person does: once the spinner has laid out its items and the
     * answers to earlier picks have all been shown, so none of them lands after this pick's answer.
     */
    protected static void pick(Spinner spinner, int position) {
        waitFor(() -> !spinner.isLayoutRequested() && sRxTasks.get() == 0);
        spinner.setSelection(position);
    }

    /**
     * Destroys and recreates the view of the ViewPager's page, as a pager does with a page far from
     * the one shown, and returns the new view once its loads have been shown.
     */
    protected static View recreatePage(FragmentActivity activity, int position) {
        waitFor(() -> sRxTasks.get() == 0);
        FragmentManager pages = activity.getSupportFragmentManager();
        Fragment page = page(activity, position);
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        waitFor(() -> sRxTasks.get() == 0);
        return page.getView();
    }

    /**
     * Opens the screen with the background tasks of its loads held, leaves it, then lets the loads
     * run. Returns the errors Rx handed on meanwhile: an answer shown on a screen that has gone
     * throws, and on a phone that is a crash.
     */
    protected static List<Throwable> leaveWhileLoading(Class<? extends Activity> screen, Intent intent) {
        List<Runnable> held = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.from(held::add));
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy();
            assertFalse(held.isEmpty());
            // Each task makes its requests and hands the answer to the main thread, which then shows it.
            held.forEach(Runnable::run);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.setNewThreadSchedulerHandler(null);
            RxJavaPlugins.setErrorHandler(null);
        }
        return errors;
    }

    /** The text of the TextView with the id under the view. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the id in the dialog. */
    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The view of the ViewPager's fragment at the position. */
    protected static View tab(FragmentActivity activity, int position) {
        return page(activity, position).getView();
    }

    /** The ViewPager's fragment at the position. */
    private static Fragment page(FragmentActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /** Binds a view holder per adapter position; each row is the texts of the ids joined by the separator. */
    protected static List<String> rows(RecyclerView list, String separator, int... ids) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringJoiner row = new StringJoiner(separator);
            for (int id : ids) {
                row.add(text(holder.itemView, id));
            }
            out.add(row.toString());
        }
        return out;
    }

    /** Reads the stand-in's JSON answer to a GET of the path. */
    protected static JsonObject get(String path) throws IOException {
        try (InputStream in = new URL(SERVER.baseUrl() + path).openStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }
}
