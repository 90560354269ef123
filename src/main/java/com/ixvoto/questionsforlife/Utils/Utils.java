package com.ixvoto.questionsforlife.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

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
        boolean status=false;
        ConnectivityManager connManager = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            status=true;
        }else {
            status=false;
        }
        return status;
    }
}
