/*
 * Decides between skipping and showing the login form. When the stay-login flag is in the
 * preferences, onCreate copies the stored user id into Utils.userId, opens MainActivity and
 * finishes without inflating a layout. Otherwise the form checks for empty fields and sends the
 * login request. On success it stores the flag, user id and subject id together before opening the
 * survey. The register link opens RegisterActivity on top, leaving this screen in place to log in
 * afterwards.
 */
package com.ixvoto.questionsforlife;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.ixvoto.questionsforlife.Activity.MainActivity;
import com.ixvoto.questionsforlife.Activity.RegisterActivity;
import com.ixvoto.questionsforlife.CustomText.MOOLBORANRegularTextView;
import com.ixvoto.questionsforlife.Utils.CallRequest;
import com.ixvoto.questionsforlife.Utils.Constant;
import com.ixvoto.questionsforlife.Utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. With the stay-logged-in flag stored, it restores the user id and goes straight
 * to the survey.
 */
public class LoginActivity extends AppCompatActivity {

    public EditText etEmail, etPassword;
    public MOOLBORANRegularTextView tvLogin, tvRegister;

    public SharedPreferences pref;
    public ProgressDialog pb1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getSharedPreferences(Constant.prefName, Context.MODE_PRIVATE);
        if (pref.getBoolean(Constant.stayLogin, false)) {
            // Utils.userId is static and shared across screens, so it is set before the survey
            // opens; a missing stored id becomes "".
            Utils.userId = pref.getString(Constant.userId, "");
            openSurvey();
            // Returning before setContentView leaves every view field null on this path.
            return;
        }
        setContentView(R.layout.activity_login);

        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        tvLogin = findViewById(R.id.tvLogin);
        tvRegister = findViewById(R.id.tvRegister);

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email is checked first; an empty error string still marks the field, and no
                // request is sent, so pb1 stays null.
                if (etEmail.getText().toString().equalsIgnoreCase("")) {
                    etEmail.setError("");
                } else if (etPassword.getText().toString().equalsIgnoreCase("")) {
                    etPassword.setError("");
                } else {
                    login();
                }
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }

    private void openSurvey() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes login from the back stack, so leaving the survey does not return here.
        finish();
    }

    private void login() {
        pb1 = Utils.send(this, new CallRequest().getLogin(etEmail.getText().toString(), etPassword.getText().toString()),
                new Utils.OnAnswer() {
                    @Override
                    public void onAnswer(JSONObject jsonObject) throws JSONException {
                        if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                            JSONObject user = jsonObject.getJSONObject("details");
                            Utils.userId = user.optString("id");
                            // commit writes synchronously, so the flag and ids are stored before
                            // the survey opens; the next launch then takes the early path in
                            // onCreate.
                            pref.edit().putBoolean(Constant.stayLogin, true)
                                    .putString(Constant.userId, Utils.userId)
                                    .putString(Constant.subId, user.optString("subject_id"))
                                    .commit();
                            openSurvey();
                        } else {
                            Utils.showToast(jsonObject.optString("message"), LoginActivity.this);
                        }
                    }
                });
    }
}
