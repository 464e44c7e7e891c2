/*
 * Base screen for the MVP screens. onCreate sets the subclass layout, registers the screen with
 * ActivityCollector, obtains presenter and model through MVPUtil.getT, then runs initView,
 * initListener, initPresenter and initData in that order; onDestroy unregisters it. initView binds
 * a shared title bar whose back icon finishes the screen, and the remaining helpers set its text
 * and visibility, start other screens, dim the window behind popups, and build a contact popup, a
 * centred popup and a week-time picker. mPopupWindow and mPopupView are shared by the popup
 * helpers, so each new popup replaces the one they last referenced.
 */
package com.elrevex.gcs.anancustom.basemvp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.achuanxin.ChatActivity;
import com.elrevex.gcs.anancustom.achuanxin.SharedPreferencesUtils;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.orders.Engineer;
import com.elrevex.gcs.anancustom.utils.ActivityCollector;
import com.elrevex.gcs.anancustom.utils.MVPUtil;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.StatusBarUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.WheelWeekMain;
import com.hyphenate.chat.EMMessage;

import java.util.Calendar;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * T is the presenter type and E the model type; subclasses must supply a layout that holds the
 * title bar ids bound in initView.
 */
public abstract class  BaseActivity<T extends BasePresenter,E extends BaseModel> extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled in onCreate from MVPUtil.getT with index 0 for the presenter and 1 for the model.
     */
    protected T mPresenter;
    protected E mModel;

    protected ImageView mTabRightImg;
    protected ImageView mIvBack;
    protected TextView mTabTitle;
    protected TextView mTxtPreview;
    /**
     * Shared by setPopWindow, setCenterPopWin, showContactPopupWindow and dispopwindow; it holds
     * whichever popup was built last.
     */
    protected PopupWindow mPopupWindow;
    protected View mPopupView;
    protected PopupWindow mPopupWindowWeekTime;
    protected WheelWeekMain wheelWeekMainDate;
    protected View menuView;
    protected Context activity;
    /**
     * Number shown in the contact popup, taken from the admin phone when present, else from the
     * engineer's own phone.
     */
    protected String callNumber;

    /**
     * Request code sent with the CALL_PHONE request from the contact popup's dial row.
     */
    protected final int PERMISSION_REQUEST_CODE = 100;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initView looks up the title bar views inside it.
        setContentView(initLayout());
        activity = this;
        ActivityCollector.addActivity(this);
        StatusBarUtils.statusSetting(this);
        this.mPresenter = MVPUtil.getT(this,0);
        this.mModel = MVPUtil.getT(this,1);
        // Only a found presenter gets the context; with none, mPresenter stays null and subclasses
        // must not use it.
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        // Views are bound before listeners are attached, and the presenter is set up before
        // initData runs.
        initView();
        initListener();
        initPresenter();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the collector only holds screens that have not
        // been destroyed.
        ActivityCollector.removeActivity(this);
    }

    protected abstract int initLayout();
    protected abstract void initPresenter();
    protected abstract void initData();

    protected void initListener() {

    }

    /**
     * Listeners are set without null checks, so the layout must contain all four title bar ids; an
     * override should call super to keep the title bar working.
     */
    protected void initView() {
        mTabTitle = (TextView) findViewById(R.id.alltitle_allTitleName);
        mIvBack = (ImageView) findViewById(R.id.alltitle_backTo);
        mTabRightImg = (ImageView) findViewById(R.id.alltitle_liucheng);
        mTxtPreview = (TextView) findViewById(R.id.preview);
        mTxtPreview.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTabRightImg.setOnClickListener(this);
    }

    /**
     * Only the back icon has default behaviour; clicks on the preview text and right image also
     * arrive here but do nothing unless a subclass overrides this.
     */
    @Override public void onClick(View v) {

        if (v.getId() == R.id.alltitle_backTo) {
            finish();
        }
    }

    protected void setTabTitleText(int resId) {
        mTabTitle.setText(resId);
    }

    protected void setTabTitleText(String text) {
        mTabTitle.setText(text);
    }

    protected void setTabBackVisible(boolean isVisible) {
        if (isVisible) {
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mIvBack.setVisibility(View.GONE);
        }
    }

    protected void setTabPreviewTxt(String text) {
        mTxtPreview.setText(text);

    }
    /**
     * When hidden, the text is left as it was.
     */
    protected void setTabPreviewTxt(String text,boolean isVisible) {
        if (isVisible){
            mTxtPreview.setText(text);
            mTxtPreview.setVisibility(View.VISIBLE);
        }else {
            mTxtPreview.setVisibility(View.GONE);
        }
    }
    protected void setTabPreviewTxt(int resId) {
        mTxtPreview.setText(resId);
    }

    protected void setTabPreviewTxtVisible(boolean visible) {
        if (visible) {
            mTxtPreview.setVisibility(View.VISIBLE);
        } else {
            mTxtPreview.setVisibility(View.GONE);
        }
    }

    protected void setTabPreviewTxtVisible(String text,boolean visible) {
        if (visible) {
            mTxtPreview.setVisibility(View.VISIBLE);
            mTxtPreview.setText(text);
        } else {
            mTxtPreview.setVisibility(View.GONE);
        }
    }

    protected void setTabRightImageResource(int resId) {
        mTabRightImg.setImageResource(resId);
    }

    protected void setTabRightImageIsVisible(boolean isVisible) {
        if (isVisible) {
            mTabRightImg.setVisibility(View.VISIBLE);
        } else {
            mTabRightImg.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecked cast: the caller's target type decides T, so asking for the wrong view type fails
     * with ClassCastException where the result is assigned.
     */
    protected <T extends View> T byView(int resId) {
        return (T) findViewById(resId);
    }


    protected void goTo(Context from, Class<? extends Activity> to) {
        startActivity(new Intent(from, to));
    }

    protected void goTo(Class<? extends Activity> to) {
        startActivity(new Intent(this, to));
    }

    /**
     * Extras are copied into the intent before the target screen starts.
     */
    protected void goTo(Context from, Class<? extends Activity> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        startActivity(intent);

    }
    protected void goToForResult(Class<? extends Activity> to,int requestCode){
        Intent intent = new Intent(this,to);
        startActivityForResult(intent,requestCode);
    }
    /**
     * The result comes back to onActivityResult with the same requestCode.
     */
    protected void goToForResult(Class<? extends Activity> to,int requestCode,Bundle bundle){
        Intent intent = new Intent(this,to);
        intent.putExtras(bundle);
        startActivityForResult(intent,requestCode);
    }

    /**
     * location is fixed to BOTTOM, so the popup is always full width and content height, uses the
     * bottom fade animation and shows at bottom centre offset by x and y.
     */
    protected void setPopWindow(int layout,int width,int height,int x,int y) {
        AbsBaseActivity.Location location = AbsBaseActivity.Location.BOTTOM;
        int direc = location.ordinal();
        mPopupView = getLayoutInflater().inflate(layout, null);

        if (AbsBaseActivity.Location.BOTTOM.ordinal() == direc) {
            mPopupWindow = new PopupWindow(mPopupView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
        } else {
            mPopupWindow = new PopupWindow(mPopupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
        }
        if (AbsBaseActivity.Location.BOTTOM.ordinal() == direc) {
            mPopupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        }
        // An opaque white background.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // A width or height of 0 keeps the size set in the constructor, e.g. setPopWindow(layout,
        // 0, 0, 0, 0) gives full width and content height.
        if (width != 0){
            mPopupWindow.setWidth(width);
        }
        if (height != 0){
            mPopupWindow.setHeight(height);
        }
        if (AbsBaseActivity.Location.BOTTOM.ordinal() == direc) {
            mPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout._activity_main, null),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);
        }
        // The dimming is undone by PopupDismissListener when the popup closes.
        backgroundAlpha(0.5f);  //透明度
        mPopupWindow.setOnDismissListener(new PopupDismissListener());
        mPopupView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Builds a popup of exactly width by height and shows it centred, offset by x and y;
     * dismissing it restores the dimmed background.
     */
    public void setCenterPopWin(int layout,int width,int height,int x, int y) {
        mPopupView = LayoutInflater.from(this).inflate(layout, null);
        mPopupWindow = new PopupWindow();
        //获取屏幕分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mPopupWindow.setHeight(height);
        mPopupWindow.setWidth(width);
        mPopupWindow.setContentView(mPopupView);
        // A fully transparent colour; with a background set, outside touches dismiss the
        // window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        backgroundAlpha(0.5f);  //透明度
        mPopupWindow.showAtLocation(mPopupView,
                Gravity.CENTER, x, y);
        mPopupWindow.setOnDismissListener(new PopupDismissListener());
    }
    /**
     * Restricts a price field: a leading lone "0" or "." is rejected, and more than 8 characters
     * are trimmed back.
     */
    protected void setNoZero(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = editText.getText().toString();
                // Only the first character is checked, e.g. "0" is cleared with a toast while "10"
                // or "0.5" typed after a valid first digit are kept.
                if (str.length() == 1){
                    if (str.equals("0")||str.equals(".")){
                        ToastUtils.setCenter(BaseActivity.this,"预算价格应大于0");
                        editText.getText().clear();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText re-enters this watcher, so each pass removes the last character until 8
                // remain, e.g. "123456789" becomes "12345678" with the cursor moved to the end.
                if (s.length() > 8){
                    ToastUtils.showDialogToast(BaseActivity.this,"超出限制金额");
                    editText.setText(s.toString().substring(0,s.toString().length() - 1));
                    editText.setSelection(editText.getText().length());
                }
            }
        });
    }

    /**
     * Shows a bottom popup for calling or chatting with the given engineer; the dial row, chat row
     * and cancel button each close it.
     */
    protected void showContactPopupWindow(final Engineer engineer){
        setPopWindow(R.layout.popup_contact_ta, 0, 0, 0, 0);
        TextView phoneNumberTxt = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_phone_number);
        TextView hx = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_hx);
        TextView cancel = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_cancel);
        LinearLayout lLDial = (LinearLayout) mPopupView.findViewById(R.id.popup_contact_ta_ll_dial);


        // With a null engineer the popup still shows, but none of its rows get listeners.
        if (engineer != null){

            if (engineer.getAdminPhonenumber() != null){
                phoneNumberTxt.setText(engineer.getAdminPhonenumber());
                callNumber = engineer.getAdminPhonenumber();
            }else {
                phoneNumberTxt.setText(engineer.getPhonenumber());
                callNumber = engineer.getPhonenumber();
            }
            lLDial.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // The popup closes first; here the row only asks for CALL_PHONE with
                    // PERMISSION_REQUEST_CODE.
                    PermissionGen.with(BaseActivity.this).addRequestCode(PERMISSION_REQUEST_CODE)
                            .permissions(Manifest.permission.CALL_PHONE).request();
                }
            });
            hx.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    // Clears the stored staff name before opening the chat screen.
                    ShareUtils.setString(BaseActivity.this,"staffname",null);
                    Intent intent = new Intent(BaseActivity.this, ChatActivity.class);
                    // The employee id is preferred as chat user id; only when it is null is the
                    // chat user id used and also stored as the current contact.
                    if (engineer.getEmployeeId() != null) {
                        intent.putExtra("userId", engineer.getEmployeeId());
                    } else {
                        intent.putExtra("userId",engineer.getHxUserId());
                        com.hyphenate.easeui.utils.ShareUtils.setString(BaseActivity.this,"currentContactUserId", engineer.getHxUserId());
                    }
                    intent.putExtra("chatType", EMMessage.ChatType.Chat);
                    if (engineer.getEnterpriseName() != null) {
                        intent.putExtra("name", engineer.getEnterpriseName());
                    }else {
                        intent.putExtra("name", engineer.getAppellation());
                    }
                    // The head portrait URL is stored under the chat user id followed by "picUrl".
                    if (engineer != null && engineer.getHeadPortraitUrl() != null ) {
                        SharedPreferencesUtils.setParam(BaseActivity.this, engineer.getHxUserId()+"picUrl", engineer.getHeadPortraitUrl());
                    }
                    startActivity(intent);
                    dispopwindow();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dispopwindow();
                }
            });
        }
    }
    /**
     * Needs a popup built by an earlier helper call, as mPopupWindow is otherwise null.
     */
    protected void dispopwindow() {
        mPopupWindow.dismiss();
    }



    /**
     * Sets alpha for the whole activity window: 0.5 dims it while a popup shows and 1 restores
     * full opacity.
     */
    protected void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Hides the keyboard of the focused view; with nothing focused there is no keyboard to hide.
     */
    protected void closeInputView() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Restores full window opacity after any popup built here closes.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Same effect as PopupDismissListener: window opacity goes back to 1.
     */
    class PopWindowDismiss implements  PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Builds the week-time picker popup and sets the wheels to the current date and time; it is
     * not shown here, so callers display mPopupWindowWeekTime themselves.
     */
    protected void initWeekTime() {
        //获取当前的年月日时分
        menuView = LayoutInflater.from(this).inflate(R.layout.pickerview_time_week, null);
        mPopupWindowWeekTime = new PopupWindow(menuView,LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //时间选择器
        wheelWeekMainDate = new WheelWeekMain(menuView, true);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, e.g. 0 for January, and is passed to the picker unchanged.
        int month = calendar. get(Calendar. MONTH);
        int day = calendar.get(Calendar. DAY_OF_MONTH);
        int hours = calendar.get(Calendar. HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        wheelWeekMainDate.initDateTimePicker(year,month,day,hours, minute);
        mPopupWindowWeekTime.setAnimationStyle(R.style.AnimationPreview);
        //设置弹出窗体可点击
        mPopupWindowWeekTime.setTouchable(true);
        mPopupWindowWeekTime.setFocusable(true);
        mPopupWindowWeekTime.setBackgroundDrawable(new BitmapDrawable());
        // Closing the picker also restores window opacity, though this method never dims it.
        mPopupWindowWeekTime.setOnDismissListener(new PopupDismissListener());

    }
}
