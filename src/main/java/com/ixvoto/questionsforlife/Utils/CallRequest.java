/*
 * Builds request descriptions for the questions server's PHP endpoints. Each method returns a new
 * HashMap with the full endpoint under "url", "POST" under "method", and the form fields beside
 * them; Utils.send takes such a map. Every value is built with ""+, so a null argument is sent as
 * the text "null". getProfile and changePass take the user id from Utils.userId at call time.
 */
package com.ixvoto.questionsforlife.Utils;

import java.util.HashMap;
import java.util.Map;

public class CallRequest {

    /**
     * Public and not final: each method appends its file name when called, so a changed base
     * affects every map built afterwards.
     */
    public static String  url="https://www.questions-api.example/Questions4Life/admin/API/";

    /**
     * Field names are fixed per endpoint and differ from updateProfile's (subjectId, smoke_year,
     * diseases_what and childrens here, against subject_id, years_of_smoke, what_diseases and
     * children there), so the two maps cannot share keys.
     */
    public Map<String, String> getRegister(String email,String pass,String height,String weight,String bmi,String age,String job,String subId,String smokeFlag,String yearsOfSmoke,String packetperDay,String diseasesFlag,String whatDiseases ,String gender,String maritalFlag,String children,String imei) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url + "user_register_in.php");
        map.put("email", ""+email);
        map.put("password","" +pass);
        map.put("height", "" + height);
        map.put("weight", "" + weight);
        map.put("bmi", "" + bmi);
        map.put("age", "" + age);
        // Sent as an empty value; no parameter feeds it.
        map.put("education", "" );
        map.put("job", "" + job);
        map.put("subjectId", "" + subId);
        map.put("smoke_flag", "" + smokeFlag);
        map.put("smoke_year", "" + yearsOfSmoke);
        map.put("packet_per_day", "" + packetperDay);
        map.put("diseases_flag", "" + diseasesFlag);
        map.put("diseases_what", "" + whatDiseases);
        map.put("gender",""+gender);
        map.put("merital_status",""+maritalFlag);
        map.put("childrens",""+children);
        map.put("imei",""+imei);
        // A fixed literal, the same for every registration, not taken from any argument.
        map.put("fcm","asdfsdfsdf79798adsfasdf3sad6f54");

        map.put("method", "POST");
        return map;
    }

    public Map<String, String> getLogin(String email,String pass) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url + "login_in.php");
        map.put("email", ""+email);
        // Login sends the password under "pass", while registration uses "password".
        map.put("pass",""+pass);
        map.put("method", "POST");
        return map;
    }

    public Map<String, String> getSubject() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url + "subject_in.php");
        map.put("method", "POST");
        return map;
    }

    public Map<String, String> getProfile() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url + "get_profile.php");
        // Utils.userId starts as "0", so this sends "0" until something assigns the real id.
        map.put("id", ""+Utils.userId);
        map.put("method", "POST");
        return map;
    }

    public Map<String, String> getQuestions(String subId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url + "get_questions.php");
        map.put("subId", ""+subId);
        map.put("method", "POST");
        return map;
    }

    /**
     * The answers go as one already built string under "ans"; building that string is left to the
     * caller.
     */
    public Map<String, String> submitAnswer(String arr) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url + "ans_in.php");
        map.put("ans", ""+arr);
        map.put("method", "POST");
        return map;
    }

    public Map<String, String> changePass(String old,String newPas) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url + "change_pass_in.php");
        map.put("id", ""+Utils.userId);
        // The current password goes under "password" and the replacement under "new_pass".
        map.put("password", ""+old);
        map.put("new_pass", ""+newPas);
        map.put("method", "POST");
        return map;
    }

    /**
     * Unlike getRegister it sends no password, imei, fcm or education, and no user id.
     */
    public Map<String, String> updateProfile(String email,String height,String weight,String bmi,String age,String job,String subId,String smokeFlag,String yearsOfSmoke,String packetperDay,String diseasesFlag,String whatDiseases ,String gender,String maritalFlag,String children) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url + "update_profile_in.php");
        map.put("height", ""+height);
        map.put("weight", ""+weight);
        map.put("bmi", ""+bmi);
        map.put("age", ""+age);
        map.put("job", ""+job);
        map.put("subject_id", ""+subId);
        map.put("smoke_flag", ""+smokeFlag);
        map.put("years_of_smoke", ""+yearsOfSmoke);
        map.put("packet_per_day", ""+packetperDay);
        map.put("diseases_flag", ""+diseasesFlag);
        map.put("what_diseases", ""+whatDiseases);
        map.put("gender", ""+gender);
        map.put("merital_status", ""+maritalFlag);
        map.put("children", ""+children);
        map.put("email", ""+email);
        map.put("method", "POST");
        return map;
    }



}
