/*
 * Asks the orders server to email an agreement for a ticket to a given address. It checks the
 * network, the saved token and the ticket id, then sends a GET through the com.zhy OkHttpUtils
 * builder. The anonymous StringCallback parses the reply and calls the caller's listener. Unlike
 * the other models, it holds no field and uses the final parameter directly.
 */
package com.elrevex.gcs.anancustom.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.contract.SendToEmailContract;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SendToEmailModel implements SendToEmailContract.ISendToEmailModel {

    @Override
    public void sendToEmail(Context context, String ticketId, String email, final OnRequestResultListener onRequestResultListener) {
        // The same token is later sent twice: as a query parameter and as the access_token header.
        String token = ShareUtils.getString(context,"access_token",null);

        // Only the network, the token and ticketId are checked; email is passed on as given, even
        // when empty.
        if (NetUtils.isOpenNetwork(context) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(ticketId)) {
            OkHttpUtils.get().url("https://api.orders.example/api/sendAgreemenEmail")
                    .addParams("ticketId",ticketId)
                    .addParams("token",token)
                    .addParams("email",email)
                    .addHeader("Content-type", "application/json")
                    .addHeader("access_token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a transport error only the app-wide network tip is shown; none of
                            // the listener's methods is called.
                            DigitalApp.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String bean, int id) {
                            try {
                                JSONObject object = new JSONObject(bean);
                                String result = object.optString(Global.RESULT);
                                String message = object.optString(Global.MESSAGE);
                                // Exact match with Global.SUCCESS; any other result, or none, goes
                                // to requestFailed with the server's message.
                                if (result.equals(Global.SUCCESS)){
                                    onRequestResultListener.requestSuccess(bean);
                                }else{
                                    onRequestResultListener.requestFailed(message);
                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON is only logged, and the listener is not
                                // called.
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            // Runs at once, before any request, when a check above fails.
            onRequestResultListener.requestError();
        }
    }
}
