/*
 * Only inflates activity_notification, so the screen shows exactly what that layout declares.
 * Nothing is fetched, stored or listened to, whatever happens elsewhere in the app.
 */
package com.ixvoto.questionsforlife.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ixvoto.questionsforlife.R;

/**
 * The notifications screen. The app has no source of notifications, so it says there are none.
 */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
    }
}
