/*
 * Network helpers. isOpenNetwork asks ConnectivityManager for the active network and reports
 * whether it is available. getNetCode extracts a status code from an error message, taken either
 * from the text after "reponse's code is" or from a JSON status field.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.app.DigitalApp;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
    /**
     * 检测网络连接
     *
     * @param context
     * @return
     */
    public static boolean isOpenNetwork(Context context) {
        // The context argument is unused; the service comes from DigitalApp.getContext(), and when
        // there is no active network the method returns false.
        ConnectivityManager connManager = (ConnectivityManager) DigitalApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }

        return false;
    }

    /**
     * 获取状态码
     *
     * @param e
     * @return
     */
    public static String getNetCode(String e) {
        String code = "";
        if (TextUtils.isEmpty(e))
            return code;
        String sub = "reponse's code is";
        // Text must follow the marker; for example "reponse's code is : 404" leaves " : 404", and
        // the part after its last space gives "404".
        if (e.contains(sub) && e.length()>(e.indexOf(sub)+sub.length())) {

            int mesLength = e.length();
            int subStart =e.indexOf(sub)+sub.length();
            LogUtils.MyAllLogE("//....netWorkErrorTips mesLength："+mesLength+"  subStart:"+subStart);
            code = e.substring(e.indexOf(sub) + sub.length(), e.length());
            if (!TextUtils.isEmpty(code) && code.contains(" ") && code.lastIndexOf(" ") + 1 < code.length())
                code = code.substring(code.lastIndexOf(" ") + 1, code.length());
            if (TextUtils.isEmpty(code))
                code = "";
            //超过4位的不是服务器返回的状态码，去掉
            if (!TextUtils.isEmpty(code) && code.length()>4){
                code ="";
            }


            LogUtils.MyAllLogE("//....netWorkErrorTips code："+code);

        } else  if (e.contains("status")){
            try {
                // If the text is not JSON or has no status key, the JSONException is caught and ""
                // is returned.
                JSONObject jsonObject = new JSONObject(e);
                String status = jsonObject.getString("status");   //状态
                if(!TextUtils.isEmpty(status))
                    code = status;


            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return code;
    }

}
