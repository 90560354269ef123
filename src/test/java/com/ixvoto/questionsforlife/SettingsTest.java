/*
 * Exercises the settings menu of the survey screen: the profile round trip, password change with
 * its checks, logout, and the notification bell. choose opens the popup list from imgSetting and
 * clicks the row whose menu item has the given id. profile then follows to ProfileActivity and
 * waits until the loaded email appears.
 */
package com.ixvoto.questionsforlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;

import com.ixvoto.questionsforlife.Activity.ChnagePasswordActivity;
import com.ixvoto.questionsforlife.Activity.MainActivity;
import com.ixvoto.questionsforlife.Activity.NotificationActivity;
import com.ixvoto.questionsforlife.Activity.ProfileActivity;
import com.ixvoto.questionsforlife.Utils.Constant;
import com.ixvoto.questionsforlife.Utils.Utils;

import org.junit.Test;

public class SettingsTest extends AppTest {

    /** Opens the settings menu on the survey and picks the item. */
    private static void choose(MainActivity main, int itemId) {
        main.imgSetting.performClick();
        // The menu shows as a popup window whose content is a ListView of MenuItem rows.
        ListView menu = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                // Rows are matched by item id, not by position, so reordering the menu does not
                // change which item is clicked.
                menu.performItemClick(null, i, i);
            }
        }
    }

    private static ProfileActivity profile(MainActivity main) throws Exception {
        choose(main, R.id.profile);
        ProfileActivity profile = follow(main, ProfileActivity.class);
        // A non-empty email means both the subject and profile requests have answered, since the
        // profile is fetched only after subjects.
        waitFor(() -> profile.etEmail.getText().length() > 0);
        return profile;
    }

    @Test
    public void aSavedProfileIsThereWhenOpenedAgain() throws Exception {
        MainActivity main = loggedIn();
        ProfileActivity profile = profile(main);
        assertEquals("Teacher", profile.etJob.getText().toString());
        assertTrue(profile.cbSmoke.isChecked());
        assertEquals(0, profile.spSubject.getSelectedItemPosition());

        type(profile, R.id.etJob, "Nurse");
        profile.cbSmoke.setChecked(false);
        profile.spSubject.setSelection(1);
        click(profile, R.id.tvSave);
        toastSays("Profile updated");

        // Opening it again from the survey fetches a fresh copy from the server, so the checks
        // below read what was saved.
        profile = profile(main);
        assertEquals("Nurse", profile.etJob.getText().toString());
        assertFalse(profile.cbSmoke.isChecked());
        assertEquals(1, profile.spSubject.getSelectedItemPosition());
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        MainActivity main = loggedIn();
        choose(main, R.id.changePass);
        ChnagePasswordActivity change = follow(main, ChnagePasswordActivity.class);
        click(change, R.id.tvLogin);
        assertNotNull(change.etPassword.getError());
        type(change, R.id.etPassword, "wrong");
        type(change, R.id.etNewPass, "fresh");
        type(change, R.id.etConfPass, "other");
        click(change, R.id.tvLogin);
        // The mismatch error is set right on the click, with no wait for a server answer.
        assertEquals("Password doesn't match", change.etConfPass.getError().toString());

        type(change, R.id.etConfPass, "fresh");
        click(change, R.id.tvLogin);
        toastSays("Current password is wrong");
        // A wrong current password keeps the screen open.
        assertFalse(change.isFinishing());
        type(change, R.id.etPassword, "demo");
        click(change, R.id.tvLogin);
        toastSays("Password changed");
        assertTrue(change.isFinishing());

        // Clearing the preferences drops the stored login, so the next logIn shows the form
        // instead of skipping it.
        pref().edit().clear().commit();
        // Not finishing means the old password was refused; the new one finishing the screen means
        // it was accepted.
        assertFalse(logIn("demo@example.com", "demo").isFinishing());
        assertTrue(logIn("demo@example.com", "fresh").isFinishing());
    }

    @Test
    public void logoutClearsTheLoginAndShowsTheLoginForm() throws Exception {
        MainActivity main = loggedIn();
        choose(main, R.id.logout);
        assertFalse(pref().getBoolean(Constant.stayLogin, true));
        assertEquals("", pref().getString(Constant.userId, null));
        assertEquals("", Utils.userId);
        Intent next = shadowOf(main).peekNextStartedActivity();
        // Exactly these two flags, so the login screen replaces the whole task and back cannot
        // reach the survey.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        LoginActivity login = follow(main, LoginActivity.class);
        // With the flag gone, LoginActivity stays and binds its form.
        assertFalse(login.isFinishing());
        assertNotNull(login.etEmail);
    }

    @Test
    public void theBellOpensTheNotifications() throws Exception {
        MainActivity main = loggedIn();
        main.imgNotification.performClick();
        follow(main, NotificationActivity.class);
    }
}
