/*
 * Collects a person's name and 18-character ID number and runs real-name verification through a
 * server request followed by a cloud face-verification SDK. Tapping the tab's preview text calls
 * setHttpFaceSign, which posts the inputs for a face token. HttpFaceCallBack then either stores
 * the returned nonce, user id, app id, face id, order number and version in fields and hands the
 * sign to signUseCase, or, when no face check is requested, opens IdentityCommitActivity.
 * getFaceId and openCloudFaceService read those stored fields to start the SDK, so they must be
 * filled by the token response first. A successful check, or a failure from the compare server,
 * leads to setFaceHttpResult, whose callback closes the activity when the server code is "0".
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.gcs.anancustom.BuildConfig;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.txface.AppHandler;
import com.elrevex.gcs.anancustom.txface.GetFaceId;
import com.elrevex.gcs.anancustom.txface.SignUseCase;
import com.elrevex.gcs.anancustom.txface.TXFaceBean;
import com.elrevex.gcs.anancustom.utils.ActivityCollector;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.LoginAutoCompleteEdit;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
个人实名认证
 */
public class InputIdentityActivity extends AbsBaseActivity {
    private LoginAutoCompleteEdit identityIdnum,editName;
    private Button commitBtn;
    /**
     * Name and ID number as last read from the inputs; setHttpFaceSign stores the ID with a
     * lowercase x changed to X, and the non-face path of HttpFaceCallBack passes both values on to
     * IdentityCommitActivity.
     */
    private String mIdNumber,mName;
    private TextView tv_main;
    // SDK操作类实例
    private SignUseCase signUseCase;
    private AppHandler appHandler;//App服务器
    // 随机字符串，由服务端接口返回
    private String nonce;
    // 用户唯一标识，用来关联同一用户在业务请求和后续流程中的不同操作
    private String userId;
    // 微众银行appId
    private String appId;
    // openApi版本号
    private String mVersion;
    // openApi请求单号
    private String mOrderNo;
    // openApi人脸比对唯一标识
    private String mFaceId;
    /**
     * Passed together with the returned sign to signUseCase.processBody, and logged before each
     * token request.
     */
    private String myMode = "data_mode_reflect_desense";
    private String color, compareType;
    /**
     * Read only when openCloudFaceService builds the SDK option bundle, so changes made after that
     * call do not reach a running check.
     */
    private boolean isShowSuccess,isShowFail,isRecordVideo,isEnableCloseEyes;
    private String errorReason;//错误原因
    @Override
    protected int setLayout() {
        return R.layout.activity_inputidentity;
    }

    @Override
    protected void initView() {
        super.initView();
        // initTXFace runs here, inside initView, so signUseCase and compareType exist before any
        // click can start a token request.
        ActivityCollector.addShortActivity(this);
        initTXFace();//刷脸的一些参数等配置
        setTabTitleText("个人实名认证");
        setTabPreviewTxtVisible(true);
        setTabPreviewTxt("提交");
        setTabBackVisible(true);

        editName = (LoginAutoCompleteEdit) byView(R.id.editName);
        identityIdnum = (LoginAutoCompleteEdit) byView(R.id.pleaseInputIdentifyCardNum);
        commitBtn = (Button) byView(R.id.nextStep);
        commitBtn.setOnClickListener(this);
    }

    /**
     * Runs in initView, before a face-token response arrives. signUseCase is used in
     * HttpFaceCallBack and compareType in getFaceId.
     */
    public void initTXFace(){
        appHandler = new AppHandler(this);
        // signUseCase receives only the AppHandler built around this activity, which is how it can
        // reach the activity again.
        signUseCase = new SignUseCase(appHandler);
        color = "black"; // light or black

        isShowSuccess = false;//是否展示刷脸成功页面
        isShowFail = false;//是否展示刷脸失败页面
        isRecordVideo = true; // 设置是否在刷脸时录制视频

        isEnableCloseEyes = false;// 是否开启反闭眼
        // With idCard, getFaceId copies the name and ID number into its param, and the userId
        // field is kept after each finished check instead of being regenerated.
        compareType = "idCard";
    }
    @Override
    protected void initDatas() {
        // Prefill happens only when both the fullname and number extras are non-empty; if either
        // is empty, both fields stay as they are.
        Intent it = getIntent();
        if (it!=null){
            Bundle bundle = it.getExtras();
            if (bundle!=null){
                String fullname = bundle.getString("fullname");
                String number = bundle.getString("number");
                if (!TextUtils.isEmpty(fullname)&&!TextUtils.isEmpty(number)){
                    editName.setText(fullname);
                    editName.setSelection(fullname.length());//将光标移至文字的末尾
                    identityIdnum.setText(number);
                    identityIdnum.setSelection(number.length());//将光标移至文字的末尾
                }
            }
        }
        // The watchers are attached further down, so the setText calls above do not trigger them;
        // this explicit check sets the submit text's starting state, e.g. a prefilled 18-character
        // number plus a name enables it at once.
        int len = identityIdnum.getText().toString().trim().length();
        int nameLen = editName.getText().toString().trim().length();
        if (len==18&&nameLen>0){
            mTxtPreview.setEnabled(true);
        }else {
            mTxtPreview.setEnabled(false);
        }

        /*
        输入中文限制
        */
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects the whole inserted chunk if any one character fails isChinese: returning
                // an empty string drops the insertion, while returning null keeps the source as
                // typed. Pasting 张a, for example, inserts nothing.
                for(int i = start; i<end;i++){
                    if(!isChinese(source.charAt(i))){
                        return "";
                    }
                }
                return null;
            }
        };

        // Both watchers recompute the same rule from both fields, because an edit to either one
        // can make or break the 18-character, non-empty-name condition.
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lengths are taken after trim, so leading or trailing spaces do not count toward
                // the 18 characters.
                int len = identityIdnum.getText().toString().trim().length();
                int nameLen = editName.getText().toString().trim().length();
                if (len==18&&nameLen>0){
                    mTxtPreview.setEnabled(true);
                }else {
                    mTxtPreview.setEnabled(false);
                }
            }
        });

        identityIdnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len = identityIdnum.getText().toString().trim().length();
                int nameLen = editName.getText().toString().trim().length();
                if (nameLen>0&&len==18){
                    mTxtPreview.setEnabled(true);
                }else {
                    mTxtPreview.setEnabled(false);
                }
                // Over 18 characters, the last character of the trimmed text is removed, wherever
                // the new one was typed; typing a 19th character leaves the first 18 characters
                // and puts the cursor at their end.
                if (len>18){
                    identityIdnum.setText(identityIdnum.getText().toString().trim().substring(0,len-1));
                    identityIdnum.setSelection(len-1);
                    ToastUtils.showDialogToast(InputIdentityActivity.this,"号码不能超过18位");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.preview:  //提交实名认证信息
                String name = editName.getText().toString().trim();
                String idNum = identityIdnum.getText().toString().trim();
                // Repeats the watchers' rule at click time, since the handler acts on whatever
                // text is present when the preview text is tapped.
                if (TextUtils.isEmpty(name)||TextUtils.isEmpty(idNum)||idNum.length()!=18){
                    ToastUtils.showDialogToast(InputIdentityActivity.this,"请将信息填写完整");
                }else {
                    setHttpFaceSign();//获取人脸识别的接口
                }
                break;
        }
    }
    //身份证验证的接口
    public void setHttpIdentity(String name,String iDnumber){
        mName = name;
        mIdNumber=iDnumber;
        ToastUtils.showLoadingToast(this);
        // Reads the stored user id with an empty-string default, whereas setHttpFaceSign falls
        // back to null.
        String userId =ShareUtils.getString(this, Global.USER_ID,"");
        String url = "https://api.backend.example/v3/user/identity";
        LogUtils.MyAllLogE("//...,,,url:"+url);
        Map<String,String> map = new HashMap<String, String>();
        map.put("fullName",name);
        map.put("idNumber",iDnumber);
        map.put("userId",userId);
        // The map becomes a JSON object whose string form is the body given to postTokenType, with
        // IdentityCallBack receiving the reply.
        JSONObject object = new JSONObject(map);
        LogUtils.MyAllLogE("//...,,,object:"+object.toString());
        ShareUtils.getString(this,"access_token","");
        OkHttpUtils utils = OkHttpUtils.getInstance(this);
        utils.postTokenType(url,object.toString(),new IdentityCallBack());
    }
    private class IdentityCallBack implements FSSCallbackListener<Object>{

        @Override
        public void onSuccess(Object object) {
            String response = object.toString();
            // Clears the loading toast first, then closes the activity only when result equals
            // success; any other result shows the server message.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("////身份证验证 response:"+response);
            BaseBean baseBean = FastJsonUtils.jsonToClass(response,BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(result)&&result.equals("success")){
                finish();
            }else {
                ToastUtils.showDialogToast(InputIdentityActivity.this,message);
            }
        }

        @Override
        public void onFailure(String s) {
            // Only hides the loading toast; the failure text s is not shown to the user.
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 功能描述:
     * 〈汉字及中文标点返回true〉
     * @param:[c]
     * @return:boolean
     */
    public static boolean isChinese(char c) {
        // Classifies by Unicode block, so besides ideographs it accepts general punctuation, CJK
        // symbols and half-width or full-width forms such as full-width Latin letters. A char
        // holding a surrogate half falls in a surrogate block and returns false.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    //获取人脸识别的接口
    public void setHttpFaceSign() {
        mName = editName.getText().toString().trim();
        // An empty trimmed name stops here, before the loading toast or any network call.
        if (editName.getText().toString().trim().equals("")){
            ToastUtils.setCenter(this,"请输入您的姓名！");
            return;
        }
        mIdNumber = identityIdnum.getText().toString().trim();

        // The length check uses the trimmed mIdNumber, so surrounding spaces do not make a
        // complete number fail here.
        if (mIdNumber.length()==18&&(!identityIdnum.getText().toString().trim().equals(""))) {
            // A lowercase x check character is turned into X before sending, e.g. an ID ending in
            // 123x is sent ending in 123X.
            if (mIdNumber.contains("x")) {
                mIdNumber = mIdNumber.replace('x', 'X');
            }
        }else {
            ToastUtils.setCenter(this,"请先输入完整的身份证号码！");
            return;
        }
        LogUtils.MyAllLogE("Called Face Verify Sdk MODE="+myMode);
        // Defaults to null, so a missing stored id goes into the request map as a null value.
        String userId = ShareUtils.getString(this,Global.USER_ID,null);
        Map<String,Object> map = new HashMap<>();
        map.put("fullName",mName);
        map.put("idNumber",mIdNumber);
        map.put("userId",userId);
        LogUtils.MyAllLogE("///....人脸核实的接口访问");
        // This loading toast stays up through the token response; it is dismissed in
        // HttpFaceCallBack's non-face and failure paths, or later by either SDK login callback.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils utils = OkHttpUtils.getInstance(this);
        utils.postTokenType("https://api.backend.example/v3/user/faceVerifyToken",map,new HttpFaceCallBack());
    }

    //组装刷脸参数并打开刷脸服务
    public void getFaceId(FaceVerifyStatus.Mode mode,String sign) {
        LogUtils.MyAllLogE("start getFaceId");
        GetFaceId.GetFaceIdParam param = new GetFaceId.GetFaceIdParam();
        param.orderNo = mOrderNo;
        param.webankAppId = appId;
        param.version = mVersion;
        param.userId = userId;
        param.sign = sign;
        if (compareType.equals("idCard")){
            param.name=mName;
            param.idNo=mIdNumber;
        }
        // Opens the SDK with the order number, app id and face id stored from the token response
        // plus the sign passed in, so it depends on HttpFaceCallBack having filled those fields.
        openCloudFaceService(mode,appId, mOrderNo,sign,mFaceId);
    }

    // 打开刷脸服务
    public void openCloudFaceService(FaceVerifyStatus.Mode mode,String appId,String order,String sign,String faceId) {
        Bundle data = new Bundle();
        String keyLicence;
        if (BuildConfig.ENVIRONMENT){
            keyLicence = Global.keyFormalLicence; // 正式key
        }else {
            keyLicence = Global.keyTestLicence; // 测试key
        }
        // 始终使用正式key
        keyLicence = Global.keyFormalLicence;

        // Besides the arguments, the SDK input takes the nonce and userId fields set from the
        // token response, together with literal ip, gps and version strings.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId, order, "ip", "gps",
                appId, "1.0.0", nonce, userId, sign,
                mode,keyLicence);
        data.putSerializable("inputData", inputData);
        data.putBoolean("showSuccessPage", isShowSuccess); // 是否展示成功页面
        data.putBoolean("showFailPage", isShowFail); // 是否展示失败页面
        data.putString("colorMode", color); // 设置app的颜色模式.
        data.putBoolean("videoUpload", isRecordVideo); // 设置是否在刷脸时录制视频
        data.putBoolean("enableCloseEyes", isEnableCloseEyes); //开启反闭眼
        data.putString("compareType", compareType); //比对类型



        // initSdk logs in first; only onLoginSuccess starts the face check, and each login
        // callback dismisses the loading toast left by setHttpFaceSign.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                LogUtils.MyAllLogE("onLoginSuccess");
                ToastUtils.dismissLoadingToast();

                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(InputIdentityActivity.this, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {

                        // A null result, or a failure with a null error, is only logged, so the
                        // user stays on this screen with no message.
                        if (result != null) {
                            if (result.isSuccess()) {
                                LogUtils.MyAllLogE("刷脸成功! Sign="+result.getSign()+"; liveRate="+result.getLiveRate()+"; similarity="+result.getSimilarity()+"userImageString="+result.getUserImageString());
                                setFaceHttpResult();//人脸比对验证的接口访问
                            } else {
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    LogUtils.MyAllLogE("刷脸失败！domain="+error.getDomain()+" ;code= " + error.getCode()+" ;desc=" + error.getDesc()+";reason="+error.getReason());
                                    errorReason = error.getReason();
                                    // Apart from success, only a failure in the compare-server
                                    // domain still queries the server result; other failures just
                                    // record errorReason.
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")){
                                        // 后台服务器比对失败
                                        LogUtils.MyAllLogE("对比失败，liveRate="+result.getLiveRate()+"; similarity="+result.getSimilarity());
                                        setFaceHttpResult();//人脸比对验证的接口访问
                                    }

                                } else {
                                    LogUtils.MyAllLogE("sdk返回error为空！");
                                }
                            }

                        } else {
                            LogUtils.MyAllLogE("sdk返回结果为空！");
                        }
                        // For any compare type other than idCard, a new userId built from the
                        // current time replaces the token response's value after each finished
                        // check.
                        if (!compareType.equals("idCard")){
                            LogUtils.MyAllLogE("更新userId");
                            userId = "WbFaceVerifyREF"+System.currentTimeMillis();
                        }
                    }
                });

            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                LogUtils.MyAllLogE("onLoginFailed!");
                ToastUtils.dismissLoadingToast();
                if (error != null) {
                    LogUtils.MyAllLogE("登录失败！domain="+error.getDomain()+" ;code= " + error.getCode()+" ;desc=" + error.getDesc()+";reason="+error.getReason());
                    // A parameter-domain error gets its own toast prefix; other login failures get
                    // a generic one, and both append the SDK description.
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(InputIdentityActivity.this,"传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(InputIdentityActivity.this,"登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    LogUtils.MyAllLogE("sdk返回error为空！");
                }
            }
        });
    }

    //获取人脸比对结果
    public void setFaceHttpResult(){
        // Rereads both inputs instead of using the stored fields, and sends them as idCard and
        // realName through a get call; the order number is only logged, not sent.
        mName = editName.getText().toString().trim();
        mIdNumber = identityIdnum.getText().toString().trim();
        Map<String,Object> params = new HashMap<>();
        Map<String,Object> map = new HashMap<>();
        map.put("idCard",mIdNumber);
        map.put("realName",mName);
        LogUtils.MyAllLogE("//.....传参数 idCard:"+mIdNumber);
        LogUtils.MyAllLogE("//.....传参数 mOrderNo:"+mOrderNo);
        LogUtils.MyAllLogE("//.....传参数 realName:"+mName);
        OkHttpUtils utils = OkHttpUtils.getInstance(this);
        utils.get("https://api.backend.example/v3/user/faceVerifyResult",map,new FaceResultCallBack(),true);
    }

    /**
     * Handles the face-token reply: success with approveType 1 starts the face flow, success with
     * any other or missing approveType opens IdentityCommitActivity, and any other result shows
     * the server message.
     */
    private class HttpFaceCallBack implements FSSCallbackListener<Object>{

        @Override
        public void onSuccess(Object object) {
            String response  = object.toString();
            LogUtils.MyAllLogE("//....人脸识别的接口："+response);
            BaseBean baseBean = com.alibaba.fastjson.JSONObject.parseObject(response,BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            Integer approveType = baseBean.getApproveType();
            if (!TextUtils.isEmpty(result)&&result.equals("success")){
                if(approveType != null && (approveType == 1)){
                    // 受理成功走刷脸流程
                    TXFaceBean faceBodyBean = com.alibaba.fastjson.JSONObject.parseObject(baseBean.getBody(),TXFaceBean.class);
                    // The body is parsed a second time into TXFaceBean; the SDK values used later
                    // come from here, so the userId field holds the server's value, not the stored
                    // preference sent in the request.
                    nonce = faceBodyBean.getNonce();
                    userId = faceBodyBean.getUserId();
                    String mSign = faceBodyBean.getSign();
                    appId = faceBodyBean.getWebankAppId();
                    mFaceId = faceBodyBean.getFaceId();
                    mOrderNo = faceBodyBean.getOrderNo();
                    mVersion = faceBodyBean.getVersion();
                    // Nothing in this callback opens the SDK; what happens next rests with
                    // signUseCase, which holds this activity's AppHandler.
                    signUseCase.processBody(myMode, mSign);
                } else{
                    // 受理成功，走当前app内部流程
                    ToastUtils.dismissLoadingToast();
                    if (!TextUtils.isEmpty(result)&&result.equals("success")){
                        // Hands over the ID as stored by setHttpFaceSign, so a lowercase x has
                        // already become X.
                        Bundle bundle = new Bundle();
                        bundle.putString(Global.FULLNAME,mName);
                        bundle.putString(Global.IDNUMBER,mIdNumber);
                        goTo(InputIdentityActivity.this,IdentityCommitActivity.class,bundle);
                    }else {
                        ToastUtils.showDialogToast(InputIdentityActivity.this,message);
                    }
                }
            }else {
                // 受理失败，提示用户

                ToastUtils.showDialogToast(InputIdentityActivity.this,message);
                ToastUtils.dismissLoadingToast();
            }

        }

        @Override
        public void onFailure(String s) {
            // A network failure only clears the loading toast and logs s; the user sees no
            // message.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//....人脸识别的onFailure 接口："+s);
        }
    }

    /**
     * Success is judged by code equal to "0", not by the result field, and ends this activity.
     */
    private class FaceResultCallBack implements FSSCallbackListener<Object>{

        /**
         * 成功回调
         *
         * @param object
         */
        public void onSuccess(Object object) {
            String response = object.toString();
            LogUtils.MyAllLogE("//.....结果数据为string："+response);
            BaseBean baseBean = FastJsonUtils.jsonToClass(response,BaseBean.class);
            Object result = baseBean.getResult();
            String message = baseBean.getMessage();
            String code = baseBean.getCode();
            if (!TextUtils.isEmpty(code)&&code.equals("0")){
                finish();
            }else {
                // A failing code with an empty message shows nothing on screen.
                if (!TextUtils.isEmpty(message)){
                    ToastUtils.showDialogToast(InputIdentityActivity.this,message);
                }
            }
        }

        /**
         * 失败回调
         *
         * @param s
         */
        public void onFailure(String s) {
            // Failure is only logged; this request showed no loading toast of its own, since
            // onLoginSuccess had already dismissed the earlier one.
            LogUtils.MyAllLogE("//.....结果数据为onFailure："+s);
        }
    }
}
