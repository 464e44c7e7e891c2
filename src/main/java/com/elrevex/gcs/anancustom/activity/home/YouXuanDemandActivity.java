/*
 * Screen where a user writes a service demand, optionally enters a budget, and submits it; the
 * PRODUCT_TYPE intent extra read in initView picks the title bar text and, later, which
 * introduction page is fetched. The commit button runs setV3CommitApply, which validates the
 * trimmed text (5 to 300 characters) and posts it as JSON with the stored access_token as a
 * header. A success dialog sets Global.DEMANDCOMPLETE, opens MainActivity and finishes this
 * screen. The hotline button goes through a confirmation dialog and a PermissionGen CALL_PHONE
 * request, whose result lands on the methods annotated with request code 100. Voice input reaches
 * the content field through the MyVoiceBack callback registered in initView.
 */
package com.elrevex.gcs.anancustom.activity.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ContactKfUtils;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.MyEditText;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.eldabex.act.WebViewActivity;
import com.eldabex.beans.AboutUsBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.MyToastUtils;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.widgets.LoadingDialog;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  提交服务需求
 */
public class YouXuanDemandActivity extends AbsBaseActivity {

    /**
     * Holds the demand text; every submit path reads it trimmed, and MyVoiceBack appends
     * recognized speech to it.
     */
    public MyEditText et_demand_content;
    private ImageView iv_demand_voiceimg;
    private EditText et_demand_price;
    private TextView tv_demand_call,tv_demand_introduce;
    private TextView tv_demand_commit;

    private LoadingDialog loadingDialog;
    /**
     * The default "10" is overwritten in initView by the intent extra, so a missing extra leaves
     * this null, and then no title branch and no introduction mapping matches.
     */
    private String product_type="10";
    /**
     * Only product types "14" and "2" give this a value; setRequest sends it as the "Fun"
     * parameter, so for other types it goes out empty.
     */
    private String funType ="";

    @Override
    protected int setLayout() {
        return R.layout.activity_youxuan_demand;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);
        et_demand_content = (MyEditText) byView(R.id.et_demand_content);
        iv_demand_voiceimg = (ImageView) byView(R.id.iv_demand_voiceimg);
        et_demand_price = (EditText) byView(R.id.et_demand_price);
        tv_demand_call = (TextView) byView(R.id.tv_demand_call);
        tv_demand_introduce = (TextView) byView(R.id.tv_demand_introduce);
        tv_demand_commit = (TextView) byView(R.id.tv_demand_commit);
        tv_demand_call.setOnClickListener(this);
        tv_demand_introduce.setOnClickListener(this);
        tv_demand_commit.setOnClickListener(this);
        iv_demand_voiceimg.setOnClickListener(this);

        // Colors the first four characters of the hint; setSpan throws if the hint string is
        // shorter than four characters.
        SpannableString spannableString = new SpannableString(getString(R.string.needcontenthint));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this,R.color.j));
        spannableString.setSpan(colorSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        et_demand_content.setHint(spannableString);


        // Each known code sets its own title below, e.g. "5" gives the fault-handling title; the
        // checks are independent ifs, and at most one can match a given string.
        product_type = getIntent().getStringExtra("PRODUCT_TYPE");

        if("10".equals(product_type)){
            setTabTitleText("售前支持");
        }
        if("8".equals(product_type)){
            setTabTitleText("专家服务");
        }

        if("11".equals(product_type)){
            setTabTitleText("其他服务");
        }
        if("7".equals(product_type)){
            setTabTitleText("安装调试");
        }
        if("5".equals(product_type)){
            setTabTitleText("故障处理");
        }
        if("9".equals(product_type)){
            setTabTitleText("设备巡检");
        }
        // Types "14" and "2" also set funType, which only setRequest uses.
        if("14".equals(product_type)){
            setTabTitleText("设备维保");
            funType="WBAPPLY";
        }
        if("2".equals(product_type)){
            setTabTitleText("设备维修");
            funType="FIXAPPLY";
        }
        // Registers the callback through which the base class hands over recognized speech text.
        MyVoiceBack myVoiceBack = new MyVoiceBack();
        setOnVoiceContentCallBack(myVoiceBack);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first, so the title bar clicks it owns still work
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_demand_call:
                // Only the positive button continues to callExpPhone; the negative button just
                // closes the dialog.
                DialogUtils.showDialog(this, "呼叫客服热线", "400-000-0000", "取消", "拨打", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callExpPhone();
                    }
                });
                break;
            case R.id.tv_demand_commit:
                setV3CommitApply();
                break;

            case R.id.tv_demand_introduce:
                serviceIntroduce();
                break;
            case R.id.iv_demand_voiceimg:
                // From Android M on, recording needs a runtime grant, so initPermission runs
                // first; on older versions install-time permissions already apply and the voice
                // dialog opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initPermission();
                } else {
                    voiceDialogShow();
                }
                break;
            case R.id.alltitle_liucheng:
                ContactKfUtils.openkefu(this);
                break;

        }

    }

    /**
     * Set by serviceIntroduce before the request; webtitle is read again later inside the
     * asynchronous response, so it must still hold the chosen title then.
     */
    private String object_type;
    private String webtitle;
    /***
     * V3版的服务介绍
     */
    private void serviceIntroduce() {
        RequestParams params =new RequestParams();
        params.addBodyParameter("fun", "abountus");
        // Maps the product type to the objectType of its introduction page, e.g. "14" gives
        // objectType "36" and the maintenance title. If no code matches, both fields keep whatever
        // they held before, which is null the first time.
        if("10".equals(product_type)){
            object_type="21";
            webtitle="售前支持服务";
        }
        if("8".equals(product_type)){
            object_type="22";
            webtitle="专家服务";
        }

        if("11".equals(product_type)){
            object_type="23";
            webtitle="其他服务";
        }
        if("7".equals(product_type)){
            object_type="18";
            webtitle="安装调试";
        }
        if("5".equals(product_type)){
            object_type="20";
            webtitle="故障处理";
        }
        if("9".equals(product_type)){
            object_type="19";
            webtitle="设备巡检";
        }
        if("14".equals(product_type)){
            object_type="36";
            webtitle="设备维保";
        }
        if("2".equals(product_type)){
            object_type="34";
            webtitle="设备维修";
        }

        String url = "https://api.service.example/v3/common/aboutUsInfoView";
            // The token is read from shared storage with a null default and sent as a header, not
            // as a query parameter.
            String token = ShareUtils.getString(this,"access_token",null);
            OkHttpUtils.get()
                    .url(url)
                    .addParams("objectType",object_type)
                    .addHeader("access_token", token)
                    .addHeader("Content-type","application/json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Errors are reported globally first, then a dialog toast tells a
                            // missing connection apart from a timeout by checking the network at
                            // that moment.
                            DigitalApp.netWorkErrorTips(e.getMessage());
                            MyLogUtils.e("TAG","对对对chili广告失败");
                            if (!NormalUtils.isNetworkAvailable(YouXuanDemandActivity.this)) {
                                ToastUtils.showDialogToast(YouXuanDemandActivity.this, R.string.net_error);
                            } else {
                                ToastUtils.showDialogToast(YouXuanDemandActivity.this, R.string.request_timeout);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Only a "success" result goes on; any other result shows nothing to
                            // the user.
                            BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
                            String result = baseBean.getResult();
                            String body = baseBean.getBody();
                            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                                List<AboutUsBean> beans = FastJsonUtils.jsonToList(body,AboutUsBean.class);
                                // Only the first AboutUsBean is used: a non-empty URL opens
                                // WebViewActivity with the stored webtitle, while an empty list or
                                // an empty URL shows the network error toast.
                                if (beans != null && beans.size() > 0) {
                                    final AboutUsBean aboutUsBean = beans.get(0);
                                    if (!NormalUtils.isEmpty(aboutUsBean.getUrl())) {
                                        Intent intent = new Intent();
                                        intent.putExtra("web_url", aboutUsBean.getUrl());
                                        intent.putExtra("web_title",webtitle);
                                        intent.setClass(YouXuanDemandActivity.this, WebViewActivity.class);
                                        startActivity(intent);
                                    } else {
                                        MyToastUtils.showDialogToast(YouXuanDemandActivity.this, R.string.net_error);
                                    }

                                } else {
                                    MyToastUtils.showDialogToast(YouXuanDemandActivity.this, R.string.net_error);
                                }
                            }

                        }
                    });

    }

    /**
     * Older submit path with the same three length checks, sending form parameters through
     * UtilHttp with the token in the body rather than in a header.
     */
    private void setCommitApply() {
        if(NormalUtils.isEmpty(et_demand_content.getText().toString().trim())) {
            Toast.makeText(YouXuanDemandActivity.this, "请填写服务需求", Toast.LENGTH_SHORT).show();
            return;
        } else if(et_demand_content.getText().toString().trim().length() < 5){
            Toast.makeText(YouXuanDemandActivity.this, "服务需求需五个字以上", Toast.LENGTH_SHORT).show();
            return;
        } else if (et_demand_content.getText().toString().trim().length() > 300) {
            Toast.makeText(YouXuanDemandActivity.this, "需求内容字数不能超过300字", Toast.LENGTH_SHORT).show();
            return ;
        }

        // The budget is sent exactly as typed, with no check, so it may be empty or non-numeric.
        String getPrice = et_demand_price.getText().toString();

        String access_token = ShareUtils.getString(this, "access_token", "");
        // 这里过滤一下字符
        et_demand_content.setText(et_demand_content.getText().toString().trim().replaceAll("<", "").replaceAll(">", "").
                replaceAll("'", "").replaceAll("\"", "").replaceAll("\u201C", "").replaceAll("\u201D", ""));
        // 进行提交

        RequestParams params = new RequestParams();
        params.addBodyParameter("applyMode", product_type);
        params.addBodyParameter("applyMemo", et_demand_content.getText().toString().trim());
        params.addBodyParameter("applyProDetail", "");
        params.addBodyParameter("applybudget", getPrice);
        params.addBodyParameter("access_token", access_token);
        // Detaching the click listener blocks a second submit while the request is in flight;
        // onFailure puts it back.
        tv_demand_commit.setOnClickListener(null);
        ToastUtils.showLoadingToast(this);
        // The TypeToken tells UtilHttp to parse the response into a List of NormalBean, which is
        // why onSuccess casts to a list and reads element 0.
        Type type = new TypeToken<List<NormalBean>>() {
        }.getType();
        String url = "https://api.service.example/v3/api/demand/submit.json";
        LogUtils.MyAllLogE("//提交需求...url：" + url);
        // The empty MyBaseService instance is passed where UtilHttp expects a BaseActivity.
        UtilHttp.post(new MyBaseService(), url, params, type, new NetCallback() {

            @Override
            public void onSuccess(Object o) {
                ToastUtils.dismissLoadingToast();
                NormalBean normalBean = ((List<NormalBean>) o).get(0);
                // A result of 1 means success; the dialog cannot be cancelled, so the user must
                // press its button to leave.
                if (normalBean.getResult() == 1) {
                    AlertDialog.Builder idBuilder = new AlertDialog.Builder(YouXuanDemandActivity.this);
                    idBuilder.setTitle("需求提交成功！");
                    idBuilder.setCancelable(false);
                    idBuilder.setMessage("我们的工作人员会尽快与您联系，请耐心等待，谢谢！");
                    idBuilder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                            Intent intent = new Intent(YouXuanDemandActivity.this, MainActivity.class);
                            // The flag is set before MainActivity starts, so that screen can see a
                            // demand was just submitted; finish then removes this screen from the
                            // back stack.
                            Global.DEMANDCOMPLETE = true;
                            startActivity(intent);
                            finish();
                        }
                    });
                    AlertDialog idRegAlert = idBuilder.create();
                    idRegAlert.show();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (!NormalUtils.isNetworkAvailable(YouXuanDemandActivity.this)) {
                    ToastUtils.showDialogToast(YouXuanDemandActivity.this, R.string.net_error);
                } else {
                    ToastUtils.showDialogToast(YouXuanDemandActivity.this, R.string.request_timeout);
                }
                ToastUtils.dismissLoadingToast();
                tv_demand_commit.setOnClickListener(YouXuanDemandActivity.this);
            }

        });
    }

    /*新的 V3 专用的 需求提交*/
    public void setV3CommitApply(){
        // Validation runs on the trimmed text: "abc  " trims to 3 characters and is rejected, and
        // 301 characters is rejected as too long.
        if(NormalUtils.isEmpty(et_demand_content.getText().toString().trim())) {
            Toast.makeText(YouXuanDemandActivity.this, "请填写服务需求", Toast.LENGTH_SHORT).show();
            return;
        } else if(et_demand_content.getText().toString().trim().length() < 5){
            Toast.makeText(YouXuanDemandActivity.this, "服务需求需五个字以上", Toast.LENGTH_SHORT).show();
            return;
        } else if (et_demand_content.getText().toString().trim().length() > 300) {
            Toast.makeText(YouXuanDemandActivity.this, "需求内容字数不能超过300字", Toast.LENGTH_SHORT).show();
            return ;
        }

        String getPrice = et_demand_price.getText().toString();
        String access_token = ShareUtils.getString(this, "access_token", "");
        // The map becomes the JSON body; unlike setCommitApply, the token travels in the
        // access_token header, and the text is sent without character filtering.
        Map<String, String> mapPut =new HashMap<String,String>();
        mapPut.put("applyMode", product_type);
        mapPut.put("applyMemo",et_demand_content.getText().toString().trim());
        mapPut.put("applyProDetail","");
        mapPut.put("applybudget",getPrice);


        JSONObject json =new JSONObject(mapPut);
        LogUtils.MyAllLogE("// 提需求的object："+json.toString());

        // The loading toast shown here is dismissed in both onError and onResponse.
        ToastUtils.showLoadingToast(this);
        String url = "https://api.service.example/v3/api/demand/submit.json";
        OkHttpUtils.postString()
                .url(url)
                .content(json.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader("access_token",access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        LogUtils.MyAllLogE("//..提需求的onError："+e.getMessage());
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("//..提需求的onResponse："+response);
                        BaseBean baseBean=FastJsonUtils.jsonToClass(response,BaseBean.class);
                        String result=baseBean.getResult();
                        String message=baseBean.getMessage();

                        // On any non-success result the server's message is shown in a dialog
                        // toast, and the user stays on the screen to retry.
                        if(!TextUtils.isEmpty(result)&&result.equals("success")){
                            AlertDialog.Builder idBuilder = new AlertDialog.Builder(YouXuanDemandActivity.this);
                            idBuilder.setTitle("需求提交成功！");
                            idBuilder.setCancelable(false);
                            idBuilder.setMessage("我们的工作人员会尽快与您联系，请耐心等待，谢谢！");
                            idBuilder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int arg1) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(YouXuanDemandActivity.this, MainActivity.class);
                                    Global.DEMANDCOMPLETE = true;
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            AlertDialog idRegAlert = idBuilder.create();
                            idRegAlert.show();
                        } else {
                            ToastUtils.showDialogToast(YouXuanDemandActivity.this,message);
                        }
                    }
                });

    }


    // 拨打咨询电话
    public void callExpPhone() {
        // Request code 100 links this request to callPhone on grant and failPhone on denial.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.CALL_PHONE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to PermissionGen, which invokes the method annotated with the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // 动态请求拨打电话
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        // ACTION_CALL places the call directly without the dialer's confirmation, which is why the
        // CALL_PHONE grant is required first.
        Intent it = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:400-000-0000");
        it.setData(data);
        startActivity(it);
    }

    // 动态请求没成功或者没给权限
    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(this, R.string.phone_fail);
    }

    /**
     * Appends rather than replaces, so text from several voice sessions, or typed before them,
     * accumulates in the field.
     */
    class MyVoiceBack implements VoiceContentCallBack {
        @Override
        public void setVoiceContent(String str) {
            et_demand_content.append(str);
        }
    }

    /**
     * Kept in a field so setRequest's callbacks can dismiss it; touching outside the dialog does
     * not close it.
     */
    private void setDialog() {
        loadingDialog = new LoadingDialog(this,"正在提交");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Submits to the platform at ConstantUrl.wpmodelUrl with the same 5 to 300 character rules,
     * but it needs a saved LoginBean and sends its token as "customerid".
     */
    private void setRequest() {

        String content=et_demand_content.getText().toString().trim();
        if(content.equals("")){
            Toast.makeText(this,"请填写清单内容",Toast.LENGTH_SHORT).show();
            return ;
        }else if(content.length()<5){
            Toast.makeText(this,"清单内容不能少于5个字",Toast.LENGTH_SHORT).show();
            return ;
        }else if(content.length()>300){
            Toast.makeText(this,"清单内容不能多于300个字",Toast.LENGTH_SHORT).show();
            return ;
        }

        String getPrice =et_demand_price.getText().toString();

        // The login bean is read from preferences; if none is saved, the user is told they have
        // not logged in and nothing is sent.
        LoginBean bean=UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
        if(bean==null){
            Toast.makeText(this,"还未登陆优选平台",Toast.LENGTH_SHORT).show();
            return;
        }
        HttpUtils httpUtils =new HttpUtils();
        RequestParams params =new RequestParams();
        params.addBodyParameter("Fun",funType);
        String token = bean.getToken();
        params.addBodyParameter("customerid",token);
        params.addBodyParameter("applymemo",content);
        params.addBodyParameter("applybudget",getPrice);


        // Disables the commit button and shows the loading dialog before sending; onFailure and a
        // JSON parse error restore the listener.
        tv_demand_commit.setOnClickListener(null);
        setDialog();

        httpUtils.send(HttpRequest.HttpMethod.POST, ConstantUrl.wpmodelUrl, params, new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                String result=responseInfo.result;
                MyLogUtils.e("TAG","高端维修////result："+result);
                try {
                    // The response is expected to look like
                    // {"Data":[{"result":"1","Message":...}]}; a missing key or an empty array
                    // throws JSONException and lands in the catch.
                    JSONObject object =new JSONObject(result);
                    JSONArray array=object.getJSONArray("Data");
                    JSONObject json=(JSONObject)array.get(0);
                    String getResult=json.getString("result");
                    String getMessage=json.getString("Message");
                    // Only the string "1" counts as success; any other value shows the server's
                    // Message in a short toast.
                    if(getResult.equals("1")){
                        AlertDialog.Builder builder=new AlertDialog.Builder(YouXuanDemandActivity.this);
                        builder.setTitle("提示");
                        builder.setCancelable(false);
                        builder.setMessage("需求提交成功！我们的工作人员会尽快与您联系，请耐心等待，谢谢！如有问题，请拨打400-000-0000与我们联系");
                        builder.setPositiveButton("返回首页", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                                // Only finishes this screen, returning to the previous one, with
                                // no MainActivity launch and no Global flag set.
                                finish();
                            }
                        });
                        AlertDialog alertDialog =builder.create();
                        alertDialog.show();

                    }else{
                        Toast.makeText(YouXuanDemandActivity.this,getMessage,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    tv_demand_commit.setOnClickListener(YouXuanDemandActivity.this);
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Same network-versus-timeout choice as the other error handlers, followed by
                // dismissing the dialog and re-enabling commit.
                if (!NormalUtils.isNetworkAvailable(YouXuanDemandActivity.this)) {
                    ToastUtils.showDialogToast(YouXuanDemandActivity.this, R.string.net_error);
                } else {
                    ToastUtils.showDialogToast(YouXuanDemandActivity.this, R.string.request_timeout);
                }
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                tv_demand_commit.setOnClickListener(YouXuanDemandActivity.this);
            }
        });
    }

    /**
     * Empty BaseActivity subclass whose only use is as the first argument to UtilHttp.post in
     * setCommitApply.
     */
    class MyBaseService extends BaseActivity {

    }

}
