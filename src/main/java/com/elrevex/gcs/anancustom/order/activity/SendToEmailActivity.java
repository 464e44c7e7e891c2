/*
 * Sends a ticket to an email address. initData looks up a saved address with ShareUtils under
 * Global.EMAIL. With one, the bound section shows it as a preselected radio option beside an
 * other-address option; without one, a section with a single input shows instead. Each section's
 * send button starts disabled and is enabled by the radio and text listeners. A tap runs
 * senToEmail, which takes the address from the visible section, checks its format, asks for
 * confirmation, and only then has the presenter send it with the "ticketId" extra. Success shows a
 * message and closes the screen.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.contract.SendToEmailContract;
import com.elrevex.gcs.anancustom.order.model.SendToEmailModel;
import com.elrevex.gcs.anancustom.order.presenter.SendToEmailPresenter;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InputCheck;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.view.InputEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class SendToEmailActivity extends BaseActivity<SendToEmailPresenter,SendToEmailModel> implements SendToEmailContract.ISendToEmailView{
    private RelativeLayout otherRl;
    private InputEditText otherEmailInputEdit;
    private RadioButton mSendRadioButton;
    private BottomCornerView buttomCornerView;
    private RelativeLayout mEmailRl;
    private RelativeLayout mNoEmailRl;
    private RadioButton radioButtonEmail;
    private InputEditText mNoBindEmailInput;
    private BottomCornerView mNoDefaultCornerView;

    @Override
    protected void initPresenter() {
        mPresenter.setViewAndModel(this,mModel);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_send_to_email;
    }


    @Override
    protected void initView() {
        super.initView();
        mNoEmailRl = byView(R.id.no_email_rl);
        // mSendRadioButton and radioButtonEmail are both looked up from send_to_email_rb. Its text
        // is the saved address, and checking it enables the send button.
        mSendRadioButton = byView(R.id.send_to_email_rb);
        mEmailRl = byView(R.id.email_rl);
        otherEmailInputEdit = byView(R.id.other_email);
        otherRl = byView(R.id.other_email_rl);

        radioButtonEmail = byView(R.id.send_to_email_rb);

        // Both sections start hidden, and initData then shows exactly one of them.
        mNoEmailRl.setVisibility(View.GONE);
        mEmailRl.setVisibility(View.GONE);

        buttomCornerView = byView(R.id.send_to_email_buttom);
        buttomCornerView.setOnClickListener(this);
        // Sending stays disabled until a radio choice or typed text enables it.
        buttomCornerView.setEnabled(false);

        mNoBindEmailInput = byView(R.id.inputYouEmail);

        mNoDefaultCornerView = byView(R.id.no_default_email);
        mNoDefaultCornerView.setEnabled(false);
        mNoDefaultCornerView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTabTitleText("发送到邮箱");
        String email = ShareUtils.getString(this, Global.EMAIL, null);
        if (!TextUtils.isEmpty(email)) {
            mNoEmailRl.setVisibility(View.GONE);
            mEmailRl.setVisibility(View.VISIBLE);
            radioButtonEmail.setText(email);
            radioButtonEmail.setChecked(true);
        } else {
            mNoEmailRl.setVisibility(View.VISIBLE);
            mEmailRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        final RadioButton otherRadioButton = (RadioButton)byView(R.id.send_to_otemail_rb);
        otherRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Choosing the other address shows its field, and sending is enabled only if the
                // field already has text. Unchecking hides the field but leaves the button's state
                // unchanged.
                if(isChecked){
                    otherRl.setVisibility(View.VISIBLE);
                    buttomCornerView.setEnabled(!TextUtils.isEmpty(otherEmailInputEdit.getEditString()));
                }else{
                    otherRl.setVisibility(View.GONE);
                }
            }
        });
        mSendRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Checking the saved address enables sending. Unchecking does nothing, so the
                    // other listeners set the state from then on.
                    buttomCornerView.setEnabled(true);
                }
            }
        });

        otherEmailInputEdit.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button follows whether the other-address field is empty, whichever radio is
                // checked at that moment.
                if(s.length()>0){
                    buttomCornerView.setEnabled(true);
                }else{
                    buttomCornerView.setEnabled(false);
                }
            }
        });

        mNoBindEmailInput.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In the section without a saved address, any typed text enables its button and an
                // empty field disables it.
                if(s.length()>0){
                    mNoDefaultCornerView.setEnabled(true);
                }else{
                    mNoDefaultCornerView.setEnabled(false);
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Both buttons call the same method, which picks the address source from section
            // visibility.
            case R.id.send_to_email_buttom:
                senToEmail();
                break;
            case R.id.no_default_email:
                senToEmail();
                break;
            default:
                break;
        }

    }

    private void senToEmail() {
        // The ticket id is read from the Intent at tap time and captured for the confirm callback.
        final String ticketId = getIntent().getStringExtra("ticketId");
        final String email;
        // The visible section decides the source: the no-email input first, otherwise the saved
        // address when its radio is checked, else the other-address field.
        if (mNoEmailRl.getVisibility() == View.VISIBLE) {
            email = mNoBindEmailInput.getEditString();
        }else {
            if (radioButtonEmail.isChecked()) {
                email = radioButtonEmail.getText().toString();
            } else {
                email = otherEmailInputEdit.getEditString();
            }
        }
        // The address must pass InputCheck.isEmail and also contain '@'. Otherwise nothing is sent
        // and a format-error dialog is shown.
        if (InputCheck.isEmail(email) && email.contains("@")) {
            // Cancel only closes the dialog. The request is made only from the confirm button,
            // after the dialog is dismissed.
            DialogUtils.showDialog(this, "确认要发送到此邮箱吗？", email, "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    mPresenter.sendToEmail(SendToEmailActivity.this, ticketId, email);
                }
            });
        } else {
            ToastUtils.showDialogToast(this, "您输入的 Email 格式错误");
        }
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
    public void sendToEmailSuccess(String response) {
        try {
            // The reply only has to parse as a JSON object, and no field is read. Text that does
            // not parse is only logged, so the screen stays open with no message.
            new JSONObject(response);
            ToastUtils.showDialogToast(this,"发送成功");
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendToEmailFailed(String message) {
        // A failure shows the presenter's message. A network error shows the generic net_error
        // string instead.
        ToastUtils.showDialogToast(this,message);
    }

    @Override
    public void sendToEmailError() {
        ToastUtils.showDialogToast(this,R.string.net_error);
    }
}
