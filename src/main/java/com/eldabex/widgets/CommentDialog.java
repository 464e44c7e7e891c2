/*
 * A full-width dialog that lets the user rate a schedule entry with stars and text. On OK it reads
 * the saved login, posts the user id and name, the whole-star score, the trimmed text and the
 * schedule id to ConstantUrl.raiseUrl, reports the result in a toast and closes. If the text box
 * is empty it closes without sending. The OK handler uses orderScheduleBean, which only the
 * two-argument bean constructor sets.
 */
package com.eldabex.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.beans.OrderScheduleBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class CommentDialog extends Dialog{
    private BaseActivity context;
    private OrderScheduleBean orderScheduleBean;
    
    public CommentDialog(BaseActivity context, int theme) {
        super(context, theme);
        this.context=context;
    }

    
    public CommentDialog(BaseActivity context) {
        super(context);
        this.context=context;
    }
    /**
     * This is the only constructor that sets orderScheduleBean, which the OK handler reads for
     * schedule_id.
     */
    public CommentDialog(BaseActivity context,OrderScheduleBean orderScheduleBean) {
        super(context);
        this.context=context;
        this.orderScheduleBean=orderScheduleBean;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_comment);
        /**
         * 获得窗口句柄
         */
        WindowManager wm = context.getWindowManager();   
        //设置窗口宽度为屏幕
        Display d = wm.getDefaultDisplay(); 
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Sets the dialog width to the display width in pixels, overriding the narrower width from
        // the theme.
        lp.width = d.getWidth(); 
        this.getWindow().setAttributes(lp);

        final EditText dialog_edittext = (EditText)findViewById(R.id.dialog_edittext);
        final RatingBar dialog_ratingbar=(RatingBar)findViewById(R.id.dialog_ratingbar);
        
        Button btn_dialog_ok=(Button)findViewById(R.id.btn_dialog_ok);
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // When NormalUtils.isEmpty reports the box as empty, the dialog just closes and no
                // request is made.
                if(NormalUtils.isEmpty(dialog_edittext.getText().toString())){
                    CommentDialog.this.dismiss();
                    return;
                }
                
                RequestParams params = new RequestParams();
                
                params.addBodyParameter("fun", "ADD");
              
                // The login comes from preferences and is null if none was saved, so a stored
                // login must exist before OK is pressed.
                LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(context,PreferencesUtils.PREFERENCE_KEY_LOGIN);
                params.addBodyParameter("opt_user_id", loginBean.getId());
                params.addBodyParameter("opt_user_name", loginBean.getNickname());
                // The cast drops the fraction, so 3.5 stars is sent as "3".
                params.addBodyParameter("appraise_score", "" + (int) dialog_ratingbar.getRating());
                params.addBodyParameter("appraise_content", dialog_edittext.getText().toString().trim());
                params.addBodyParameter("schedule_id", orderScheduleBean.getId());
                // The anonymous TypeToken subclass keeps the generic type List<NormalBean> so that
                // UtilHttp can parse the response into it.
                Type type = new TypeToken<List<NormalBean>>() {
                }.getType();
                UtilHttp.post(context, ConstantUrl.raiseUrl, params, type, new NetCallback() {
                    
                    @Override
                    public void onSuccess(Object t) {
                        // Success means the first list element has result 1, and any other value
                        // gives the failure toast.
                        if(((List<NormalBean>) t).get(0).getResult()==1){
                            Toast.makeText(context, "评价成功", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context, "评价失败", Toast.LENGTH_SHORT).show();
                        }
                       
                        
                    }
                    
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(context, "评价失败", Toast.LENGTH_SHORT).show();
                        
                    }
                });
                
                // The dialog closes right after post returns, without waiting for a callback, and
                // the toasts use the activity context rather than the dialog.
                CommentDialog.this.dismiss();
            }
        });
        
        Button btn_dialog_cancel=(Button)findViewById(R.id.btn_dialog_cancel);
        // Keeps the cancel label on one line.
        btn_dialog_cancel.setSingleLine(true);
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog.this.dismiss();
            }
        });
    }
}
