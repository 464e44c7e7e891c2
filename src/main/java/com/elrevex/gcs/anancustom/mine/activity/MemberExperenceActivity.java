/*
 * Lets a member send feedback text, typed or dictated, by posting it as JSON to a fixed server
 * endpoint. A text watcher keeps the submit button enabled only while the field has text.
 * submitAdvice reads the stored user id and access token, posts the request, and on success shows
 * a centred popup that closes itself after 1.5 s and clears the field. For dictation, the
 * microphone icon checks RECORD_AUDIO on API 23+ and then opens a dialog with a fresh recognizer
 * whose events reach mVoiceHandler; handleMsg and the dialog buttons share the status field, and
 * confirming appends the transcript to the field. The title's right icon offers a phone call
 * guarded by CALL_PHONE through PermissionGen.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.bdvoice.CommonRecogParams;
import com.elrevex.gcs.anancustom.bdvoice.IStatus;
import com.elrevex.gcs.anancustom.bdvoice.Logger;
import com.elrevex.gcs.anancustom.bdvoice.MessageStatusRecogListener;
import com.elrevex.gcs.anancustom.bdvoice.MyRecognizer;
import com.elrevex.gcs.anancustom.bdvoice.OfflineRecogParams;
import com.elrevex.gcs.anancustom.bdvoice.OnlineRecogParams;
import com.elrevex.gcs.anancustom.bdvoice.StatusRecogListener;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.contract.AdviceContract;
import com.elrevex.gcs.anancustom.mine.model.AdviceModel;
import com.elrevex.gcs.anancustom.mine.presenter.AdvicePresenter;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberExperenceActivity extends BaseActivity<AdvicePresenter,AdviceModel> implements AdviceContract.IAdviceView,IStatus{

    private BottomCornerView mButtomCornerView;
    private EditText mEditText;
    private ImageView needVoiceimg;

    @Override
    protected void initPresenter() {
        mPresenter.setViewAndModel(this,mModel);
    }

    @Override
    protected void initData() {
        /**
         * 语音输入的部分
         */
        mVoiceHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        Logger.setHandler(mVoiceHandler);
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("会员体验反馈");
        setTabRightImageResource(R.mipmap.kf_icon);
        setTabRightImageIsVisible(true);
        mEditText = byView(R.id.experence_content_et);
        mButtomCornerView = byView(R.id.experence_submit);
        needVoiceimg = byView(R.id.activity_need_voiceimg);
        mButtomCornerView.setOnClickListener(this);
        needVoiceimg.setOnClickListener(this);
        // Submit starts disabled and is enabled only by the watcher below once the field holds at
        // least one character.
        mButtomCornerView.setEnabled(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw length is checked, not the trimmed text, so whitespace-only input
                // enables the button; the click handler trims and shows a prompt toast for that
                // case.
                if(s.length()>0){
                    mButtomCornerView.setEnabled(true);
                }else{
                    mButtomCornerView.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_member_experence;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The title's right icon asks for confirmation first; only the second button goes on
            // to callExpPhone, which requests CALL_PHONE before dialling.
            case R.id.alltitle_liucheng:
                DialogUtils.showDialog(MemberExperenceActivity.this, "是否拨打客服电话？", "400-000-0000", "取消", "拨打", new DialogInterface.OnClickListener() {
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
            case R.id.experence_submit:
                String contentStr=mEditText.getText().toString().trim();
                if(TextUtils.isEmpty(contentStr)){
                    ToastUtils.showDialogToast(MemberExperenceActivity.this,"请输入内容");
                }else{
                    submitAdvice(contentStr);
                }
                break;
            case R.id.activity_need_voiceimg:
                // Runtime permission checks exist only from API 23, so older devices open the
                // voice dialog directly.
                if(Build.VERSION.SDK_INT>=23){
                    initPermission();
                }else {
                    voiceDialogShow();
                }
                break;
        }
    }

    //提交意见
    private void submitAdvice(String contentStr){
        String userIdStr=ShareUtils.getString(MemberExperenceActivity.this, Global.USER_ID,null);
        Map<String,Object> params=new HashMap<>();
        params.put(Global.USER_ID,userIdStr);
        params.put("source","1");
        params.put("describeInfo",contentStr);
        String url="https://api.service.example/server/advice/createAdvice";
        JSONObject object=new JSONObject(params);
        String token=ShareUtils.getString(MemberExperenceActivity.this,"access_token",null);
        // The request is sent only when a token is stored and the network is reported open; a
        // missing token shows the same network-error toast as no network.
        if(!TextUtils.isEmpty(token)&& NetUtils.isOpenNetwork(MemberExperenceActivity.this)){
            OkHttpUtils
                    .postString()
                    .url(url)
                    .content(object.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader("access_token",token)
                    .build()
                    .execute(new StringCallback(){
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport failures go to DigitalApp.netWorkErrorTips with the
                            // exception message; no popup or toast from this class is shown.
                            DigitalApp.netWorkErrorTips(e.getMessage());
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                // optString returns an empty string for a missing key, so the
                                // equals call cannot throw, and a missing result goes to the else
                                // branch, which toasts the message.
                                String result=jsonObject.optString(Global.RESULT);
                                String message=jsonObject.optString(Global.MESSAGE);
                                if(result.equals(Global.SUCCESS)){
                                    // Popup size and offset are given in dp and converted to px;
                                    // on a screen where dip2px gives 2 px per dp this is 500 by
                                    // 440 px, with an offset of 26 negated to -26.
                                    int popwidth= DensityUtil.dip2px(MemberExperenceActivity.this,250);
                                    int popheight= DensityUtil.dip2px(MemberExperenceActivity.this,220);
                                    int y_offset= DensityUtil.dip2px(MemberExperenceActivity.this,13);
                                    y_offset=-y_offset;
                                    LogUtils.MyAllLogE("//.移动..y_offset:"+y_offset);
                                    int finalY_offset = y_offset;
                                    setCenterPopWin(R.layout.item_popwin_experence_back,popwidth,popheight,0, finalY_offset);
                                    // Closing the popup, whether by the timer or otherwise,
                                    // empties the field, which through the watcher disables submit
                                    // again, and sets the background alpha back to 1.0.
                                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            mEditText.setText("");
                                            backgroundAlpha(1.0f);
                                        }
                                    });
                                    // Schedules the popup to close 1500 ms after a successful
                                    // submit; the null check skips the dismiss if mPopupWindow has
                                    // been cleared by then.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(mPopupWindow!=null){
                                                mPopupWindow.dismiss();
                                            }
                                        }
                                    },1500);
                                }else{
                                    ToastUtils.showDialogToast(MemberExperenceActivity.this,message);
                                }
                            } catch (JSONException e) {
                                // A response that is not valid JSON is only printed, and the user
                                // gets no message.
                                e.printStackTrace();
                            }
                        }
                    });
        }else{
            ToastUtils.showDialogToast(MemberExperenceActivity.this,R.string.net_error);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void submitSuccess(String response) {

    }

    @Override
    public void submitFailed(String message) {

    }

    @Override
    public void submitError() {

    }

    //权限方面
    protected void initPermission() {
        // Only RECORD_AUDIO is needed; the loop collects whichever of the listed permissions are
        // not yet granted.
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO,
        };

        ArrayList<String> toApplyList = new ArrayList<String>();
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
            }
        }
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            // Request code 123 is matched in onRequestPermissionsResult, which opens the voice
            // dialog when the grant comes back.
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }else {
            voiceDialogShow();
        }
    }

    //语音识别部分
    protected Handler mVoiceHandler;

    /**
     * 识别控制器
     */
    protected MyRecognizer myRecognizer;

    /**
     * 本Activity中是否需要调用离线识别
     */
    protected boolean enableOffline = false;

    /*
     * Api的参数类，仅仅用于生成调用START的json字符串，本身与SDK的调用无关
     */
    protected CommonRecogParams apiParams;

    /**
     * Shared state of the voice dialog: this class sets 2, 8001 and 10, and handleMsg stores the
     * msg.what values 2 to 6; both the start/stop button and updateBtnTextByStatus switch on it.
     */
    protected int status;

    /**
     * Built anew on each voiceDialogShow call, together with the views below.
     */
    protected AlertDialog mVoiceDialog;
    /**
     * Holds the recognized text added up across results; the confirm button appends it to the
     * feedback field.
     */
    protected EditText mErrorMsg;
    protected TextView mRedErrorMsg;
    protected BottomCornerView mTxtVoice,mVoiceSureBtn;
    protected TextView mVoiceTitle;
    protected RelativeLayout mVoiceBgRl;
    protected AnimationDrawable mAnimationDrawable;

    /**
     * Neither stop nor cancel checks for null, so they depend on initRecog having created
     * myRecognizer.
     */
    protected void stop() {
        myRecognizer.stop();
    }

    protected void cancel() {
        myRecognizer.cancel();
    }

    /**
     * Each call creates a new recognizer and dialog; the dialog's dismiss listener releases that
     * recognizer, so they are not reused.
     */
    protected void voiceDialogShow() {
        initRecog();
        mVoiceDialog=new AlertDialog.Builder(MemberExperenceActivity.this).create();
        View v=InflateUtils.inflate(R.layout.dialog_bd_voice,null,false);
        mVoiceTitle = (TextView) v.findViewById(R.id.dialog_bd_voice_tv_title);
        mTxtVoice = (BottomCornerView) v.findViewById(R.id.dialog_bd_voice_btn_done);
        mErrorMsg = (EditText) v.findViewById(R.id.dialog_bd_voice_tv_error_msg);
        mRedErrorMsg = (TextView) v.findViewById(R.id.dialog_bd_voice_tv_error_msg_red);
        mVoiceSureBtn= (BottomCornerView) v.findViewById(R.id.dialog_bd_voice_btn_sure);
        ImageView ivDelete= (ImageView) v.findViewById(R.id.dialog_bd_voice_iv_delete);
        mVoiceBgRl= (RelativeLayout) v.findViewById(R.id.dialog_bd_voice_rl);
        ImageView voiceBg= (ImageView) v.findViewById(R.id.dialog_bd_voice_bg);
        voiceBg.setBackgroundResource(R.drawable.voice_animation);
        // The cast needs the voice_animation resource to inflate as an AnimationDrawable.
        mAnimationDrawable= (AnimationDrawable) voiceBg.getBackground();
        mVoiceDialog.setView(v);
        mVoiceDialog.setCancelable(false);//按对话框以外的地方不起作用。按返回键也不起作用
        if(!mVoiceDialog.isShowing()){
            mVoiceDialog.show();
        }

        mRedErrorMsg.setVisibility(View.GONE);

        // Recognition starts only after the dialog views are bound, because handleMsg writes to
        // them as soon as events arrive.
        start();//开启语音输入

        if(!mAnimationDrawable.isRunning()){
            mAnimationDrawable.start();
            mVoiceBgRl.setVisibility(View.VISIBLE);
        }

        // Set to 8001 right after start so the button shows the stop label before any recognizer
        // event arrives.
        status = 8001;
        updateBtnTextByStatus();
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVoiceDialog.dismiss();
            }
        });
        //取消，说话开始按钮
        mTxtVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the button reads 确定 it only closes the dialog and does not drive
                // recognition.
                String buttonMsg=mTxtVoice.getText().toString().trim();
                if(!TextUtils.isEmpty(buttonMsg)&&buttonMsg.equals("确定")){
                    mVoiceDialog.dismiss();
                }else {
                    // Tapping cycles the state. From 2 it starts and goes to 8001. From 8001 or 3
                    // to 6 it stops and goes to 10. From 10 it cancels, goes back to 2 and hides
                    // the animation. For example, a tap while listening (4) stops recording, and
                    // the label changes to the cancel text.
                    switch (status) {
                        case 2: // 初始状态
                            mRedErrorMsg.setVisibility(View.GONE);
                            start();

                            if(!mAnimationDrawable.isRunning()){
                                mAnimationDrawable.start();
                                mVoiceBgRl.setVisibility(View.VISIBLE);
                            }
                            status=8001;
                            updateBtnTextByStatus();
                            break;
                        case 8001:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            stop();
                            status=10;
                            updateBtnTextByStatus();
                            break;
                        case 10: //取消识别
                            cancel();
                            status=2;
                            updateBtnTextByStatus();
                            if(mAnimationDrawable.isRunning()){
                                mAnimationDrawable.stop();
                                mVoiceBgRl.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        mVoiceSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty transcript keeps the dialog open. Otherwise the text is appended, not
                // replaced, so typed text is kept, and the watcher then enables submit.
                if(!TextUtils.isEmpty(mErrorMsg.getText().toString().trim())){
                    mEditText.append(mErrorMsg.getText().toString().trim());
                    mVoiceDialog.dismiss();
                }
            }
        });

        // Every way of closing the dialog (delete icon, 确定 button, confirm) releases the
        // recognizer made for it.
        mVoiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(myRecognizer!=null){
                    myRecognizer.release();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The listener is removed before dismissing so the recognizer is released only once, by
        // the explicit call below. A dialog that is not showing has already released its
        // recognizer through the listener.
        if(mVoiceDialog!=null&&mVoiceDialog.isShowing()){
            mVoiceDialog.setOnDismissListener(null);
            mVoiceDialog.dismiss();
            if(myRecognizer!=null){
                myRecognizer.release();
            }
        }
        super.onDestroy();
    }

    protected void initRecog(){
        // The listener wraps mVoiceHandler, so recognizer events arrive as Messages that handleMsg
        // processes.
        StatusRecogListener listener = new MessageStatusRecogListener(mVoiceHandler);
        myRecognizer = new MyRecognizer(this,listener);
        apiParams = getApiParams();
        // Reset to 2 here; voiceDialogShow then sets 8001 after calling start.
        status=2;
        // enableOffline is false as initialised, so the offline engine is loaded only if the field
        // has been set to true first.
        if (enableOffline) {
            myRecognizer.loadOfflineEngine(OfflineRecogParams.fetchOfflineParams());
        }
    }

    protected CommonRecogParams getApiParams() {
        return new OnlineRecogParams(MemberExperenceActivity.this);
    }

    /**
     * Only statuses 2, 3, 4, 5, 8001 and 10 change the label; any other value, such as 6 after a
     * finished result, leaves the label as it was.
     */
    protected void updateBtnTextByStatus() {
        switch (status) {
            case 2:
                mTxtVoice.setText("开始录音");
                mTxtVoice.setEnabled(true);
                break;
            case 8001:
            case 3:
            case 4:
            case 5:
                mTxtVoice.setText("停止录音");
                mTxtVoice.setEnabled(true);
                break;
            case 10:
                mTxtVoice.setText("取消整个识别过程");
                mTxtVoice.setEnabled(true);
                break;
            default:
                break;
        }
    }

    protected void start() {
        // 发送开始事件
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // apiParams must already be set by initRecog; the start parameters are built from the
        // default shared preferences.
        Map<String, Object> params = apiParams.fetch(sp);
        myRecognizer.start(params);
    }

    protected void handleMsg(Message msg) {

        // Cases fall through on purpose: each title is guarded by its own msg.what check, and
        // every path from 2 to 6 ends by storing msg.what in status. For example, what=4 sets the
        // listening title and the stop label, while what=6 shows the result and leaves the label
        // unchanged.
        switch (msg.what) {
            case 6:
                if(msg.what==6) {
                    mVoiceTitle.setText("识别完成");
                }
                // 识别相关的结果都在这里
                if(msg.arg2==1){
                    if (!TextUtils.isEmpty(msg.obj.toString())) {
                        // Text with this error prefix is shown in red and keeps the start/stop
                        // button visible for a retry; any other text is added to the transcript
                        // and the button is hidden.
                        if (msg.obj.toString().startsWith("识别错误, 错误码：")) {
                            //识别错误，红色提示
                            mRedErrorMsg.setVisibility(View.VISIBLE);
                            mRedErrorMsg.setText(msg.obj.toString());
                            mTxtVoice.setVisibility(View.VISIBLE);
                        } else {
                            mRedErrorMsg.setVisibility(View.GONE);
                            mErrorMsg.append(msg.obj.toString());
                            mTxtVoice.setVisibility(View.GONE);
                        }
                        // The confirm button is shown only once the transcript holds non-blank
                        // text.
                        if(TextUtils.isEmpty(mErrorMsg.getText().toString().trim())){
                            mVoiceSureBtn.setVisibility(View.GONE);
                        }else{
                            mVoiceSureBtn.setVisibility(View.VISIBLE);
                        }
                    }

                    if(mAnimationDrawable.isRunning()){
                        mAnimationDrawable.stop();
                        mVoiceBgRl.setVisibility(View.GONE);
                    }
                }
            case 2:
            case 3:
                if(msg.what==3) {
                    mVoiceTitle.setText("请说话");
                }
            case 4:
                if(msg.what==4) {
                    mVoiceTitle.setText("倾听中");
                }
            case 5:
                if(msg.what==5) {
                    mVoiceTitle.setText("识别中");
                }

                status = msg.what;
                updateBtnTextByStatus();
                break;
            default:
                break;
        }

    }

    /**
     * 拨打电话
     */
    public void callExpPhone() {
        // Request code 100 ties this request to the annotated callPhone and failPhone methods
        // below.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.CALL_PHONE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are passed to PermissionGen so the code-100 annotations fire; code 123 is
        // handled here. The length check covers an empty result array, which Android returns when
        // the request is interrupted.
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
        if(requestCode==123&&grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
            voiceDialogShow();
        }
    }

    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        // ACTION_CALL dials at once without the dialer, so it runs only from the granted path.
        Intent it=new Intent(Intent.ACTION_CALL);
        Uri data=Uri.parse("tel:"+"400-000-0000");
        it.setData(data);
        startActivity(it);
    }

    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(MemberExperenceActivity.this, R.string.phone_fail);
    }
}
