/*
 * Shows why a real-person face check failed and offers retry, which only closes this screen, or
 * manual certification, whose button appears only when manualCertification is "1". setHttpFaceSign
 * posts name, ID number and stored user id to the token endpoint; HttpFaceCallBack saves nonce,
 * userId, appId, faceId, orderNo and version in fields and passes mode and sign to FailSignCase.
 * openCloudFaceService starts the WeBank face SDK from those fields, and after capture
 * setFaceHttpResult queries the outcome by orderNo: code "0" opens TxFaceSuccessActivity, anything
 * else refreshes the screen via setChangeView. initTXFace and a successful token response must
 * both precede getFaceId.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elrevex.gcs.anancustom.BuildConfig;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.txface.GetFaceId;
import com.elrevex.gcs.anancustom.txface.TXFaceBean;
import com.elrevex.gcs.anancustom.txface.facefail.FailHandler;
import com.elrevex.gcs.anancustom.txface.facefail.FailSignCase;
import com.elrevex.gcs.anancustom.utils.ActivityCollector;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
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

public class TxFaceFailActivity extends AbsBaseActivity implements View.OnClickListener{
    private TextView titleTv;
    private TextView tv_txface_reason;
    private TextView tv_txface_person;
    private TextView tv_txface_repeat;
    private String message;
    private String manualCertification;
    private String nameStr;
    private String inputCardStr;
    private String userId;
    private String nonce;

    //SDK参数
    private String myMode = "data_mode_reflect_desense";
    private String appId;
    private String color;
    private boolean isRecordVideo;
    private boolean isEnableCloseEyes;
    private boolean isShowFail;
    private boolean isShowSuccess;
    private String compareType;
    private String mVersion;
    /**
     * Filled from the token response; mFaceId goes to the SDK input and mOrderNo is the key of the
     * later result query.
     */
    private String mFaceId;
    private String mOrderNo;
    /**
     * Both are created in initTXFace with this activity; signUseCase wraps appHandler and receives
     * the sign from each successful token response.
     */
    private FailHandler appHandler;
    private FailSignCase signUseCase;

    @Override
    protected int setLayout() {
        return R.layout.activity_txface_fail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this screen with ActivityCollector; TxFaceSuccessActivity calls
        // ActivityCollector.finishShortAll when the user leaves it.
        ActivityCollector.addShortActivity(this);
        setTabTitleText("实人认证");
        setTabBackVisible(true);
        tv_txface_reason = (TextView) findViewById(R.id.tv_txface_reason);
        tv_txface_person = (TextView) findViewById(R.id.tv_txface_person);
        tv_txface_repeat = (TextView) findViewById(R.id.tv_txface_repeat);

        //获取人脸验证的返回结果： 是否需要跳人工输入
        Intent intent = getIntent();
        // Extras from the caller: message is the failure reason shown on screen,
        // manualCertification the flag that decides whether the manual button is visible.
        message = intent.getStringExtra("message");
        nameStr = intent.getStringExtra("nameStr");
        inputCardStr = intent.getStringExtra("inputCardStr");
        manualCertification = intent.getStringExtra("manualCertification");
        LogUtils.MyAllLogE("//.....认证失败manualCertification："+manualCertification);
        //判空
        if (TextUtils.isEmpty(nameStr)){
            nameStr = "";
        }
        if (TextUtils.isEmpty(inputCardStr)){
            inputCardStr = "";
        }
        setChangeView();//界面根据数据的改变而改变

        tv_txface_person.setOnClickListener(this);
        tv_txface_repeat.setOnClickListener(this);


        // Sets the SDK options; it must run before getFaceId, which calls equals on compareType.
        initTXFace();//刷脸的一些参数等配置
    }

    @Override
    protected void initDatas() {

    }

    /**
     *  manualCertification：是否跳过当前，进行人工认证
     *  message：未能通过的原因
     */
    public void setChangeView(){
        //人工
        if ((!TextUtils.isEmpty(manualCertification))&&(manualCertification.equals("1"))){
            // Only the exact value "1" shows the manual button; null, "" or "0" hide it. The
            // method runs again after each result query, so the button can appear or vanish later.
            tv_txface_person.setVisibility(View.VISIBLE);
        }else {
            tv_txface_person.setVisibility(View.GONE);
        }
        //未通过原因
        if (!TextUtils.isEmpty(message)){
            // When message is empty the reason text is left untouched, so an earlier reason or the
            // layout's text stays on screen.
            tv_txface_reason.setText("可能原因："+message);
        }
    }

    /**
     * 刷脸的参数设置
     */
    public void initTXFace() {
        appHandler = new FailHandler(this);
        signUseCase = new FailSignCase(appHandler);
        color = "black";//刷脸的颜色模样，可以是黑色白色等
        isShowSuccess = false;//刷脸成功之后是否显示成功页面
        isShowFail = false;//刷脸失败之后是否显示失败页面
        isRecordVideo = true;//是否录制视频
        isEnableCloseEyes = false;//是否支持闭眼
        // Because compareType is "idCard", getFaceId fills in name and ID number and onFinish
        // keeps the userId from the token response.
        compareType = "idCard";//idCard： 人证对比
    }

    /**
     * 事件点击
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.alltitle_backTo:
                setFinish();
                break;
            case R.id.tv_txface_repeat://重新认证
                // Retry only closes this screen, returning to the activity below it in the back
                // stack.
                finish();
                break;
            case R.id.tv_txface_person://人工认证
                Bundle bundle = new Bundle();
                // The manual screen receives the same name and ID number that were passed in,
                // stored under Global.FULLNAME and Global.IDNUMBER.
                bundle.putString(Global.FULLNAME,nameStr);
                bundle.putString(Global.IDNUMBER,inputCardStr);
                goTo(this,IdentityCommitActivity.class,bundle);
                break;

        }
    }

    /**
     * 关闭当前
     */
    public void setFinish(){
        finish();//关闭当前
    }
    /**
     *  按返回键关闭当前
     * @param keyCode 按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through setFinish; the key event is still passed to the base
        // handling and its result returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 再次实人
     */
    public void setHttpFaceSign(){
        LogUtils.MyAllLogE("Called Face Verify Sdk MODE="+myMode);
        // The request's userId is the locally stored Global.USER_ID, null if none was saved; this
        // local shadows the field, which is set only from the response.
        String userId = ShareUtils.getString(this,Global.USER_ID,null);
        Map<String,Object> map = new HashMap<>();
        map.put("fullName",nameStr);
        map.put("idNumber",inputCardStr);
        map.put("userId",userId);
        LogUtils.MyAllLogE("///....人脸核实的接口访问");
        //开启显示正在加载
        ToastUtils.showLoadingToast(this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        String tokenUrl = "https://api.service.example/v3/user/faceVerifyToken";
        okHttpUtils.postTokenType(tokenUrl,map,new HttpFaceCallBack());
    }

    private class HttpFaceCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            // data is treated as JSON text of a BaseBean, whose body is itself a JSON string
            // parsed into TXFaceBean.
            String dataStr = data.toString();
            LogUtils.MyAllLogE("//....人脸识别的接口："+dataStr);
            BaseBean baseBean = JSONObject.parseObject(dataStr, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();

            // Only result "success" moves on; any other result shows the server message in a
            // dialog and stores nothing.
            if (!TextUtils.isEmpty(result) && result.equals("success")){
                String body = baseBean.getBody();
                TXFaceBean txFaceBean = JSONObject.parseObject(body, TXFaceBean.class);
                // These fields feed openCloudFaceService (nonce, userId, appId, faceId) and
                // setFaceHttpResult (orderNo), so they must be set before either runs.
                nonce = txFaceBean.getNonce();
                userId = txFaceBean.getUserId();
                String sign = txFaceBean.getSign();
                appId = txFaceBean.getWebankAppId();
                mFaceId = txFaceBean.getFaceId();
                mOrderNo = txFaceBean.getOrderNo();
                mVersion = txFaceBean.getVersion();

                // Hands myMode and the sign to FailSignCase; nothing in this class calls getFaceId
                // directly.
                signUseCase.processBody(myMode,sign);
            }else {
                ToastUtils.showDialogToast(TxFaceFailActivity.this,message);
            }
        }

        @Override
        public void onFailure(String failureStr) {
            // A network failure only dismisses the loader and logs; fields and screen stay as they
            // were.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//....人脸识别的onFailure 接口："+failureStr);
        }
    }

    /**
     * 进入刷脸界面
     * @param mode 刷脸的模式
     * @param sign 刷脸的签名
     */
    public void getFaceId(FaceVerifyStatus.Mode mode, String sign) {

        LogUtils.MyAllLogE( "start getFaceId");
        GetFaceId.GetFaceIdParam param = new GetFaceId.GetFaceIdParam();
        param.orderNo = mOrderNo;
        param.webankAppId = appId;
        param.version = mVersion;
        param.userId = userId;
        param.sign = sign;
        if (compareType.equals("idCard")){
            param.name = nameStr;
            param.idNo = inputCardStr;
        }
        // The face id arrives as an argument, while nonce and userId are read from the fields
        // inside openCloudFaceService.
        openCloudFaceService(mode,appId,mOrderNo,sign,mFaceId);
    }

    /**
     * 打开刷脸sdk开始刷脸流程
     */
    public void openCloudFaceService(FaceVerifyStatus.Mode mode, String appId,String order,String sign,String mFaceId){
        Bundle data = new Bundle();
        String keyStr ;

        // BuildConfig.ENVIRONMENT true selects the formal licence key, false the test key.
        if (BuildConfig.ENVIRONMENT){//正式环境
            keyStr = Global.keyFormalLicence;
        }else {//测试环境
            keyStr = Global.keyTestLicence;
        }
        // 初始化刷脸, 设置刷脸所需的参数
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                mFaceId, order, "ip", "gps", appId,
                "1.0.0", nonce, userId ,sign,
                mode,keyStr);
        // The SDK reads its options from this Bundle under these keys; the values are the ones set
        // in initTXFace.
        data.putSerializable("inputData", inputData);
        data.putBoolean("showSuccessPage", isShowSuccess);
        data.putBoolean("showFailPage", isShowFail);
        data.putString("colorMode", color);
        data.putBoolean("videoUpload", isRecordVideo);
        data.putBoolean("enableCloseEyes", isEnableCloseEyes);
        data.putString("compareType", compareType);

        // initSdk logs in first; face capture starts only from onLoginSuccess, and the loader is
        // dismissed in both login callbacks.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                LogUtils.MyAllLogE( "onLoginSuccess");
                ToastUtils.dismissLoadingToast();

                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(TxFaceFailActivity.this, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        // The result query runs on success and on a failure in domain
                        // WBFaceErrorDomainCompareServer; any other failure, a null error or a
                        // null result is only logged.
                        if (result != null) {
                            if (result.isSuccess()) {
                                LogUtils.MyAllLogE( "刷脸成功! liveRate=" + result.getLiveRate()
                                        + "; similarity=" + result.getSimilarity()
                                        + "userImageString=" + result.getUserImageString());
                                if (isShowSuccess) {

                                }
                                //调取后台获取刷脸结果
                                setFaceHttpResult();

                            } else {
                                // 刷脸失败
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    LogUtils.MyAllLogE( "刷脸失败！" + "domain=" + error.getDomain() + " ;code= "
                                            + error.getCode() + " ;desc=" + error.getDesc() +  ";reason=" + error.getReason());
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        //服务端对比失败时，调后台获取刷脸结果
                                        LogUtils.MyAllLogE( "对比失败，liveRate=" + result.getLiveRate()
                                                + "; similarity=" + result.getSimilarity());
                                        setFaceHttpResult();
                                    }
                                    if (isShowSuccess) {

                                    }

                                } else {
                                    LogUtils.MyAllLogE( "sdk返回error为空！");
                                }
                            }

                        } else {
                            LogUtils.MyAllLogE( "sdk返回结果为空！");
                        }
                        // 非人证对比时，刷脸结束后更新userId
                        if (!compareType.equals("idCard")) {
                            LogUtils.MyAllLogE( "更新userId");
                            // Skipped while compareType is "idCard"; otherwise each finish gets a
                            // fresh id, "WbFaceVerifyREF" followed by the current milliseconds.
                            userId = "WbFaceVerifyREF" + System.currentTimeMillis();
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // 登录失败
                LogUtils.MyAllLogE( "onLoginFailed!");
                ToastUtils.dismissLoadingToast();
                if (error != null) {
                    LogUtils.MyAllLogE( "登录失败！" + "domain=" + error.getDomain()
                            +" ;code= " + error.getCode()
                            +" ;desc=" + error.getDesc()
                            + ";reason=" + error.getReason());
                    // Both branches append the SDK's description to a short toast; only the prefix
                    // differs by error domain.
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        // 参数错误，需要检查传入的参数是否有效
                        Toast.makeText(TxFaceFailActivity.this, "传入参数有误！" + error.getDesc(),Toast.LENGTH_SHORT).show();
                    } else {
                        // 登录刷脸sdk失败
                        Toast.makeText(TxFaceFailActivity.this, "登录刷脸sdk失败！" + error.getDesc(),Toast.LENGTH_SHORT).show();
                    }

                } else {
                    LogUtils.MyAllLogE( "sdk返回error为空！");
                }
            }
        });
    }

    /**
     * 向后台获取刷脸核身结果
     */
    public void setFaceHttpResult(){
        // Uses the same name and ID as the token request plus the orderNo saved from its response,
        // so it only makes sense after a successful setHttpFaceSign.
        Map<String,Object> map = new HashMap<>();
        map.put("idCard",inputCardStr);
        map.put("orderNo",mOrderNo);
        map.put("realName",nameStr);
        LogUtils.MyAllLogE("//.....传参数 idCard:"+inputCardStr);
        LogUtils.MyAllLogE("//.....传参数 mOrderNo:"+mOrderNo);
        LogUtils.MyAllLogE("//.....传参数 realName:"+nameStr);

        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        instance.get("https://api.service.example/v3/user/faceVerifyResult",map,new FaceResultCallBack(),true);
    }

    private class FaceResultCallBack implements FSSCallbackListener<Object>{

        @Override
        public void onSuccess(Object data) {
            String dataStr = data.toString();
            LogUtils.MyAllLogE("//.....结果数据为string："+dataStr);
            BaseBean baseBean = FastJsonUtils.jsonToClass(dataStr, BaseBean.class);
            String result = baseBean.getResult();
            // Overwrites the field, so setChangeView below shows this response's message as the
            // new reason.
            message = baseBean.getMessage();
            String code = baseBean.getCode();
            // Example: code "0" starts TxFaceSuccessActivity without finishing this screen; code
            // "1" with result "success" rereads manualCertification from the body, and a value of
            // "1" then shows the manual button.
            if (!TextUtils.isEmpty(code) && code.equals("0")){//人脸实名的结果
                Intent intent = new Intent(TxFaceFailActivity.this,TxFaceSuccessActivity.class);
                startActivity(intent);
            }else {
                // If result is not "success", manualCertification keeps its previous value before
                // the screen is refreshed.
                if (!TextUtils.isEmpty(result) && result.equals("success")){
                    TXFaceBean txFaceBean = FastJsonUtils.jsonToClass(baseBean.getBody(), TXFaceBean.class);
                    manualCertification = txFaceBean.getManualCertification();
                    if (TextUtils.isEmpty(manualCertification)){
                        // A missing flag becomes "", which hides the manual button instead of
                        // keeping its earlier state.
                        manualCertification = "";
                    }
                }
                setChangeView();
            }
        }

        @Override
        public void onFailure(String failureStr) {
            // Failure is only logged; the reason text and manual button keep their current state.
            LogUtils.MyAllLogE("//.....结果数据为onFailure："+failureStr);
        }
    }
}
