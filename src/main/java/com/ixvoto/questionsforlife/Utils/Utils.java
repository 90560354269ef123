package com.ixvoto.questionsforlife.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {


    /**
     * Starts as "0". CallRequest sends whatever value it holds as the user id.
     */
    public static String userId="0";
    public static void showToast(String msg, Context ct){
        Toast.makeText(ct,""+msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when the mobile or Wi-Fi network reports CONNECTED. Other network types and
     * connecting states count as offline.
     */
    public static boolean isNetworkAvailable(Context activity){
        ConnectivityManager connManager = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without that radio has no info for it.
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * What a screen does with the server's JSON answer to one request.
     */
    public interface OnAnswer {
        void onAnswer(JSONObject answer) throws JSONException;
    }

    /**
     * Sends one CallRequest map behind a "Please wait..." dialog and hands the parsed answer on;
     * an answer that is not JSON shows "Try Later !". Without a network only the toast shows and
     * null is returned.
     */
    public static ProgressDialog send(final Context ct, Map<String, String> request, final OnAnswer onAnswer) {
        if (!isNetworkAvailable(ct)) {
            showToast("Please Connect to Internet", ct);
            return null;
        }
        final ProgressDialog pb = new ProgressDialog(ct);
        pb.setMessage("Please wait...");
        pb.setCancelable(false);
        pb.show();
        new AsyncHttpRequest() {
            @Override
            protected void onPostExecute(String result) {
                pb.dismiss();
                try {
                    onAnswer.onAnswer(new JSONObject(result));
                } catch (JSONException e) {
                    showToast("Try Later !", ct);
                }
            }
        }.execute(request);
        return pb;
    }
}
