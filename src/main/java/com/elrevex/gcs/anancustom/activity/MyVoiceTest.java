/*
 * Exercises the Baidu speech recognizer from a two-button screen: one button starts a recognition
 * session, the other stops it, and every recognizer event is written to the log TextView and
 * Logcat. onCreate requests any missing runtime permissions, creates the "asr" EventManager with
 * this activity as its listener, then finds the views. start builds a parameter map, lets
 * AutoCheck inspect it, and sends it as JSON with asr.start. onEvent turns each callback into a
 * log line, and onDestroy stops the session and unregisters.
 */
package com.elrevex.gcs.anancustom.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bdvoice.AutoCheck;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVoiceTest extends AppCompatActivity implements View.OnClickListener, EventListener {


    private EventManager asr;

    protected TextView txtLog;

    private String TAG = "TAG";

    /**
     * When true, start adds the decoder entry to the parameters, and AutoCheck is told offline
     * mode is on.
     */
    protected boolean enableOffline = false; // 测试离线命令词，需要改成true

    /**
     * Appends the current time in milliseconds to every printLog line.
     */
    private boolean logTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_mini);

        initPermission();

        initRecog(); // 初始化识别引擎

        initView(); // 初始化界面

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping first and then unregistering ends any running session before this listener is
        // removed.
        asr.send("asr.stop", null, null, 0, 0);
        asr.unregisterListener(this);
    }


    private void initRecog() {

        asr = EventManagerFactory.create(this, "asr");

        asr.registerListener(this);
    }


    private void initView() {


        Button btn_stop = (Button) findViewById(R.id.btn_stop);
        Button btn = (Button) findViewById(R.id.btn);


        txtLog = (TextView) findViewById(R.id.txtLog);


        btn_stop.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_stop:
                stop();
                break;
            case R.id.btn:
                start();
                break;
        }

    }


    private void stop() {
        printLog("停止识别：ASR_STOP");
        asr.send("asr.stop", null, null, 0, 0);

    }


    private void start() {
        // Clears the previous session's log before a new one starts.
        txtLog.setText("");

        Map<String, Object> params = new LinkedHashMap<String, Object>();
        String event = null;
        event = "asr.start";
        if (enableOffline) {
            params.put("decoder", 2);
        }

        params.put("accept-audio-volume", false);

        // AutoCheck reports through this handler. A message with what 100 carries the AutoCheck
        // itself, whose error text is read while holding its lock and appended to the log.
        AutoCheck autoCheck = new AutoCheck(getApplicationContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        txtLog.append(message + "\n");
                    }
                }
            }
        }, enableOffline);
        // checkAsr inspects the same map before it is serialized, so it must run before the JSON
        // is built.
        autoCheck.checkAsr(params);


        String json = new JSONObject(params).toString(); // 可以替换成自己的json
        asr.send(event, json, null, 0, 0);
        printLog("输入参数：" + json);

    }


    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {

        String logTxt = "name: " + name;

        // asr.partial carries all result types, told apart by which key appears in params. For
        // nlu_result the text comes from data between offset and offset+length, while partial and
        // final results are logged from params.
        if (name.equals("asr.partial")) {
            // 识别相关的结果都在这里
            if (params == null || params.isEmpty()) {
                // Null or empty params end the callback without logging anything.
                return;
            }
            if (params.contains("\"nlu_result\"")) {
                // 一句话的语义解析结果
                if (length > 0 && data.length > 0) {
                    logTxt += ", 语义解析结果：" + new String(data, offset, length);
                }
            } else if (params.contains("\"partial_result\"")) {
                // 一句话的临时识别结果
                logTxt += ", 临时识别结果：" + params;
            } else if (params.contains("\"final_result\"")) {
                // 一句话的最终识别结果
                logTxt += ", 最终识别结果：" + params;

                Log.e(TAG, "语音最终识别结果....:" + params);

                // The final result's params are parsed to read best_result. A missing key throws
                // JSONException, which is printed, and the line is still logged below.
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String best_result = jsonObject.getString("best_result");
                    Log.e(TAG, "/////....是否.best_result:" + best_result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                //一般情况不会走到这里
                logTxt += " ;params :" + params;
                if (data != null) {
                    logTxt += " ;data length=" + data.length;
                }
            }
        } else {
            // 识别开始，结束，音量，音频数据回调
            if (params != null && !params.isEmpty()) {
                logTxt += " ;params :" + params;
            }
            if (data != null) {
                logTxt += " ;data length=" + data.length;
            }
        }
        printLog(logTxt);

    }

    /**
     * Builds one log line by adding the optional timestamp and a newline. The line goes to Logcat
     * under the class name and to txtLog with a second newline, leaving a blank line between
     * entries.
     */
    private void printLog(String text) {
        Log.e("TAG", "....text:" + text);

        if (logTime) {
            text += "  ;time=" + System.currentTimeMillis();
        }
        text += "\n";
        Log.e(getClass().getName(), text);
        txtLog.append(text + "\n");
    }


    /**
     * Collects the listed permissions not yet granted and requests only those, under code 123.
     * When all are already granted, no request is made.
     */
    private void initPermission() {
        String permissions[] = {"android.permission.RECORD_AUDIO",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.

            }
        }
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }



}
