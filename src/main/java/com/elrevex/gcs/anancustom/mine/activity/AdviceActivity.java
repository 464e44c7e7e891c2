/*
 * Screen for writing a new suggestion or complaint, or for adding a reply to an existing one, with
 * optional speech-to-text input. initData reads an optional adviceId extra, and that id switches
 * the screen between create mode and reply mode. submitAdvice builds a JSON body whose fields and
 * endpoint depend on that id and hands it to the presenter, which reports back through
 * submitSuccess, submitFailed or submitError. The voice icon checks the record-audio permission on
 * API 23 and above, then voiceDialogShow builds a fresh recognizer and dialog. Recognizer events
 * arrive as Messages on mVoiceHandler, and handleMsg updates the dialog and the shared status
 * field that the dialog button reads to decide whether to start, stop or cancel.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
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
import com.elrevex.gcs.anancustom.utils.ContactKfUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * description: 提交建议
 */
public class AdviceActivity extends BaseActivity<AdvicePresenter, AdviceModel> implements AdviceContract.IAdviceView, IStatus {
    /**
     * Records whether the user agrees to be contacted; submitAdvice sends it as canContant "1"
     * when checked and "0" when not.
     */
    private Switch mSwitch;
    /**
     * Bottom submit button, enabled only while the input is non-empty (see initListener). In reply
     * mode it is hidden and the toolbar preview text submits instead.
     */
    private BottomCornerView mButtomCornerView;
    private EditText mEditText;
    private ImageView needVoiceimg;//语音按钮
    private TextView advice_kefu;//直接联系客服前的文字

    /****************************************/
    protected MyRecognizer myRecognizer;//语音
    /**
     * Last known recognizer state, one of the IStatus constants. handleMsg and the dialog's main
     * button write it; updateBtnTextByStatus and that button's click switch read it.
     */
    protected int status;//当前状态
    /**
     * Built in initRecog; each start() call asks it for a fresh parameter map from the default
     * shared preferences.
     */
    protected CommonRecogParams apiParams;//输入的参数
    /**
     * Stays false unless changed; when true, initRecog also loads the offline engine using
     * OfflineRecogParams.
     */
    protected boolean enableOffline = false;// 是否加载离线引擎
    protected AlertDialog mVoiceDialog;//语音对话框
    protected AnimationDrawable mAnimationDrawable;
    protected RelativeLayout mVoiceBgRl;

    protected TextView mVoiceTitle;
    protected BottomCornerView mTxtVoice;
    /**
     * Collects recognized text. Each successful result is appended, so several recognitions in one
     * dialog accumulate until the confirm button copies the text into mEditText.
     */
    protected EditText mErrorMsg;//语音识别的回调结果
    protected TextView mRedErrorMsg;
    protected BottomCornerView mVoiceSureBtn;

    /**
     * Created in initData and passed to each MessageStatusRecogListener, so recognizer events end
     * up in handleMsg.
     */
    protected Handler mVoiceHandler;//语音识别回调
    /****************************************/

    private String mAdviceId = "";//投诉ID


    @Override
    protected void initPresenter() {
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void initListener() {
        // Starts disabled because the input starts empty. The length test below counts untrimmed
        // text, so whitespace alone enables the button, but submitAdvice trims the text and
        // rejects it.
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
                if (s.length() > 0) {
                    mButtomCornerView.setEnabled(true);
                } else {
                    mButtomCornerView.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 处理actionbar
        setTabBackVisible(true);
        setTabPreviewTxtVisible(true);

        // 恢复数据
        Intent it = getIntent();

        // getString returns null when the key is absent, which replaces the "" default.
        // TextUtils.isEmpty treats null and "" alike, so both mean create mode.
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                mAdviceId = bundle.getString("adviceId");//接收传过来的数据adviceId
            }
        }
        //有adviceId说明是追加建议
        if (!TextUtils.isEmpty(mAdviceId)) {
            setTabTitleText("追加建议");
            setTabPreviewTxt("提交");
            mEditText.setHint("请追加您的宝贵建议，或是您所遇到的问题，我们客服会第一时间答复您，非常感谢!");
            // In reply mode the toolbar preview text (set to submit above) is the only submit
            // control; onClick routes R.id.preview to submitAdvice when an id is present.
            mButtomCornerView.setVisibility(View.GONE);
        } else {
            setTabTitleText("投诉建议");
            setTabPreviewTxt("历史");
            mEditText.setHint("请输入您的宝贵建议，或是您所遇到的问题，我们客服会第一时间答复您，非常感谢!");
            mButtomCornerView.setVisibility(View.VISIBLE);
        }


        /**********语音识别回调 ****************/
        mVoiceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }

        };
        // The same handler is also given to Logger.
        Logger.setHandler(mVoiceHandler);
        /************************/
    }


    /********************
     * 语音识别部分源码
     *******************************/
    protected void handleMsg(Message msg) {
        // Maps status messages to the dialog title. For the statuses listed here, msg.what is
        // stored in status and the button label is refreshed; any other what value returns early
        // and leaves status untouched.
        switch (msg.what) {
            case STATUS_NONE:
                break;
            case STATUS_READY:
                mVoiceTitle.setText("请说话");
                break;
            case STATUS_SPEAKING:
                mVoiceTitle.setText("倾听中");
                break;
            case STATUS_RECOGNITION:
                mVoiceTitle.setText("识别中");
                break;
            case STATUS_FINISHED:
                mVoiceTitle.setText("识别完成");
                // arg2 == 1 marks a message whose obj carries the final text. Text starting with
                // the error prefix is shown in red and the main button is shown so the user can
                // retry; other text is appended to mErrorMsg. The confirm button appears only
                // while the collected text is not blank.
                if (msg.arg2 == 1) {//获取到json结果
                    if (!TextUtils.isEmpty(msg.obj.toString())) {
                        if (msg.obj.toString().startsWith("识别错误, 错误码：")) {
                            mRedErrorMsg.setVisibility(View.VISIBLE);
                            mRedErrorMsg.setText(msg.obj.toString());

                            mTxtVoice.setVisibility(View.VISIBLE);
                        } else {
                            mRedErrorMsg.setVisibility(View.GONE);
                            mErrorMsg.append(msg.obj.toString());
                            mTxtVoice.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(mErrorMsg.getText().toString().trim())) {
                            mVoiceSureBtn.setVisibility(View.GONE);
                        } else {
                            mVoiceSureBtn.setVisibility(View.VISIBLE);
                        }
                    }

                    // Stops the wave animation and hides its background once a final result
                    // arrives, but only if it is still running.
                    if (mAnimationDrawable.isRunning()) {
                        mAnimationDrawable.stop();
                        mVoiceBgRl.setVisibility(View.GONE);
                    }

                }
                break;
            default:
                // 其它消息不更新状态
                return;
        }
        // Reached only for the handled statuses, including STATUS_NONE, so the button label
        // follows the recognizer.
        status = msg.what;
        updateBtnTextByStatus();
    }

    /**********************************/


    @Override
    protected void initView() {
        // The views are bound before initListener runs because it uses mButtomCornerView and
        // mEditText.
        super.initView();
        mEditText = (EditText) (byView(R.id.advice_content_et));
        mSwitch = (Switch) byView(R.id.advice_switch);
        mButtomCornerView = (BottomCornerView) byView(R.id.advice_submit);
        needVoiceimg = (ImageView) byView(R.id.activity_need_voiceimg);
        advice_kefu = (TextView) byView(R.id.advice_kefu);
        mButtomCornerView.setOnClickListener(this);
        needVoiceimg.setOnClickListener(this);
        advice_kefu.setOnClickListener(this);

        initListener();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_advice;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // R.id.preview is the toolbar text. In reply mode it submits; in create mode it opens the
        // history list.
        switch (v.getId()) {
            case R.id.advice_submit:
                submitAdvice();
                break;
            case R.id.preview:
                if (!TextUtils.isEmpty(mAdviceId)) {//有adviceId时为提交追加建议
                    submitAdvice();
                } else {
                    goTo(HistoryAdviceActivity.class);
                }
                break;
            // Runtime permissions apply from API 23; below that, the permission is granted at
            // install time, so the dialog opens directly.
            case R.id.activity_need_voiceimg://语音按钮
                //判断 如果当前的系统为23（6.0）及其以上
                if (Build.VERSION.SDK_INT >= 23) {
                    initPermission();
                } else {
                    voiceDialogShow();
                }
                break;
            case R.id.advice_kefu://直接联系客服
                ContactKfUtils.openkefu(this);
                break;

        }
    }

    /**
     * 提交建议、回复客服信息
     */
    private void submitAdvice() {
        // The user id may be null if none is stored; it is put into the body as is.
        String userIdStr = ShareUtils.getString(this, Global.USER_ID, null);
        String contentStr = mEditText.getText().toString().trim();

        if (TextUtils.isEmpty(contentStr)) {
            ToastUtils.showDialogToast(this, "请输入内容");
            return;
        }

        // Example: create mode, switch on, text "abc" gives the user id, canContant "1", source
        // "2" and describeInfo "abc", posted to createAdvice. Reply mode replaces describeInfo
        // with adviceId plus adviceInfo and posts to replyAdvice.
        Map<String, Object> params = new HashMap<>();
        params.put(Global.USER_ID, userIdStr);
        String url = "https://api.service.example/server/advice/createAdvice";

        if (mSwitch.isChecked()) {
            params.put("canContant", "1");
        } else {
            params.put("canContant", "0");
        }
        params.put("source", "2");
        /*没有adviceId就是 创建Advice，有adviceId就是 回复Advice*/
        if (TextUtils.isEmpty(mAdviceId)) { //为空说明是第一次提交建议
            params.put("describeInfo", contentStr);
        } else { //非空说明是回复客服的消息
            params.put("adviceId", mAdviceId);
            params.put("adviceInfo", contentStr);
            url = "https://api.service.example/server/advice/replyAdvice";
        }

        JSONObject object = new JSONObject(params);

        // The presenter performs the request; the outcome comes back through the view callbacks
        // below.
        mPresenter.submitAdvice(this, object.toString(), url);
    }


    @Override
    public void showLoading() {
        ToastUtils.showLoadingToast(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.dismissLoadingToast();
    }

    @Override
    public void submitSuccess(String response) {
        ToastUtils.showDialogToast(this, "提交成功");
        // Closes the screen on success. When it was opened from the detail screen, that screen's
        // onResume refetches and shows the new reply.
        finish();
    }

    @Override
    public void submitFailed(String message) {
        ToastUtils.showDialogToast(this, message);
    }

    @Override
    public void submitError() {
        ToastUtils.showDialogToast(this, R.string.net_error);
    }


    /****************** 语音识别运行时权限的处理 ********************/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 123 must match the request code used in initPermission. Only the first result is checked
        // because RECORD_AUDIO is the only permission requested.
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 权限被用户同意
                    voiceDialogShow();
                } else {// 权限被用户拒绝
                    ToastUtils.showDialogToast(AdviceActivity.this, "权限请求失败");
                }
                return;
            }
        }
    }

    /**
     * 申请录音权限
     */
    protected void initPermission() {
        // Only the permissions not yet granted are requested. If none are missing, the dialog
        // opens at once without a request.
        String permissions[] = {Manifest.permission.RECORD_AUDIO};

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.
            }
        }
        // The array is sized to the list so toArray fills it directly.
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        } else {
            voiceDialogShow();
        }

    }

    /**
     * 停止识别
     */
    protected void stop() {
        myRecognizer.stop();
    }

    /**
     * 取消识别
     */
    protected void cancel() {
        myRecognizer.cancel();
    }

    @Override
    protected void onDestroy() {
        // The dismiss listener is cleared first so dismiss() does not call release a second time;
        // the recognizer is released directly here. If the dialog was already dismissed, its
        // listener has already released it.
        if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
            mVoiceDialog.setOnDismissListener(null);
            mVoiceDialog.dismiss();
            if (myRecognizer != null) {
                myRecognizer.release();
            }
        }
        super.onDestroy();
    }

    /**
     * 语音转文字的对话框
     */
    @SuppressLint("InflateParams")
    protected void voiceDialogShow() {
        // Each opening creates a new recognizer and dialog. The previous recognizer was released
        // when its dialog was dismissed.
        initRecog();
        mVoiceDialog = new AlertDialog.Builder(AdviceActivity.this).create();
        View view = InflateUtils.inflate(R.layout.dialog_bd_voice, null, false);
        mVoiceTitle = (TextView) view.findViewById(R.id.dialog_bd_voice_tv_title);
        mTxtVoice = (BottomCornerView) view.findViewById(R.id.dialog_bd_voice_btn_done);
        mErrorMsg = (EditText) view.findViewById(R.id.dialog_bd_voice_tv_error_msg);
        mRedErrorMsg = (TextView) view.findViewById(R.id.dialog_bd_voice_tv_error_msg_red);
        mVoiceSureBtn = (BottomCornerView) view.findViewById(R.id.dialog_bd_voice_btn_sure);

        ImageView ivDelete = (ImageView) view.findViewById(R.id.dialog_bd_voice_iv_delete);
        mVoiceBgRl = (RelativeLayout) view.findViewById(R.id.dialog_bd_voice_rl);

        ImageView voiceBg = (ImageView) view.findViewById(R.id.dialog_bd_voice_bg);
        voiceBg.setBackgroundResource(R.drawable.voice_animation);
        // The cast relies on the background being the animation drawable set on the line above.
        mAnimationDrawable = (AnimationDrawable) voiceBg.getBackground();

        mVoiceDialog.setView(view);
        // Not cancelable, so the dialog closes only through the delete icon or the buttons. Every
        // dismissal goes through the listener that releases the recognizer.
        mVoiceDialog.setCancelable(false);
        if (!mVoiceDialog.isShowing()) {
            mVoiceDialog.show();
        }

        // Recognition starts immediately on opening, and status is set to waiting. Later
        // recognizer messages overwrite it through handleMsg.
        mRedErrorMsg.setVisibility(View.GONE);
        // 开始识别
        start();
        if (!mAnimationDrawable.isRunning()) {
            mAnimationDrawable.start();
            mVoiceBgRl.setVisibility(View.VISIBLE);
        }
        status = STATUS_WAITING_READY;
        updateBtnTextByStatus();


        // 删除/取消
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVoiceDialog.dismiss();
            }
        });

        // 识别
        mTxtVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label equal to the confirm text closes the dialog instead of driving the
                // recognizer.
                String buttonMsg = mTxtVoice.getText().toString().trim();
                if (!TextUtils.isEmpty(buttonMsg) && buttonMsg.equals("确定")) {
                    mVoiceDialog.dismiss();
                    return;
                }

                // Three-step cycle: from NONE it starts recognition (waiting); from any active or
                // finished state it stops (STOPPED); from STOPPED it cancels, returns to NONE and
                // stops the animation.
                switch (status) {
                    case STATUS_NONE: // 重新开始识别
                        mRedErrorMsg.setVisibility(View.GONE);
                        start();
                        if (!mAnimationDrawable.isRunning()) {
                            mAnimationDrawable.start();
                            mVoiceBgRl.setVisibility(View.VISIBLE);
                        }
                        status = STATUS_WAITING_READY;
                        updateBtnTextByStatus();
                        break;
                    case STATUS_READY: // 识别中
                    case STATUS_SPEAKING: // 识别中
                    case STATUS_RECOGNITION: // 识别中
                    case STATUS_FINISHED: // 识别中
                    case STATUS_WAITING_READY: // 识别中
                        stop();
                        status = STATUS_STOPPED;
                        updateBtnTextByStatus();
                        break;
                    case STATUS_STOPPED: // 引擎识别中
                        cancel();
                        status = STATUS_NONE;
                        updateBtnTextByStatus();
                        if (mAnimationDrawable.isRunning()) {
                            mAnimationDrawable.stop();
                            mVoiceBgRl.setVisibility(View.GONE);
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        // 确定
        mVoiceSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text is ignored and the dialog stays open. Otherwise the trimmed text is
                // appended to the existing input, which also fires the TextWatcher and enables
                // submit.
                if (!TextUtils.isEmpty(mErrorMsg.getText().toString().trim())) { // 不为空时的逻辑
                    mEditText.append(mErrorMsg.getText().toString().trim());
                    mVoiceDialog.dismiss();
                }

            }
        });

        // Runs on every dismissal path, so each dialog's recognizer is released when the dialog
        // closes.
        mVoiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (myRecognizer != null) {
                    myRecognizer.release();
                }
            }
        });


    }

    /**
     * 初始化识别器
     */
    protected void initRecog() {
        // Wraps mVoiceHandler so recognizer events reach handleMsg. This must run before start(),
        // which uses myRecognizer and apiParams.
        StatusRecogListener listener = new MessageStatusRecogListener(mVoiceHandler);
        myRecognizer = new MyRecognizer(this, listener);//this表示上下文，后面表示上面的定义
        apiParams = getApiParams();
        status = STATUS_NONE;
        if (enableOffline) {
            myRecognizer.loadOfflineEngine(OfflineRecogParams.fetchOfflineParams());
        }
    }


    /**
     * Protected hook that supplies the online recognition parameters.
     */
    protected CommonRecogParams getApiParams() {
        return new OnlineRecogParams(this);//在线识别参数设置
    }

    /**
     * NONE shows the start label, the active states show the stop label, and STOPPED shows the
     * cancel-all label. STATUS_FINISHED and any other value match no case and keep the previous
     * label.
     */
    protected void updateBtnTextByStatus() {
        switch (status) {
            case STATUS_NONE:
                mTxtVoice.setText("开始录音");
                mTxtVoice.setEnabled(true);
                break;

            case STATUS_READY:
            case STATUS_SPEAKING:
            case STATUS_RECOGNITION:
            case STATUS_WAITING_READY:
                mTxtVoice.setText("停止录音");
                mTxtVoice.setEnabled(true);
                break;

            case STATUS_STOPPED:
                mTxtVoice.setText("取消整个识别过程");
                mTxtVoice.setEnabled(true);
                break;
        }
    }

    /**
     * Parameters are read again from the default shared preferences on every start, so preference
     * changes apply to the next recognition.
     */
    protected void start() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Map<String, Object> params = apiParams.fetch(sp);
        myRecognizer.start(params);
    }


}
