/*
 * Robolectric tests that drive MainActivity's question pager after login against the in-memory API
 * server. Each test that inspects pages starts from survey(), which waits for the pager's adapter
 * so the question pages exist before any view is read. page() then finds a page by its question
 * text. The tests check how each kind of question is shown, Next and Prev navigation, that Finish
 * sends answers only once every question is answered and the server accepts them, that no
 * questions load without a network, and the font that labels use.
 */
package com.ixvoto.questionsforlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvoto.questionsforlife.Activity.FinishActivity;
import com.ixvoto.questionsforlife.Activity.MainActivity;
import com.ixvoto.questionsforlife.Utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

public class SurveyTest extends AppTest {

    /**
     * Pages can only be looked up once the adapter is set, so this waits for it; every
     * page-reading test goes through here.
     */
    private MainActivity survey() throws Exception {
        MainActivity main = loggedIn();
        waitFor(() -> main.pager_question.getAdapter() != null);
        return main;
    }

    /** The page that shows question number position. */
    private static View page(MainActivity main, int position) {
        // Children are searched by question text rather than indexed, because ViewPager's child
        // order need not follow item position.
        for (int i = 0; i < main.pager_question.getChildCount(); i++) {
            View page = main.pager_question.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tvQuestion)).getText().toString()
                    .equals(main.qArr.get(position).getQuestion())) {
                return page;
            }
        }
        // Reached when no attached child has that text, for example a page outside those ViewPager
        // keeps around the current item.
        throw new AssertionError("page " + position + " is not shown");
    }

    @Test
    public void questionsOfBothKindsShowOneAPage() throws Exception {
        MainActivity main = survey();
        assertEquals(3, main.pager_question.getAdapter().getCount());
        // Question 0 is multiple choice, so its radio group shows and its text field is gone;
        // question 1 is free text, so the reverse holds.
        assertEquals(View.VISIBLE, page(main, 0).findViewById(R.id.rdOptions).getVisibility());
        assertEquals(View.GONE, page(main, 0).findViewById(R.id.etAns).getVisibility());
        // The option text keeps its leading space, which shows up again inside the stored answer "
        // ( Option B) :  1 to 5".
        assertEquals(" 1 to 5", ((RadioButton) page(main, 0).findViewById(R.id.rdB)).getText().toString());
        assertEquals(View.VISIBLE, page(main, 1).findViewById(R.id.etAns).getVisibility());
        assertEquals(View.GONE, page(main, 1).findViewById(R.id.rdOptions).getVisibility());
        assertEquals("Question: 1", main.tvQuestionNo.getText().toString());

        // Two presses of Next move from item 0 to item 2, the last page.
        main.btnNext.performClick();
        main.btnNext.performClick();
        assertEquals(2, main.pager_question.getCurrentItem());
        // The pager scrolls as frames are drawn: let the scroll's time pass, then draw one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.getWindow().getDecorView().draw(new Canvas());
        assertEquals("Question: 3", main.tvQuestionNo.getText().toString());
        // On the last page, Next is relabelled Finish.
        assertEquals("Finish", main.btnNext.getText().toString());
        // Prev changes the current item at once, from 2 back to 1, without a scroll or a draw.
        main.btnPrev.performClick();
        assertEquals(1, main.pager_question.getCurrentItem());
    }

    @Test
    public void finishSendsTheAnswersOnlyWhenAllAreGiven() throws Exception {
        MainActivity main = survey();
        // Three presses of Next with question 0 unanswered leave the pager on item 0, and a toast
        // asks for an option.
        main.btnNext.performClick();
        main.btnNext.performClick();
        main.btnNext.performClick();
        assertEquals(0, main.pager_question.getCurrentItem());
        toastSays("Select Any option ..");

        ((RadioButton) page(main, 0).findViewById(R.id.rdB)).setChecked(true);
        main.btnNext.performClick();
        ((TextView) page(main, 1).findViewById(R.id.etAns)).setText("After meals");
        main.btnNext.performClick();
        ((RadioButton) page(main, 2).findViewById(R.id.rdA)).setChecked(true);

        // Every answer carries Utils.userId as its uId. ans_in.php checks all uIds before it
        // stores any, so an unknown user fails the whole batch and the list stays empty.
        Utils.userId = "99";
        main.btnNext.performClick();
        toastSays("Unknown user or question");
        assertTrue(api.answers.isEmpty());

        Utils.userId = "1";
        main.btnNext.performClick();
        // The activity finishes only after a successful send, and FinishActivity is the screen it
        // opens.
        waitFor(main::isFinishing);
        follow(main, FinishActivity.class);
        // Answers are stored in page order. A radio answer is formatted as " ( Option X) :  " plus
        // the option text, and a text answer is stored as typed.
        assertEquals("[{\"qId\":\"1\",\"seveyId\":\"1\",\"uId\":\"1\",\"answer\":\" ( Option B) :  1 to 5\"}, "
                + "{\"qId\":\"2\",\"seveyId\":\"1\",\"uId\":\"1\",\"answer\":\"After meals\"}, "
                + "{\"qId\":\"3\",\"seveyId\":\"1\",\"uId\":\"1\",\"answer\":\" ( Option A) :  Never\"}]",
                api.answers.toString());
        // A page made again, as after a swipe away and back, shows its answer.
        View again = (View) main.pager_question.getAdapter().instantiateItem(main.pager_question, 0);
        // A rebuilt page takes its state from the stored answers, not from the old view.
        assertTrue(((RadioButton) again.findViewById(R.id.rdB)).isChecked());
        again = (View) main.pager_question.getAdapter().instantiateItem(main.pager_question, 1);
        assertEquals("After meals", ((TextView) again.findViewById(R.id.etAns)).getText().toString());
    }

    /**
     * Sets what the shadowed ConnectivityManager reports for one network type; a null info means
     * that type is absent.
     */
    private static void network(int type, NetworkInfo info) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, info);
    }

    @Test
    public void withoutANetworkNothingIsSent() throws Exception {
        // The network is cut only after login, so MainActivity is the first to see it
        // disconnected.
        LoginActivity login = logIn("demo@example.com", "demo");
        network(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivity main = follow(login, MainActivity.class);
        assertEquals("Please Connect to Internet", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // With no connection the check fails, and the field stays null.
        assertNull(main.pb1);

        // A Wi-Fi-only device has no mobile network at all.
        network(ConnectivityManager.TYPE_MOBILE, null);
        network(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A fresh activity must still get its adapter with Wi-Fi connected and no mobile entry at
        // all.
        MainActivity wifiOnly = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> wifiOnly.pager_question.getAdapter() != null);
    }

    @Test
    public void textIsSetInTheBundledFont() throws Exception {
        MainActivity main = survey();
        Typeface font = main.tvQuestionNo.getTypeface();
        // Robolectric's Typeface shadow records the asset path a font was made from as its family
        // name, so this shows the bundled asset was used.
        assertEquals("fonts/moolboran.ttf", shadowOf(font).getFontDescription().getFamilyName());
    }
}
