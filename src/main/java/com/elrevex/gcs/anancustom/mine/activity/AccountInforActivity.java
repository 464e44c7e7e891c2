/*
 * Shows the signed-in customer's account details, lets the user change them and posts the edited
 * values back to the server. On create, the views are bound and the account is fetched; the
 * response fills the text views and seeds industryId and investId. Each selectable row opens a
 * picker: a three-level picker for the address, bottom popup lists for industry and company nature
 * (loaded from the server on every tap), and a fixed local list for head count. The three popups
 * share one popupWindow field and the same dim-and-restore step. Save reads the views back, posts
 * them as JSON and closes the screen when the server reports success.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.minel.ConsumerBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.eldabex.act.MyAbsBaseActivity;
import com.eldabex.adapter.CompanyNumAdapter;
import com.eldabex.adapter.IndustryAdapter;
import com.eldabex.adapter.InvestAdapter;
import com.eldabex.beans.CompanyNumBean;
import com.eldabex.beans.IndustryBean;
import com.eldabex.beans.InvestBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.MyUtils;
import com.eldabex.util.OkHttpUtils;
import com.eldabex.util.TitleUtil;
import com.eldabex.widgets.OptionsPickerView;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.beans.ProvinceBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户信息界面
 */

public class AccountInforActivity extends MyAbsBaseActivity {
    private TextView tv_titile_cancle;
    private TextView titlebar_text_right;
    private ImageView titlebar_back;
    private TextView et_account_link_name;
    private TextView et_account_company_name;
    private TextView et_account_call;
    private TextView tv_account_address;
    private TextView et_account_detailed_address;
    private TextView tv_account_industry;
    private TextView tv_account_property;
    private TextView tv_account_person_number;
    private LinearLayout ll_account_address;
    private LinearLayout ll_account_industry;
    private LinearLayout ll_account_property;
    private LinearLayout ll_account_person_number;
    private LoginBean loginBean;
    /**
     * Body of the last successful account response; it stays null until that load succeeds, and
     * setAccountData does nothing while it is null.
     */
    private ConsumerBean.BodyBean bodyBean;
    /**
     * One field shared by all three list popups: each builder replaces it with a new instance, and
     * each item-click handler dismisses whichever instance is current.
     */
    private PopupWindow popupWindow;
    /**
     * Replaced as a whole by each industry response, not appended to; the popup's adapter and
     * click handler both index into it by list position.
     */
    private List<IndustryBean> IndustryList = new ArrayList<>();
    /**
     * Replaced as a whole by each nature response; initInvestPop reads it by the clicked position.
     */
    private List<InvestBean> InvestList = new ArrayList<>();// 公司性质
    /**
     * Filled only in initView with four fixed ranges; it is never fetched from the server.
     */
    private List<CompanyNumBean> companyNumList = new ArrayList<>();// 公司人数
    private IndustryAdapter industryAdapter;
    /**
     * Sent as "industry" on save; set either from the loaded account or from the last pick in the
     * industry popup.
     */
    private String industryId;
    /**
     * Sent as "invest" on save; set either from the loaded account or from the last pick in the
     * nature popup.
     */
    private String investId;//提交保存的数
    /**
     * Built from the runtime class's simple name.
     */
    private String TAG=AccountInforActivity.this.getClass().getSimpleName();//log 打印
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_infor);
        // initView must run before initData: the address listener and the account callback both
        // write to views that initView looks up.
        initView();
        initData();
    }

    /**
     * Registers the address picker's confirm listener before starting the account request, so the
     * picker is wired by the time the user can tap the address row.
     */
    private void initData() {// 初始化数据

        //监听地址信息确定按钮
        options.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String address = item1.get(options1).getPickerViewText() + " " +
                        item2.get(options1).get(option2) + " " +
                        item3.get(options1).get(option2).get(options3);
                // Only the view text changes and no id is kept, so setSaveInfor sends this joined
                // text as "area".
                tv_account_address.setText(address);//公司地址 赋值
            }
        });
//  请求我的用户信息
        getAccountInfo();
    }

    private void initView() {
        TitleUtil.initTitle(this,"账户信息");
        tv_titile_cancle = (TextView) findViewById(R.id.tv_titile_cancle);
        titlebar_back = (ImageView) findViewById(R.id.titlebar_back);
          // The cancel label is hidden and the back icon shown, although the cancel label still
          // gets the click listener below.
          tv_titile_cancle.setVisibility(View.GONE);
        titlebar_back.setVisibility(View.VISIBLE);
        titlebar_text_right = (TextView) findViewById(R.id.titlebar_text_right);//保存
        titlebar_text_right.setVisibility(View.VISIBLE);
        et_account_link_name = (TextView) findViewById(R.id.et_account_link_name);//联系人名称
        et_account_company_name = (TextView) findViewById(R.id.et_account_company_name);//公司名称
        et_account_call = (TextView) findViewById(R.id.et_account_call);//公司电话
        tv_account_address = (TextView) findViewById(R.id.tv_account_address);//公司地址
        et_account_detailed_address = (TextView) findViewById(R.id.et_account_detailed_address);//公司详细地址
        tv_account_industry = (TextView) findViewById(R.id.tv_account_industry);//公司行业
        tv_account_property = (TextView) findViewById(R.id.tv_account_property);//公司性质
        tv_account_person_number = (TextView) findViewById(R.id.tv_account_person_number);//公司人数
        ll_account_address = (LinearLayout) findViewById(R.id.ll_account_address);//点击地址
        ll_account_industry = (LinearLayout) findViewById(R.id.ll_account_industry);//点击行业
        ll_account_property = (LinearLayout) findViewById(R.id.ll_account_property);//点击性质
        ll_account_person_number = (LinearLayout) findViewById(R.id.ll_account_person_number);//点击公司人数

        // One listener instance serves every clickable view and dispatches on the view id.
        MyOnClickListener myListener = new MyOnClickListener();//点击事件
        tv_titile_cancle.setOnClickListener(myListener);//取消
        titlebar_text_right.setOnClickListener(myListener);// 保存
        ll_account_address.setOnClickListener(myListener);
        ll_account_industry.setOnClickListener(myListener);
        ll_account_property.setOnClickListener(myListener);
        ll_account_person_number.setOnClickListener(myListener);
        // 初始化公司人数数据
        CompanyNumBean comBean1 = new CompanyNumBean("20人以下");
        CompanyNumBean comBean2 = new CompanyNumBean("20-100人");
        CompanyNumBean comBean3 = new CompanyNumBean("100-500人");
        CompanyNumBean comBean4 = new CompanyNumBean("500人以上");
        companyNumList.add(comBean1);
        companyNumList.add(comBean2);
        companyNumList.add(comBean3);
        companyNumList.add(comBean4);
    }

// 显示我的信息
    private void setAccountData() {
        if(bodyBean!=null){
            //联系人
            String realName = bodyBean.getRealName();
            // Each view is written only when its value is non-empty, so a blank field in the
            // response leaves the view's current text in place.
            if(!TextUtils.isEmpty(realName)){
                et_account_link_name.setText(realName);
            }
            //公司名称
            String phoneNumber = bodyBean.getPhoneNumber();
            if(!TextUtils.isEmpty(phoneNumber)){
                  et_account_company_name.setText(phoneNumber);
            }
            //公司电话
            String userName = bodyBean.getUserName();
            if(!TextUtils.isEmpty(userName)){
                et_account_call.setText(userName);
            }
            //公司地址
            String departmentName = bodyBean.getDepartmentName();
            if(!TextUtils.isEmpty(departmentName)){
                tv_account_address.setText(departmentName);
            }
            // 公司详细地址
            String roleName = bodyBean.getRoleName();
            if(!TextUtils.isEmpty(roleName)){
                et_account_detailed_address.setText(roleName);
            }
            // 公司行业
           String validFlag = bodyBean.getValidFlag();
            if(!TextUtils.isEmpty(validFlag)){
                tv_account_industry.setText(validFlag);
            }
           // 公司性质
            String createTime = bodyBean.getCreateTime();
            // investId and industryId are seeded from the loaded account, so a save without
            // opening their pickers sends back the stored ids.
            investId = bodyBean.getWcInvestId();
            industryId = bodyBean.getWcIndustryId();
            // The ids above are assigned even when the response holds null, which clears any
            // earlier pick; the nature label, by contrast, changes only when non-empty.
            if(!TextUtils.isEmpty(createTime)){
               tv_account_property.setText(createTime);
            }
        }
    }

    /**
     * 获取个人账户信息
     */
    private void getAccountInfo() {
        // Both the stored user id and the access token must be non-empty; otherwise no request is
        // made and nothing is shown to the user.
        String userid = ShareUtils.getString(this, Global.USER_ID,null);
        String token = ShareUtils.getString(this, "access_token",null);
        if(!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token)){
            // With no network the load is skipped silently, and the views keep their layout text.
            if(NetUtils.isOpenNetwork(this)){// 判断当前是否有网络
                String url= "https://api.service.example/v3/anan/customer/info";
                OkHttpUtils mInstance = OkHttpUtils.getInstance(this);
                Map<String, String> post = new HashMap<>();
                mInstance.get(url,new AccountDataCallBack(),true);
            }
        }

    }

/**
 * 我的账户信息 返回
 */
         private class AccountDataCallBack implements FSSCallbackListener<Object> {
             @Override
             public void onSuccess(Object data) {
                 String response = data.toString();
                 LogUtils.MyAllLogE("//我的账户response："+response);
                 // The loading indicator is dismissed before parsing, so it closes on both the
                 // success and the error branch.
                 ToastUtils.dismissLoadingToast();
                 try {
                     JSONObject jsonObject = new JSONObject(response);
                     // optString returns an empty string for a missing key, so the equals check
                     // below cannot throw on a response without "result".
                     String result = jsonObject.optString("result");
                     String message = jsonObject.optString(Global.MESSAGE);
                     if (result.equals("success")) {
                         Gson gson = new Gson();
                         // The same response text is parsed a second time, this time by Gson into
                         // the typed bean, once the result check has passed.
                         ConsumerBean consumerBean = gson.fromJson(response, ConsumerBean.class);
                         bodyBean = consumerBean.getBody();
                         setAccountData();
                     } else {
                         ToastUtils.showDialogToast(AccountInforActivity.this, message);
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }

             @Override
             public void onFailure(final String errorMessage) {
                 // A transport failure only dismisses the loader; no message is shown and nothing
                 // is retried.
                 ToastUtils.dismissLoadingToast();
             }
         }
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_titile_cancle) {// 取消
                AccountInforActivity.this.finish();
            } else if (id == R.id.titlebar_text_right) {// 保存
                setSaveInfor();
            } else if (id == R.id.ll_account_address) {// 地址
                closeInputView();// 关闭软件盘
                options.show();//调起地址选择窗口
            } else if (id == R.id.ll_account_industry) {// 行业
                // The industry and nature lists are fetched again on every tap, and their popups
                // open only from the request callbacks.
                requestIndustry();// 请求行业
            } else if (id == R.id.ll_account_property) {// 注册性质
                requestInvest();// 注册性质
            } else if (id == R.id.ll_account_person_number) {// 公司人数
                // The head-count popup opens at once from the local list, with no request.
                initCompanyNumber();
            }
        }
    }


    /**
     * 请求省份列表
     */
  private void requestCity() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "GETPROVINCE");
        Type listType = new TypeToken<List<ProvinceBean>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.commonUrl, params, listType, new NetCallback() {
            @Override
            public void onSuccess(Object o) {
                List<ProvinceBean> beans = (List<ProvinceBean>) o;
                String[] arr=new String[beans.size()];
                for (int i=0;i<arr.length;i++){
                    arr[i]=beans.get(i).getPROVINCENAME();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
/**
 * 请求行业数据
 */
    private void requestIndustry() {
        String url="https://api.service.example/v3/customer/industry";
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // The loading indicator shown here is dismissed by IndustryCallBack on both success and
        // failure.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils mInstance = OkHttpUtils.getInstance(this);
         mInstance.get(url,new IndustryCallBack(),true);
    }
    /**
     * 请求注册性质
     */
    private void requestInvest() {
        String url = "https://api.service.example/v3/customer/getInvest";
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // Shown here and dismissed by InvestCallBack in both of its outcomes.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils mInstance = OkHttpUtils.getInstance(this);
        mInstance.get(url,new InvestCallBack(),true);
    }

    /**
     *  初始化注册性质弹窗
     */
    private void initInvestPop() {
        View view = View.inflate(this, R.layout.item_listview, null);
        ListView item_lv = (ListView) view.findViewById(R.id.item_lv);

        InvestAdapter investAdapter = new InvestAdapter(this, InvestList);
        item_lv.setAdapter(investAdapter);
        item_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick stores the nature id for saving and its name for display; dismissing the
                // popup then fires popupDismissListener, which undims the window.
                InvestBean investBean = InvestList.get(position);
                String invest_name = investBean.getName();
                investId = investBean.getId();
                tv_account_property.setText(invest_name);
                popupWindow.dismiss();
            }
        });

        //虚化背景
        backgroundAlpha(0.5f);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.gray_word));
        popupWindow = new PopupWindow();
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        //设置弹窗外可点击
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new popupDismissListener());
        //从底部显示popupwindow
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Restores full window opacity on every dismissal path, whether an item was picked or the user
     * tapped outside.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            //关闭时恢复背景透明度
            backgroundAlpha(1f);
        }
    }

    /**
     * Works like initInvestPop but for industries, and the popup gets a fixed height instead of
     * wrapping its content.
     */
    public void setPopWinIndustry() {
        View view = View.inflate(this, R.layout.item_listview, null);
        ListView item_lv = (ListView) view.findViewById(R.id.item_lv);

        industryAdapter = new IndustryAdapter(this, IndustryList);
        item_lv.setAdapter(industryAdapter);
        item_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndustryBean industryBean = IndustryList.get(position);
                String industryName = industryBean.getName();
                // Stores the picked industry id for saving; only the name is shown in the view.
                industryId = industryBean.getId();
                tv_account_industry.setText(industryName);
                popupWindow.dismiss();
            }
        });

        //获取屏幕的高宽
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        //弹窗的高为300dp
        int PopHeigth = MyUtils.dip2px(AccountInforActivity.this, 300);
        //虚化背景
        backgroundAlpha(0.5f);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.gray_word));
        popupWindow = new PopupWindow();
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(PopHeigth);
        popupWindow.setContentView(view);
        //设置弹窗外可点击
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new popupDismissListener());
        //从底部显示popupwindow
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private class IndustryCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("获取公司行业的数据response：" + response);
            // The response is parsed into BaseBean, whose body is itself a JSON string holding the
            // industry array.
            BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            // result is checked for emptiness before equals; any other outcome shows the server
            // message in a dialog and opens no popup.
            if (!TextUtils.isEmpty(result)&&result.equals("success")) {
                String bodystr = baseBean.getBody();
                // The field now points to the new list, and setPopWinIndustry builds its adapter
                // from it, so the popup shows this response's items.
                IndustryList = FastJsonUtils.jsonToList(bodystr, IndustryBean.class);
                setPopWinIndustry();// 设置行业
            }else{
                ToastUtils.showDialogToast(AccountInforActivity.this, message);
            }
        }

        @Override
        public void onFailure(final String errorMessage) {
            // A failure only dismisses the loader, so tapping the row again simply retries.
            ToastUtils.dismissLoadingToast();
        }
    }


    private class InvestCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("获取公司性质的数据response：" + response);
            // Same parsing as IndustryCallBack: the body string is parsed again as a list of
            // nature beans.
            BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(result)&&result.equals("success")) {
                String bodystr = baseBean.getBody();
                // Replaces the list before the popup is built, so both the adapter and the click
                // handler see this response's items.
                InvestList = FastJsonUtils.jsonToList(bodystr, InvestBean.class);
                initInvestPop();//初始化性质弹窗
            }else{
                ToastUtils.showDialogToast(AccountInforActivity.this, message);
            }
        }

        @Override
        public void onFailure(final String errorMessage) {
            ToastUtils.dismissLoadingToast();
        }
    }
    /**
     *  公司人数
     */
    private void initCompanyNumber() {
        View view = View.inflate(this, R.layout.item_listview, null);
        ListView item_lv = (ListView) view.findViewById(R.id.item_lv);

        CompanyNumAdapter companyNumAdapter = new CompanyNumAdapter(this, companyNumList);
        item_lv.setAdapter(companyNumAdapter);
        item_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  // Only the label is written to the view; no id is kept, and save sends this
                  // label text as the head count.
                  CompanyNumBean companyNumBean = companyNumList.get(position);
                String companyNum = companyNumBean.getCompanyNum();
                tv_account_person_number.setText(companyNum);
                popupWindow.dismiss();
            }
        });

        //虚化背景
        backgroundAlpha(0.5f);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.gray_word));
        popupWindow = new PopupWindow();
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        //设置弹窗外可点击
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new popupDismissListener());
        //从底部显示popupwindow
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
/**
 * 保存
 */
      public void setSaveInfor(){
          MyLogUtils.e(MyLogUtils.TAG,"//...保存");
       String linkname=et_account_link_name.getText().toString().trim();//联系人
        String company=et_account_company_name.getText().toString().trim();//公司名称
        String telphone=et_account_call.getText().toString().trim();//公司电话
        String area=tv_account_address.getText().toString().trim();// 公司地址
        String address=et_account_detailed_address.getText().toString().trim();// 公司详细地址
        String companyPeopleCount=tv_account_person_number.getText().toString().trim();// 公司人数
        String accountInfoUrl = "https://api.service.example/v3/saveCustomer";
        LogUtils.MyAllLogE("//..账户信息url："+accountInfoUrl);
        // Save posts as soon as any one field or id is non-empty, not only when all are filled.
        // Empty fields still go into the body as empty strings (an empty head count stays out), and
        // an id that was never set goes in as null.
        if (!TextUtils.isEmpty(linkname)||!TextUtils.isEmpty(company)||!TextUtils.isEmpty(telphone)||!TextUtils.isEmpty(area)||!TextUtils.isEmpty(address)||!TextUtils.isEmpty(companyPeopleCount)||!TextUtils.isEmpty(industryId)||!TextUtils.isEmpty(investId)){
            // 请求数据
         Map<String,String> map = new HashMap<>();
            map.put("linkman",linkname);
            map.put("company",company);
            map.put("telphone",telphone);
            map.put("area",area);
            map.put("address",address);
            map.put("industry",industryId);// 行业
            map.put("invest",investId);//性质
            // The screen doesn't load the stored head count, so it is sent only once picked here.
            if (!TextUtils.isEmpty(companyPeopleCount)) {
                map.put("companyPeopleCount",companyPeopleCount);// 人数
            }
            // The map becomes a JSONObject whose string form is the request body.
            final JSONObject object = new JSONObject(map);
           LogUtils.MyAllLogE("//setSaveInfor..object"+object.toString());
            // The loader shown here is dismissed by SaveInforCallBack on success, on a server
            // error and on a transport failure.
            ToastUtils.showLoadingToast(this);
             String access_token = ShareUtils.getString(this, "access_token","");
            OkHttpUtils mInstance = OkHttpUtils.getInstance(this);
            // The JSON text is posted through the shared OkHttpUtils instance, and the reply goes
            // to SaveInforCallBack.
            mInstance.postTokenType(accountInfoUrl, object.toString(), new SaveInforCallBack());

        }
      }

    /**
     * 账户信息
     */
    private class SaveInforCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//账户信息  onResponse....." + response);
            BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            // A "success" result finishes the activity; any other result keeps the screen open and
            // shows the server message in a dialog.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                AccountInforActivity.this.finish();
            } else {
                ToastUtils.showDialogToast(AccountInforActivity.this, message);
            }
        }
        @Override
        public void onFailure(final String errorMessage) {
            // A transport failure only dismisses the loader and keeps the screen open with the
            // user's edits, so Save can be tapped again.
            ToastUtils.dismissLoadingToast();
        }
    }

}
