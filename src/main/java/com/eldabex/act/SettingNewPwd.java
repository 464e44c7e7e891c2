/*
 * Screen for setting a new password for the user identified by the "Token" intent extra. On save,
 * both trimmed fields are checked in turn: not empty, 6 to 12 characters, and equal. Any check
 * that fails shows a toast and stops. Only then is a SETNEWPWD request posted with that token as
 * userid, and the screen closes when the first reply bean has result 1.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class SettingNewPwd extends BaseActivity {

    private EditText my_newpwd_et;// 密码
    private EditText comfirm_pwd_et;// 确认密码
    /**
     * Read once in onCreate; it is null if the starting intent had no "Token" extra, and it is
     * sent as the userid parameter.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingnewpwd);
        my_newpwd_et = (EditText) findViewById(R.id.my_newpwd_et);
        comfirm_pwd_et = (EditText) findViewById(R.id.comfirm_pwd_et);
        TextView pwd_save_btn = (TextView) findViewById(R.id.pwd_save_btn);
        pwd_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwd_save_btnClick(v);
            }
        });
        TitleUtil.initTitle(this, "设置新密码");
        token = getIntent().getStringExtra("Token");
    }

    /**
     * Every check uses the trimmed text, so "  abc123  " counts as 6 characters and passes. The
     * checks run in order and stop at the first failure, before any request is built.
     */
    public void pwd_save_btnClick(View v) {
        // 保存按钮
        if (NormalUtils.isEmpty(my_newpwd_et.getText().toString().trim())) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Bounds are inclusive: 6 and 12 characters pass, while 5 or 13 show the toast.
        if (my_newpwd_et.getText().toString().trim().length() < 6 || my_newpwd_et.getText().toString().trim().length() > 12) {
            Toast.makeText(this, "密码为6-12位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (NormalUtils.isEmpty(comfirm_pwd_et.getText().toString().trim())) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (comfirm_pwd_et.getText().toString().trim().length() < 6 || comfirm_pwd_et.getText().toString().trim().length() > 12) {
            Toast.makeText(this, "确认密码为6-12位", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compared after trimming, so "abc123 " and "abc123" count as the same password.
        if (!my_newpwd_et.getText().toString().trim().equals(comfirm_pwd_et.getText().toString().trim())) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "SETNEWPWD");
        params.addBodyParameter("usertype", "C");
        params.addBodyParameter("userid", token);
        // Sends the confirm field's text, which the equality check above guarantees matches the
        // new password field.
        params.addBodyParameter("NewPwd", comfirm_pwd_et.getText().toString().trim());
        Type type = new TypeToken<List<NormalBean>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.customerUrl, params, type, new NetCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object o) {
                List<NormalBean> list = (List<NormalBean>) o;
                // Only the first reply bean is checked. A result other than 1 leaves the screen
                // open with no message from this method.
                if (list.get(0).getResult() == 1) {
                    Toast.makeText(SettingNewPwd.this, "保存成功", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            // A network failure shows a toast; result-0 replies reach the user through
            // onFailResult0.
            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(SettingNewPwd.this, "网络异常，密码未保存", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailResult0(HttpException error, String msg) {
                // Concatenating with "" means a null msg is shown as the text "null" rather than
                // causing an error.
                Toast.makeText(SettingNewPwd.this, msg + "", Toast.LENGTH_LONG).show();
            }
        });
    }

}
