/*
 * Inflates activity_finish and does nothing else: no state is kept, no request is sent and no
 * listener is set, so everything the screen shows comes from that layout.
 */
package com.ixvoto.questionsforlife.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ixvoto.questionsforlife.R;

/**
 * The thank-you screen shown once the answers are sent.
 */
public class FinishActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
    }
}
