/*
 * Lets a user change their password. The button handler checks the three fields in order, and only
 * when they pass does changePass send the current and confirmed new password through CallRequest
 * and AsyncHttpRequest. A blocking progress dialog kept in pb1 is shown before the request and
 * dismissed when the response arrives. A response whose success field is "true" shows the server
 * message and leaves the screen, while "false" only shows the message.
 */
package com.ixvoto.questionsforlife.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.ixvoto.questionsforlife.CustomText.MOOLBORANRegularTextView;
import com.ixvoto.questionsforlife.R;
import com.ixvoto.questionsforlife.Utils.AsyncHttpRequest;
import com.ixvoto.questionsforlife.Utils.CallRequest;
import com.ixvoto.questionsforlife.Utils.Utils;

import org.json.JSONObject;

public class ChnagePasswordActivity extends AppCompatActivity {

    public EditText etPassword, etNewPass, etConfPass;
    public MOOLBORANRegularTextView tvLogin;

    public ProgressDialog pb1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);

        etPassword = findViewById(R.id.etPassword);
        etNewPass = findViewById(R.id.etNewPass);
        etConfPass = findViewById(R.id.etConfPass);

        tvLogin = findViewById(R.id.tvLogin);

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: an empty current password, then an empty new
                // password, then a confirmation that differs from the new one. The confirmation is
                // compared case-sensitively, unlike the empty checks. Only input that passes all
                // three reaches changePass.
                if (etPassword.getText().toString().equalsIgnoreCase("")) {
                    etPassword.setError("");
                } else if (etNewPass.getText().toString().equalsIgnoreCase("")) {
                    etNewPass.setError("");
                } else if (!etConfPass.getText().toString().equals(etNewPass.getText().toString())) {
                    etConfPass.setError("Password doesn't match");
                } else {
                    changePass();
                }
            }
        });
    }

    private void changePass() {
        // Without a connection no request is built and only a toast is shown.
        if (Utils.isNetworkAvailable(this)) {
            // The confirmation field is sent as the new password; by this point it equals
            // etNewPass.
            new AsyncHttpRequest() {
                // this method will be called at before execution of async task
                @Override
                protected void onPreExecute() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is non-cancelable so the user cannot close it
                            // mid-request; pb1 keeps it for onPostExecute to dismiss.
                            pb1 = new ProgressDialog(ChnagePasswordActivity.this);
                            pb1.setMessage("Please wait...");
                            pb1.setCancelable(false);
                            pb1.show();
                        }
                    });
                }

                // this method will be called after execution of async task
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    //result is the result string ,which you can parse according to your response type.
                    System.out.println("result :" + result);
                    try {
                        // An empty result skips parsing and only closes the dialog; a parse
                        // failure lands in the catch, which also closes it.
                        if (!result.equalsIgnoreCase("")) {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                                Utils.showToast(jsonObject.optString("message"), ChnagePasswordActivity.this);
                                // Leaves the screen after a successful change, returning to
                                // whatever opened it.
                                onBackPressed();
                            } else if (jsonObject.optString("success").equalsIgnoreCase("false")) {
                                Utils.showToast(jsonObject.optString("message"), ChnagePasswordActivity.this);
                            }
                        }
                        pb1.dismiss();
                    } catch (Exception e) {
                        pb1.dismiss();
                        e.printStackTrace();
                    }
                }
            }.execute(new CallRequest().changePass(etPassword.getText().toString(), etConfPass.getText().toString()));
        } else {
            Utils.showToast("Please Connect to Internet", ChnagePasswordActivity.this);
        }
    }
}
