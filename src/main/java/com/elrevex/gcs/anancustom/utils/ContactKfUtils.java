/*
 * Opens a customer-service chat: openkefu reads the stored user id and access token, starts
 * writeHeadToLocalSp, then asks the server to allot a staff member and, on success, launches
 * ChatActivity with that staff member's details. writeHeadToLocalSp separately fetches the profile
 * of the fixed account "nanningkefu" and caches its avatar and nickname in the easeui preferences.
 * Both requests run asynchronously through OkHttpUtils and neither waits for the other, so the
 * chat screen may open before that cache is refreshed. Network failures in either request go to
 * DigitalApp.netWorkErrorTips.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elrevex.gcs.anancustom.achuanxin.ChatActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.HuanxinBean;
import com.elrevex.gcs.anancustom.bean.HuanxinUserBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactKfUtils {
    public static void openkefu(final Context context) {
        String userId = ShareUtils.getString(context, Global.USER_ID, null);
        String mToken = ShareUtils.getString(context, "access_token", null);
        // Fired before the allot request so the profile cache is refreshed in parallel; it returns
        // at once and its result is not awaited.
        writeHeadToLocalSp();
        OkHttpUtils.get()
                .url("https://api.customer-app.example/server/customerService/allotCustomerService")
                .addParams(Global.USER_ID, userId)
                .addHeader("Content-type", "application/json")
                .addHeader("access_token", mToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DigitalApp.netWorkErrorTips(e.getMessage());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        String Result = null;
                        String messageReturn = "";
                        try {
                            JSONObject object = new JSONObject(response);
                            // optString yields an empty string for a missing key, so Result is
                            // never null here and a missing result field falls through to the
                            // dialog toast.
                            Result = object.optString(Global.RESULT);
                            messageReturn = object.optString(Global.MESSAGE);
                            if (Result.equals(Global.SUCCESS)) {
                                // getJSONObject throws JSONException when body is missing, which
                                // lands in the catch below, so no chat opens.
                                JSONObject body = object.getJSONObject("body");
                                String staffName = body.optString("staffName");
                                String message = body.optString("message");
                                String status = body.optString("status");
                                String remind = body.optString("remind");
                                String staffname = body.optString("staffname");
                                if (staffname != null) {
                                    Intent tostart = new Intent(context, ChatActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The allotted staffName travels under the "userId" key, while
                                    // the Global.USER_ID key holds the fixed account name that
                                    // writeHeadToLocalSp caches.
                                    bundle.putString("userId", staffName);
                                    bundle.putString(Global.USER_ID, "nanningkefu");
                                    tostart.putExtra("name", "平台客服");
                                    tostart.putExtra("kf_message", message);
                                    tostart.putExtra("kf_status", status);
                                    tostart.putExtra("kf_remind", remind);
                                    tostart.putExtras(bundle);
                                    // The allotted staff name is also saved under "staffname" so
                                    // later code can read it without the intent.
                                    ShareUtils.setString(context, "staffname", staffName);
                                    context.startActivity(tostart);
                                }
                            } else {
                                ToastUtils.showDialogToast(context,messageReturn);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Does nothing unless the network is open and a token is stored, leaving any previously cached
     * profile as it was.
     */
    public static void writeHeadToLocalSp() {
        String token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        if (NetUtils.isOpenNetwork(DigitalApp.context) && token != null) {
            OkHttpUtils.get()
                    .url("https://api.customer-app.example/server/v3/user/userInfoList")
                    .addParams(Global.USERIDARRAY, "nanningkefu")
                    .addHeader("access_token", token)
                    .addHeader("Content-type", "application/json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DigitalApp.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            HuanxinBean huanxinBean = gson.fromJson(response, HuanxinBean.class);
                            // Calling equals on Global.SUCCESS keeps a missing result field from
                            // throwing.
                            if (Global.SUCCESS.equals(huanxinBean.getResult())) {
                                // Only the first user in the returned list is cached, matching the
                                // single id requested.
                                HuanxinUserBean userBean = huanxinBean.getBody().get(0);
                                if (userBean != null) {
                                    String headPortrait = userBean.getHeadPortrait();
                                    String userId = userBean.getUserId();
                                    // Keys are built from the returned user id, e.g. id "u1" gives
                                    // "u1picUrl" and "u1nickname".
                                    com.hyphenate.easeui.utils.ShareUtils.setString(DigitalApp.context, "currentContactUserId", userId);
                                    com.hyphenate.easeui.utils.ShareUtils.setString(DigitalApp.context, userId + "picUrl", headPortrait);
                                    com.hyphenate.easeui.utils.ShareUtils.setString(DigitalApp.context, userId + "nickname", userBean.getAppellation());
                                }
                            }
                        }
                    });
        }
    }
}
