/*
 * Base for Robolectric tests. Each test gets a fresh Backend whose url replaces Constant.HTTP and
 * Constant.HTTP2, plus helpers that drive the main looper, follow started activities and find text
 * in views. Requests travel to the backend on real threads, so tests call waitFor or settle to let
 * answers return and be handled on the main looper.
 */
package com.brivavia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivavia.constant.Constant;
import com.kongzue.dbv3.data.DBData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Starts the backend stand-in for each test and points Constant.HTTP at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // The shown code reads Constant.HTTP when each request is built, so it must be set before
        // any screen or view model sends one.
        Constant.HTTP = backend.url();
        Constant.HTTP2 = backend.url();
    }

    @After
    public void stopBackend() {
        // Runs after every test, whether it passed or failed.
        backend.stop();
    }

    /** A platform row as MainActivity stores it, for the backend stand-in's site under key. */
    protected DBData row(String name, String key, String username, String password) {
        // Example: key jz yields the parameter names user and pass, plus act with value login. Any
        // other key yields username and password, plus remember with value 1.
        String[] names = key.equals("jz") ? new String[]{"user", "pass", "act", "login"} : new String[]{"username", "password", "remember", "1"};
        // The row uses the keys UserViewModel reads: api, uservalue, passvalue, postkey and
        // postvalue.
        return new DBData().set("name", name).set("url", backend.url() + "site/" + key + "/")
                .set("username", username).set("password", password)
                .set("api", backend.url() + "site/" + key + "/api/login.php").set("uservalue", names[0])
                .set("passvalue", names[1]).set("postkey", names[2]).set("postvalue", names[3]);
    }

    /** Runs the main looper until the condition holds, as answers arrive from the backend. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling runs every task posted to the main looper, including the callbacks for
            // answers already received.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** Lets the requests that are under way finish and their answers be handled. */
    protected static void settle() {
        // A fixed 30 rounds of idle plus a 10 ms sleep, about 300 ms, for steps that have no
        // condition to wait for.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that the app asked to start last, started as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the intent the app built.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static List<TextView> texts(View view) {
        List<TextView> found = new ArrayList<>();
        // Buttons and EditTexts are TextViews too, so they are collected as well.
        if (view instanceof TextView) found.add((TextView) view);
        // Depth-first, so the results follow the order of the view tree.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    /** The shown view whose text is exactly this. */
    protected static TextView text(View root, String text) {
        // Returns the first match in tree order.
        for (TextView view : texts(root)) if (view.getText().toString().equals(text)) return view;
        throw new AssertionError("no view shows " + text);
    }

    protected static boolean shows(View root, String part) {
        // Unlike text, this matches any part of the shown text and reports false instead of
        // throwing.
        for (TextView view : texts(root)) if (view.getText().toString().contains(part)) return true;
        return false;
    }
}
