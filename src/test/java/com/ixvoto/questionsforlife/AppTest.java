/*
 * Base for the Robolectric tests. Before each test a fresh ApiServer is started from the seed file
 * and CallRequest.url is pointed at it; after each test it is stopped. The helpers drive screens
 * as a user would: type and click act on views by id, follow starts the activity the previous one
 * asked for, and waitFor pumps the main looper while network threads finish. logIn and loggedIn
 * chain these into the login flow.
 */
package com.ixvoto.questionsforlife;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.ixvoto.questionsforlife.Activity.MainActivity;
import com.ixvoto.questionsforlife.Utils.CallRequest;
import com.ixvoto.questionsforlife.Utils.Constant;
import com.ixvoto.questionsforlife.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import apistub.ApiServer;

/**
 * Runs the app against the API stand-in of stubs/, started afresh for each test on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer api;

    @Before
    public void startApi() throws Exception {
        api = new ApiServer("stubs/seed.json");
        // CallRequest.url is static, so every request built afterwards goes to this test's server.
        CallRequest.url = api.url();
        // Utils.userId is static too and would otherwise carry a login over from an earlier test.
        Utils.userId = "0";
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Lets the main looper run until the condition holds, as requests finish on other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds of 10 ms, about ten seconds, before the final assertion fails.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.call());
    }

    protected static void toastSays(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.prefName, Context.MODE_PRIVATE);
    }

    /** Starts the activity that the given one asked for, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the intent off the started-activity queue, so a second follow from the same
        // activity sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + ", got " + next, next != null
                && next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Logs in as the seeded user and starts the survey that the login opens. */
    protected static MainActivity loggedIn() throws Exception {
        return follow(logIn("demo@example.com", "demo"), MainActivity.class);
    }

    /** Logs in on the login screen; the screen is returned once the answer is in. */
    protected static LoginActivity logIn(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        click(login, R.id.tvLogin);
        // Success finishes the login screen; failure dismisses the dialog without finishing, so
        // either ends the wait.
        waitFor(() -> login.isFinishing() || !login.pb1.isShowing());
        return login;
    }
}
