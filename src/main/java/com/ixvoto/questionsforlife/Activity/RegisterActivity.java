/*
 * Reuses the profile form to create an account. The subject list still loads but the profile fetch
 * is skipped. Save checks email, then password, for emptiness and sends every field plus the
 * device's ANDROID_ID.
 */
package com.ixvoto.questionsforlife.Activity;

import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixvoto.questionsforlife.R;
import com.ixvoto.questionsforlife.Utils.CallRequest;
import com.ixvoto.questionsforlife.Utils.Utils;

import org.json.JSONObject;

/**
 * The profile screen used to make an account: it asks for a password too, sends
 * user_register_in.php and returns to login once the account is made.
 */
public class RegisterActivity extends ProfileActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.register);
        etPassword.setVisibility(View.VISIBLE);
        tvSave.setText(R.string.register);
    }

    /**
     * Left empty because a new account has no profile to fetch; the subject spinner is still
     * filled by the parent.
     */
    @Override
    protected void subjectsLoaded() {
    }

    @Override
    protected void save() {
        if (text(etEmail).equals("")) {
            // An empty error string still flags the field; the password is checked only once the
            // email is filled, and nothing is sent while either is empty.
            etEmail.setError("");
        } else if (text(etPassword).equals("")) {
            etPassword.setError("");
        } else {
            String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            pb1 = Utils.send(this, new CallRequest().getRegister(text(etEmail), text(etPassword), text(etHeight), text(etWeight),
                    text(etBmi), text(etAge), text(etJob), subjectId(), flag(cbSmoke), text(etSmokeYears),
                    text(etPackets), flag(cbDiseases), text(etDiseases), gender(), flag(cbMarried), text(etChildren),
                    imei), this);
        }
    }

    @Override
    public void onAnswer(JSONObject jsonObject) {
        Utils.showToast(jsonObject.optString("message"), this);
        // On failure the form stays open with its values, so the user can correct them and press
        // again.
        if (jsonObject.optString("success").equalsIgnoreCase("true")) {
            finish();
        }
    }
}
