/*
 * Drives a profile form through two chained server calls and one on demand. onCreate binds every
 * field and starts the subject request. Its answer fills spSubject and subjectIds in matching
 * order, and only then calls subjectsLoaded, which fetches the profile and maps each value onto a
 * field. Save reads the fields at click time, turns checkboxes into "1"/"0" and the spinner
 * position into a subject id, and sends them with this activity as the answer handler. Subclasses
 * change the flow by overriding save, subjectsLoaded and onAnswer.
 */
package com.ixvoto.questionsforlife.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixvoto.questionsforlife.CustomText.MOOLBORANRegularTextView;
import com.ixvoto.questionsforlife.R;
import com.ixvoto.questionsforlife.Utils.CallRequest;
import com.ixvoto.questionsforlife.Utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile: subjects are loaded first, then the fields are filled from get_profile.php.
 * Save sends the fields to update_profile_in.php. RegisterActivity shows the same screen.
 */
public class ProfileActivity extends AppCompatActivity implements Utils.OnAnswer {

    public EditText etEmail, etPassword, etHeight, etWeight, etBmi, etAge, etJob, etSmokeYears, etPackets, etDiseases, etChildren;
    public Spinner spSubject, spGender;
    public CheckBox cbSmoke, cbDiseases, cbMarried;
    public MOOLBORANRegularTextView tvSave;
    /**
     * Dialog of the most recent request; each Utils.send call overwrites it, so it only tracks the
     * last one started.
     */
    public ProgressDialog pb1;
    /**
     * Subject ids in the order that spSubject lists their names.
     */
    public ArrayList<String> subjectIds = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        etHeight = findViewById(R.id.etHeight);
        etWeight = findViewById(R.id.etWeight);
        etBmi = findViewById(R.id.etBmi);
        etAge = findViewById(R.id.etAge);
        etJob = findViewById(R.id.etJob);
        etSmokeYears = findViewById(R.id.etSmokeYears);
        etPackets = findViewById(R.id.etPackets);
        etDiseases = findViewById(R.id.etDiseases);
        etChildren = findViewById(R.id.etChildren);
        spSubject = findViewById(R.id.spSubject);
        spGender = findViewById(R.id.spGender);
        cbSmoke = findViewById(R.id.cbSmoke);
        cbDiseases = findViewById(R.id.cbDiseases);
        cbMarried = findViewById(R.id.cbMarried);
        tvSave = findViewById(R.id.tvSave);

        // The password is changed on its own screen; only registering sets it here.
        etPassword.setVisibility(View.GONE);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Subjects must arrive first: subjectsLoaded, which this load triggers, needs subjectIds
        // filled to turn the profile's subject_id into a spinner position.
        loadSubjects();
    }

    protected void save() {
        // Every value is read from the views at click time, so whatever is on screen is sent even
        // if the profile never loaded; subjectId() gives "" when no subject is selected.
        pb1 = Utils.send(this, new CallRequest().updateProfile(text(etEmail), text(etHeight), text(etWeight), text(etBmi),
                text(etAge), text(etJob), subjectId(), flag(cbSmoke), text(etSmokeYears), text(etPackets),
                flag(cbDiseases), text(etDiseases), gender(), flag(cbMarried), text(etChildren)), this);
    }

    /**
     * The server's answer to Save.
     */
    @Override
    public void onAnswer(JSONObject jsonObject) {
        // Only shows the server's message; the screen stays open whether or not the update
        // succeeded.
        Utils.showToast(jsonObject.optString("message"), this);
    }

    /**
     * Shows the subjects to pick from, then asks for the profile to fill in.
     */
    protected void subjectsLoaded() {
        pb1 = Utils.send(this, new CallRequest().getProfile(), new Utils.OnAnswer() {
            @Override
            public void onAnswer(JSONObject jsonObject) throws JSONException {
                // Anything but a success value of "true" (case ignored) shows the message and
                // leaves the fields as they were.
                if (!jsonObject.optString("success").equalsIgnoreCase("true")) {
                    Utils.showToast(jsonObject.optString("message"), ProfileActivity.this);
                    return;
                }
                JSONObject user = jsonObject.getJSONObject("details");
                etEmail.setText(user.optString("email"));
                etHeight.setText(user.optString("height"));
                etWeight.setText(user.optString("weight"));
                etBmi.setText(user.optString("bmi"));
                etAge.setText(user.optString("age"));
                etJob.setText(user.optString("job"));
                // indexOf returns -1 for an id not in the list, including an empty one, and
                // Math.max turns that into 0, so an unknown subject selects the first entry. An id
                // found at index 1 selects position 1.
                spSubject.setSelection(Math.max(0, subjectIds.indexOf(user.optString("subject_id"))));
                // Flags travel as strings: only "1" checks the box, so "0", "" or a missing key
                // all leave it unchecked; flag() writes the same "1"/"0" back.
                cbSmoke.setChecked(user.optString("smoke_flag").equals("1"));
                etSmokeYears.setText(user.optString("years_of_smoke"));
                etPackets.setText(user.optString("packet_per_day"));
                cbDiseases.setChecked(user.optString("diseases_flag").equals("1"));
                etDiseases.setText(user.optString("what_diseases"));
                // Only the exact string "Female" selects position 1; any other value, including a
                // missing one, selects position 0.
                spGender.setSelection(user.optString("gender").equals("Female") ? 1 : 0);
                cbMarried.setChecked(user.optString("merital_status").equals("1"));
                etChildren.setText(user.optString("children"));
            }
        });
    }

    private void loadSubjects() {
        pb1 = Utils.send(this, new CallRequest().getSubject(), new Utils.OnAnswer() {
            @Override
            public void onAnswer(JSONObject jsonObject) throws JSONException {
                if (!jsonObject.optString("success").equalsIgnoreCase("true")) {
                    Utils.showToast(jsonObject.optString("message"), ProfileActivity.this);
                    return;
                }
                JSONArray subjects = jsonObject.getJSONArray("details");
                ArrayList<String> names = new ArrayList<>();
                // Ids and names are appended in the same pass, so spinner position i and
                // subjectIds.get(i) describe the same subject: for [{id 4, name A}, {id 9, name
                // B}], position 1 maps to "9".
                for (int i = 0; i < subjects.length(); i++) {
                    subjectIds.add(subjects.getJSONObject(i).optString("id"));
                    names.add(subjects.getJSONObject(i).optString("name"));
                }
                spSubject.setAdapter(new ArrayAdapter<>(ProfileActivity.this, android.R.layout.simple_spinner_item, names));
                subjectsLoaded();
            }
        });
    }

    protected String text(EditText field) {
        return field.getText().toString();
    }

    protected String flag(CheckBox box) {
        return box.isChecked() ? "1" : "0";
    }

    protected String gender() {
        return spGender.getSelectedItem().toString();
    }

    protected String subjectId() {
        int position = spSubject.getSelectedItemPosition();
        // Gives "" when nothing is selected (position -1) or the position has no id, e.g. before
        // subjects load while subjectIds is still empty.
        return position < 0 || position >= subjectIds.size() ? "" : subjectIds.get(position);
    }
}
