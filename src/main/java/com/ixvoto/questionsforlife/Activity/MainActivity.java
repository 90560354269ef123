/*
 * Runs a survey: on start it loads the questions for the subscription id saved in shared
 * preferences, shows them one per page, and submits all answers at the end. getQuestions fills
 * qArr and builds the pager through setAdapter. The Next button advances until the last page,
 * where createArr checks that every question has an answer and turns the answers into a JSON array
 * for submitAnswer. onPageScrolled keeps the question number and the Next/Finish label in step
 * with the pager. A settings popup opens the profile or password screens or logs out, and the
 * notification image opens the notification list.
 */
package com.ixvoto.questionsforlife.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.ixvoto.questionsforlife.Adapter.ViewPagerAdapter;
import com.ixvoto.questionsforlife.CustomText.MOOLBORANRegularTextView;
import com.ixvoto.questionsforlife.LoginActivity;
import com.ixvoto.questionsforlife.Model.Questions;
import com.ixvoto.questionsforlife.R;
import com.ixvoto.questionsforlife.Utils.AsyncHttpRequest;
import com.ixvoto.questionsforlife.Utils.CallRequest;
import com.ixvoto.questionsforlife.Utils.Constant;
import com.ixvoto.questionsforlife.Utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    public ViewPager pager_question;
    public AppCompatButton btnNext, btnPrev;

    public MOOLBORANRegularTextView tvQuestionNo;

    public SharedPreferences pref;
    private ViewPagerAdapter mAdapter;
    /**
     * Page the pager is moved to once setAdapter builds it.
     */
    public int pos = 0;

    /**
     * Questions loaded from the server, in response order; shared by the pager adapter, the Next
     * button handler and createArr.
     */
    public ArrayList<Questions> qArr = new ArrayList<>();
    public ImageView imgSetting, imgNotification;
    /**
     * pb1 covers loading the questions and pb2 covers submitting the answers.
     */
    public ProgressDialog pb1, pb2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        pref = getSharedPreferences(Constant.prefName, Context.MODE_PRIVATE);

        pager_question = findViewById(R.id.pager_question);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);

        tvQuestionNo = findViewById(R.id.tvQuestionNo);
        imgSetting = findViewById(R.id.imgSetting);
        imgNotification = findViewById(R.id.imgNotification);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = pager_question.getCurrentItem();
                // On the last page Next becomes the submit step instead of moving forward.
                if (current == qArr.size() - 1) {
                    createArr();
                } else {
                    pager_question.setCurrentItem(current + 1, true);
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = pager_question.getCurrentItem();
                pager_question.setCurrentItem(current - 1, true);
            }
        });

        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's items are matched by id, and returning true marks every click as
                // handled.
                PopupMenu popup = new PopupMenu(MainActivity.this, v);
                popup.getMenuInflater().inflate(R.menu.setting_menu, popup.getMenu());
                popup.show();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.profile:
                                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                                break;
                            case R.id.changePass:
                                startActivity(new Intent(MainActivity.this, ChnagePasswordActivity.class));
                                break;
                            case R.id.logout:
                                // Logging out clears the saved login flag, user id and
                                // subscription id, plus the in-memory Utils.userId. commit writes
                                // them synchronously before LoginActivity starts.
                                SharedPreferences.Editor et = pref.edit();
                                et.putBoolean(Constant.stayLogin, false);
                                et.putString(Constant.userId, "");
                                et.putString(Constant.subId, "");
                                Utils.userId = "";
                                et.commit();

                                Intent i1 = new Intent(MainActivity.this, LoginActivity.class);
                                i1.setAction(Intent.ACTION_MAIN);
                                i1.addCategory(Intent.CATEGORY_HOME);
                                i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // Each setFlags call replaces the flags set before it, so the
                                // intent leaves with NEW_TASK and CLEAR_TASK. Login therefore
                                // starts in a fresh task with this screen removed.
                                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i1);
                                finish();
                                break;
                        }
                        return true;
                    }
                });
            }
        });
        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
            }
        });
        // An empty string is passed when no subscription id has been saved.
        getQuestions(pref.getString(Constant.subId, ""));
    }

    /**
     * Walks qArr in order and stops collecting at the first unanswered question. The pager jumps
     * there, and a toast asks the user to pick an option when isObjective is "1" or to write an
     * answer otherwise. Each answered question before the gap becomes an object with qId, seveyId,
     * uId and answer, all as strings. Example: with three questions and the second unanswered,
     * jArr holds only the first, the pager moves to index 1, and nothing is submitted.
     */
    private void createArr() {
        JSONArray jArr = new JSONArray();
        // isRun turns false at the first gap and stays false, so later questions are neither
        // checked nor added.
        boolean isRun = true;
        for (int i = 0; i < qArr.size(); i++) {
            if (isRun) {
                if (qArr.get(i).getAnswer().equalsIgnoreCase("")) {
                    isRun = false;
                    pager_question.setCurrentItem(i, true);
                    if (qArr.get(i).getIsObjective().equalsIgnoreCase("1")) {
                        Utils.showToast("Select Any option ..", MainActivity.this);
                    } else {
                        Utils.showToast("Write your answer", MainActivity.this);
                    }
                } else {
                    JSONObject jObj = new JSONObject();
                    try {
                        jObj.put("qId", "" + qArr.get(i).getId());
                        jObj.put("seveyId", "" + qArr.get(i).getSurvey_id());
                        jObj.put("uId", "" + Utils.userId);
                        jObj.put("answer", "" + qArr.get(i).getAnswer());
                        jArr.put(jObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Submits only when every question had an answer.
        if (isRun) {
            submitAnswer(jArr.toString());
        }
    }

    /**
     * Sends the answer array built by createArr. On success the survey is replaced by
     * FinishActivity, on a "false" success flag the server message is shown, and an empty response
     * asks the user to try later. pb2 is dismissed on every path, on some of them more than once,
     * including when parsing throws.
     */
    private void submitAnswer(String arr) {
        if (Utils.isNetworkAvailable(MainActivity.this)) {
            new AsyncHttpRequest() {
                // this method will be called at before execution of async task
                @Override
                protected void onPreExecute() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb2 = new ProgressDialog(MainActivity.this);
                            pb2.setMessage("Please wait...");
                            pb2.setCancelable(false);
                            pb2.show();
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
                        if (!result.equalsIgnoreCase("")) {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                                // finish closes the survey, so Back from FinishActivity does not
                                // return to the answered questions.
                                startActivity(new Intent(MainActivity.this, FinishActivity.class));
                                finish();
                                pb2.dismiss();
                            } else if (jsonObject.optString("success").equalsIgnoreCase("false")) {
                                Utils.showToast(jsonObject.optString("message"), MainActivity.this);
                                pb2.dismiss();
                            }
                            pb2.dismiss();
                        } else {
                            Utils.showToast("Try Later !", MainActivity.this);
                            pb2.dismiss();
                        }
                        pb2.dismiss();
                    } catch (Exception e) {
                        pb2.dismiss();
                        e.printStackTrace();
                    }
                }
            }.execute(new CallRequest().submitAnswer(arr));
        } else {
            Utils.showToast("Please Connect to Internet", MainActivity.this);
        }
    }

    /**
     * Loads the questions for a subscription and appends them to qArr, so a second call would add
     * to the ones already there. The pager is built only when the details array has at least one
     * entry. A missing details array makes getJSONArray throw inside the try, which just closes
     * the dialog.
     */
    private void getQuestions(String subId) {
        if (Utils.isNetworkAvailable(MainActivity.this)) {
            new AsyncHttpRequest() {
                // this method will be called at before execution of async task
                @Override
                protected void onPreExecute() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb1 = new ProgressDialog(MainActivity.this);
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
                        if (!result.equalsIgnoreCase("")) {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                                SharedPreferences.Editor et = pref.edit();
                                JSONArray jArr = jsonObject.getJSONArray("details");
                                if (jArr != null && jArr.length() > 0) {
                                    for (int i = 0; i < jArr.length(); i++) {
                                        // Each question is filled from its JSON fields with
                                        // optString, which yields an empty string for a missing
                                        // field; no answer is set here.
                                        Questions q = new Questions();
                                        JSONObject jObj = jArr.getJSONObject(i);
                                        q.setId(jObj.optString("id"));
                                        q.setSurvey_id(jObj.optString("survey_id"));
                                        q.setQuestion(jObj.optString("questions"));
                                        q.setIsObjective(jObj.optString("is_objective"));
                                        q.setOption_a(jObj.optString("option_a"));
                                        q.setOption_b(jObj.optString("option_b"));
                                        q.setOption_c(jObj.optString("option_c"));
                                        q.setOption_d(jObj.optString("option_d"));
                                        q.setEnable(jObj.optString("enable"));
                                        qArr.add(q);
                                    }
                                    setAdapter();
                                }
                            } else if (jsonObject.optString("success").equalsIgnoreCase("false")) {
                                Utils.showToast(jsonObject.optString("message"), MainActivity.this);
                            }
                        }
                        pb1.dismiss();
                    } catch (Exception e) {
                        pb1.dismiss();
                        e.printStackTrace();
                    }
                }
            }.execute(new CallRequest().getQuestions(subId));
        } else {
            Utils.showToast("Please Connect to Internet", MainActivity.this);
        }
    }

    /**
     * Attaches an adapter over qArr, resets the pager to the first page, registers this activity
     * as the page listener so scrolling updates the label and button, then moves to pos.
     */
    private void setAdapter() {
        mAdapter = new ViewPagerAdapter(this, qArr);

        pager_question.setAdapter(mAdapter);
        pager_question.setCurrentItem(0);
        pager_question.setOnPageChangeListener(this);
        pager_question.setCurrentItem(pos, true);

        pager_question.setClipToPadding(false);
        // With clipping to padding turned off, the 50-pixel side padding and 20-pixel page margin
        // let the neighbouring questions show at the edges.
        pager_question.setPadding(50, 0, 50, 0);
        pager_question.setPageMargin(20);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The button reads "Finish" on the last page, matching the Next handler, which submits
        // there. position is zero-based, so index 0 is shown as "Question: 1".
        if (position == qArr.size() - 1) {
            btnNext.setText("Finish");
        } else {
            btnNext.setText("Next");
        }
        tvQuestionNo.setText("Question: " + (position + 1));
    }

    @Override
    public void onPageSelected(int position) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
