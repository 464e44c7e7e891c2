/*
 * Edits account details: four free text fields and four rows that each open a chooser. The address
 * row opens the province, city and district picker `options`, which comes from the base class. Its
 * listener joins the three selected names into one label. The industry and company type rows fetch
 * their lists from the server on every tap and open a bottom popup list only when the request
 * succeeds. The company size row uses a fixed four-entry list built in initView. All three popups
 * share the single popupWindow field and dim the window through backgroundAlpha, and
 * popupDismissListener restores the window on any dismissal. Saving reads the trimmed text of
 * every field and label.
 */
package com.eldabex.act;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.adapter.CompanyNumAdapter;
import com.eldabex.adapter.IndustryAdapter;
import com.eldabex.adapter.InvestAdapter;
import com.eldabex.beans.CompanyNumBean;
import com.eldabex.beans.IndustryBean;
import com.eldabex.beans.InvestBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.MyUtils;
import com.eldabex.util.TitleUtil;
import com.eldabex.widgets.OptionsPickerView;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.beans.ProvinceBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:  账户信息
 */
public class AccountInforActivity extends MyAbsBaseActivity {
    private TextView tv_titile_cancle;//取消
    private TextView titlebar_text_right;//保存
    private ImageView titlebar_back;//返回键
    //联系人姓名
    private EditText et_account_link_name;
    //公司名称
    private EditText et_account_company_name;
    //联系电话
    private EditText et_account_call;
    //详细地址
    private EditText et_account_detailed_address;

    //选择地址省市区
    private LinearLayout ll_account_address;
    //所属行业
    private LinearLayout ll_account_industry;
    //公司性质
    private LinearLayout ll_account_property;
    //公司人数
    private LinearLayout ll_account_person_number;

    private TextView tv_account_address;
    private TextView tv_account_industry;
    private TextView tv_account_property;
    private TextView tv_account_person_number;

    /**
     * This list is replaced by each successful INDUSTRY response before the popup is built. Item
     * clicks index into the list that the adapter was given, so the two stay in step.
     */
    private List<IndustryBean> IndustryList = new ArrayList<>();
    private List<InvestBean> InvestList = new ArrayList<>();
    /**
     * The four entries are filled once in initView, and their order is the order shown in the
     * popup.
     */
    private List<CompanyNumBean> companyNumList = new ArrayList<>();

    /**
     * Each chooser creates a new PopupWindow and overwrites this field. Item clicks therefore
     * dismiss whichever popup was opened last.
     */
    private PopupWindow popupWindow;//pop
    private IndustryAdapter industryAdapter;
    private String TAG = "AccountInforActivity";
    private LoginBean loginBean;//登录返回值

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_infor);
        //获取控件对象
        initView();
        // initView must run first, because initData's picker listener writes into
        // tv_account_address, which initView looks up.
        initData();
    }

    /**
     * The picker reports three indexes: province, city within that province, and district within
     * that city. For selections (2, 0, 5), the label becomes item1.get(2)'s picker text, a space,
     * item2.get(2).get(0), a space, and item3.get(2).get(0).get(5).
     */
    private void initData() {
        //监听
        options.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = item1.get(options1).getPickerViewText()
                        + " "
                        + item2.get(options1)
                        .get(options2)
                        + " "
                        + item3.get(options1).get(options2)
                        .get(options3);
                tv_account_address.setText(tx);
            }
        });
    }

    /**
     * Looks up all views and routes every tappable row through one shared click listener. It also
     * fills the company size options.
     */
    private void initView() {
        TitleUtil.initTitle(this, "账户信息");
        tv_titile_cancle = (TextView) findViewById(R.id.tv_titile_cancle);
        titlebar_back = (ImageView) findViewById(R.id.titlebar_back);
        // The title bar shows a cancel text in place of the back arrow, and the right-hand text
        // becomes the save button.
        tv_titile_cancle.setVisibility(View.VISIBLE);
        titlebar_back.setVisibility(View.GONE);
        titlebar_text_right = (TextView) findViewById(R.id.titlebar_text_right);
        titlebar_text_right.setText("保存");
        titlebar_text_right.setTextColor(getResources().getColor(R.color.h));
        titlebar_text_right.setVisibility(View.VISIBLE);

        //联系人姓名
        et_account_link_name = (EditText) findViewById(R.id.et_account_link_name);
        //公司名称
        et_account_company_name = (EditText) findViewById(R.id.et_account_company_name);
        //联系电话
        et_account_call = (EditText) findViewById(R.id.et_account_call);
        //详细地址
        et_account_detailed_address = (EditText) findViewById(R.id.et_account_detailed_address);

        //选择地址省市区
        ll_account_address = (LinearLayout) findViewById(R.id.ll_account_address);
        //所属行业
        ll_account_industry = (LinearLayout) findViewById(R.id.ll_account_industry);
        //公司性质
        ll_account_property = (LinearLayout) findViewById(R.id.ll_account_property);
        //公司人数
        ll_account_person_number = (LinearLayout) findViewById(R.id.ll_account_person_number);

        tv_account_address = (TextView) findViewById(R.id.tv_account_address);
        tv_account_industry = (TextView) findViewById(R.id.tv_account_industry);
        tv_account_property = (TextView) findViewById(R.id.tv_account_property);
        tv_account_person_number = (TextView) findViewById(R.id.tv_account_person_number);

        //监听
        MyOnClickListener myListener = new MyOnClickListener();
        tv_titile_cancle.setOnClickListener(myListener);
        titlebar_text_right.setOnClickListener(myListener);
        ll_account_address.setOnClickListener(myListener);
        ll_account_industry.setOnClickListener(myListener);
        ll_account_property.setOnClickListener(myListener);
        ll_account_person_number.setOnClickListener(myListener);

        //公司人数的数据
        CompanyNumBean comBean1 = new CompanyNumBean("20人以下");
        CompanyNumBean comBean2 = new CompanyNumBean("20-100人");
        CompanyNumBean comBean3 = new CompanyNumBean("100-500人");
        CompanyNumBean comBean4 = new CompanyNumBean("500人以上");
        companyNumList.add(comBean1);
        companyNumList.add(comBean2);
        companyNumList.add(comBean3);
        companyNumList.add(comBean4);
    }

    /**
     * Dispatches on the clicked view's id. Cancel finishes the activity without saving, and save
     * only gathers values through setSaveInfor.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_titile_cancle://取消
                    finish();
                    break;
                case R.id.titlebar_text_right://保存
                    setSaveInfor();
                    break;
                case R.id.ll_account_address://公司地址
                    // closeInputView runs before the address picker is shown.
                    closeInputView();
                    options.show();
                    break;
                case R.id.ll_account_industry://所属行业
                    // Industry and company type are requested again on every tap, so a tap with a
                    // failed request opens nothing.
                    requestIndustry();
                    break;
                case R.id.ll_account_property://公司性质
                    requestInvest();
                    break;
                case R.id.ll_account_person_number://公司人数
                    initCompanyNumber();
                    break;
            }
        }
    }

    /**
     * 获取行业数据
     */
    private void requestIndustry() {
        // Posts fun=INDUSTRY to the customer URL. The TypeToken passes the full generic type
        // List<IndustryBean>, so UtilHttp can hand back a typed list as the callback's tag.
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "INDUSTRY");
        Type type = new TypeToken<List<IndustryBean>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.customerUrl, params, type, new NetCallback() {
            @Override
            public void onSuccess(Object tag) {
                // The cast relies on UtilHttp having parsed the response with the type given
                // above.
                IndustryList = (List<IndustryBean>) tag;
                setPopWinIndustry();
            }

            @Override
            public void onFailure(HttpException exception, String msg) {

            }
        });
    }

    /**
     * Same flow as requestIndustry, but it sends fun=GETINVEST and builds the company type popup
     * from InvestList.
     */
    private void requestInvest() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "GETINVEST");
        Type type = new TypeToken<List<InvestBean>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.customerUrl, params, type, new NetCallback() {
            @Override
            public void onSuccess(Object tag) {
                InvestList = (List<InvestBean>) tag;
                initInvestPop();
            }

            @Override
            public void onFailure(HttpException exception, String msg) {

            }
        });
    }

    /**
     * Builds a bottom popup listing InvestList. Picking an item writes its invest_name into the
     * company type label and closes the popup.
     */
    private void initInvestPop() {
        View view = View.inflate(this, R.layout.item_listview, null);
        ListView item_lv = (ListView) view.findViewById(R.id.item_lv);
        InvestAdapter InvestAdapter = new InvestAdapter(this,InvestList);
        item_lv.setAdapter(InvestAdapter);
        item_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                InvestBean InvestBean = InvestList.get(position);
                String invest_name = InvestBean.getInvest_name();
                InvestBean.getId();
                tv_account_property.setText(invest_name);
                popupWindow.dismiss();
            }
        });
        // The window is dimmed to half alpha before showing. The dismiss listener sets alpha back
        // to 1, whichever way the popup closes.
        backgroundAlpha(0.5f);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.gray_word));
        popupWindow = new PopupWindow();
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(dw);
        // Outside touches, focus and a background drawable together let a tap outside the popup
        // close it, which in turn fires the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new popupDismissListener());
        // The popup is placed at the bottom of the screen with full width and its content height.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same pattern as the company type popup, but over IndustryList and with a fixed height. The
     * height is 300 passed through MyUtils.dip2px instead of the content height.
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
                String industryName = industryBean.getIndustryName();
                industryBean.getId();
                tv_account_industry.setText(industryName);
                // Dismissing here also runs popupDismissListener, so the dimming is undone.
                popupWindow.dismiss();
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int popupHeight = MyUtils.dip2px(this,300);


        backgroundAlpha(0.5f);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.gray_word));
        popupWindow = new PopupWindow();
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(popupHeight);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new popupDismissListener());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * This listener is attached to every popup, so undimming happens for both item picks and
     * outside taps.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * No network call is made here; the list comes from the four entries added in initView. For
     * example, tapping the second row sets the label to "20-100人".
     */
    private void initCompanyNumber() {
        View view = View.inflate(this, R.layout.item_listview, null);
        ListView item_lv = (ListView) view.findViewById(R.id.item_lv);
        CompanyNumAdapter companyNumAdapter = new CompanyNumAdapter(this, companyNumList);
        item_lv.setAdapter(companyNumAdapter);
        item_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyNumBean companyNumBean = companyNumList.get(position);
                String companyNum = companyNumBean.getCompanyNum();
                tv_account_person_number.setText(companyNum);
                popupWindow.dismiss();
            }
        });
        backgroundAlpha(0.5f);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.gray_word));
        popupWindow = new PopupWindow();
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new popupDismissListener());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * lp.alpha applies to the whole activity window. The popups pass 0.5 to dim it, and the
     * dismiss listener passes 1 to make it fully opaque again.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 获取省数据
     */
    private void requestProvince() {
        // Posts fun=GETPROVINCE to the common URL and expects a list of ProvinceBean. The callback
        // copies each name into an array of equal size, so three provinces give an array of length
        // 3.
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "GETPROVINCE");
        Type type = new TypeToken<List<ProvinceBean>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {
            @Override
            public void onSuccess(Object tag) {
                List<ProvinceBean> provinceBeans = (List<ProvinceBean>) tag;
                String[] items = new String[provinceBeans.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = provinceBeans.get(i).getPROVINCENAME();
                }
            }
            @Override
            public void onFailure(HttpException exception, String msg) {

            }
        });
    }

    /**
     * 保存信息
     */
    public void setSaveInfor() {
        MyLogUtils.e(MyLogUtils.TAG, "//...保存");
        //联系人姓名
        String et_account_link_names = et_account_link_name.getText().toString().trim();
        //公司名称
        String et_account_company_names = et_account_company_name.getText().toString().trim();
        //联系电话
        String et_account_calls = et_account_call.getText().toString().trim();
        //详细地址
        String et_account_detailed_addresss = et_account_detailed_address.getText().toString().trim();
        //公司地址
        String tv_account_addresss = tv_account_address.getText().toString().trim();
        //所属行业
        String tv_account_industrys = tv_account_industry.getText().toString().trim();
        //公司性质
        String tv_account_propertys = tv_account_property.getText().toString().trim();
        //人数
        String tv_account_person_numbers = tv_account_person_number.getText().toString().trim();



    }
}
