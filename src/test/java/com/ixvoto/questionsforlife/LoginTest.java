/*
 * Covers the login screen against the test server. It registers through it and then logs in with
 * the new account. It also checks a refused and an accepted login with what each stores, and the
 * stored flag that bypasses the form.
 */
package com.ixvoto.questionsforlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import com.ixvoto.questionsforlife.Activity.MainActivity;
import com.ixvoto.questionsforlife.Activity.RegisterActivity;
import com.ixvoto.questionsforlife.Utils.Constant;
import com.ixvoto.questionsforlife.Utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    @Test
    public void registerThenLogInWithThatAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvRegister);
        final RegisterActivity register = follow(login, RegisterActivity.class);
        // Two entries in the subject spinner mean the subject request has answered; saving earlier
        // would send an empty subject id.
        waitFor(() -> ((Spinner) register.findViewById(R.id.spSubject)).getCount() == 2);
        click(register, R.id.tvSave);
        // An empty email is caught before any request, so only the error is expected.
        assertNotNull(register.etEmail.getError());

        type(register, R.id.etEmail, "new@example.com");
        type(register, R.id.etPassword, "secret");
        // Position 1 picks the second subject id, which the test later expects back from login as
        // subject id "2".
        register.spSubject.setSelection(1);
        click(register, R.id.tvSave);
        toastSays("Registered successfully");
        assertTrue(register.isFinishing());

        // The finishing screen still takes clicks; the same email sent again is refused with the
        // server's message.
        click(register, R.id.tvSave);
        toastSays("This email is already registered");

        follow(logIn("new@example.com", "secret"), MainActivity.class);
        assertEquals("2", pref().getString(Constant.subId, ""));
    }

    @Test
    public void logInStoresTheUserAndOpensTheSurvey() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvLogin);
        assertNotNull(login.etEmail.getError());
        // A null pb1 shows no request was started.
        assertNull(login.pb1);

        Activity refused = logIn("demo@example.com", "wrong");
        toastSays("Wrong email or password");
        assertNull(shadowOf(refused).getNextStartedActivity());
        // A refused login must leave the stay-login flag unset.
        assertTrue(!pref().getBoolean(Constant.stayLogin, false));

        Activity accepted = logIn("demo@example.com", "demo");
        assertTrue(accepted.isFinishing());
        follow(accepted, MainActivity.class);
        assertTrue(pref().getBoolean(Constant.stayLogin, false));
        assertEquals("1", pref().getString(Constant.userId, ""));
        assertEquals("1", pref().getString(Constant.subId, ""));
        assertEquals("1", Utils.userId);
    }

    @Test
    public void aStoredLoginSkipsTheLoginForm() {
        pref().edit().putBoolean(Constant.stayLogin, true).putString(Constant.userId, "1").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        // The early return in onCreate means the form was never bound.
        assertNull(login.etEmail);
        follow(login, MainActivity.class);
        assertEquals("1", Utils.userId);
    }
}
