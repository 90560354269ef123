/*
 * Starts the app the way the launcher would and prints the first screen as an indented tree. start
 * asks the package manager for the launch intent and builds that activity through Robolectric.
 * print then walks the decor view recursively.
 */
package com.ixvoto.questionsforlife;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): with the API stand-in of stubs/ on
 * 127.0.0.1, it launches the app's launcher activity as Android would and prints its screen.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixvoto.questionsforlife");
        // The launcher class is loaded by name from the intent's component, so the test follows
        // whatever the manifest declares.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("API stand-in at " + api.url() + "\nScreen of " + screen.getLocalClassName() + ":");
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only views with an id or with text get a line, but their children are walked either way.
        if (view.getId() != View.NO_ID || !text.isEmpty()) {
            String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
