/*
 * Runs an order screen for an equipment inspection service. At startup it posts three requests for
 * the brand, category and quantity option lists. Each request fills its own list and wires its tag
 * click handler once the reply arrives. Every selection change rebuilds the comma-joined id
 * strings and calls RequestPrice, whose reply fills the price views and the productprice fields.
 * setCommitApply later folds the chosen names, quantity and price into one detail string and posts
 * it with the description, which can be typed or dictated through the speech recognizer. inieVoice
 * runs in onCreate and creates mIat, which voice_Click, setParam and onDestroy all use.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.ellara.xunfei.JsonParser;
import com.eldabex.beans.AboutUsBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.beans.SelectDomainBrand;
import com.eldabex.beans.SelectDomainCategory;
import com.eldabex.beans.SelectProPriceBean;
import com.eldabex.beans.SelectProductNum;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.widgets.LoadingDialog;
import com.eldabex.widgets.MultipleTextViewGroupAll;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.widget.CustomAlertDlg;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【类名】：XunJianOrderActivity
 * 【功能】：设备巡检订单
 */
public class XunJianOrderActivity extends BaseActivity {
    /**
     * Used as the log tag and as the page name passed to the analytics calls in onResume and
     * onPause.
     */
    private static String TAG = XunJianOrderActivity.class.getSimpleName();
    private LinearLayout price_estimate_ll, service_products_ll, products_brand_layout, products_category_layout;
    private ImageView price_estimate_iv, brand_up_down_iv, category_up_down_iv, skill_up_down_iv;
    private MultipleTextViewGroupAll selected_products_category, selected_products_brand, selected_products_num;
    /**
     * The name lists hold server option names in reply order. The two selectedlist lists hold the
     * names the user picked, in click order.
     */
    private List<String> dataListBrand, dataListCategory, selectedlistbrand, selectedlistCategory, dataListProNum;
    /**
     * Map a tag position to its on/off state. Position i always matches index i in the matching
     * bean list and name list, because both are filled in the same loop.
     */
    private HashMap<Integer, Boolean> isSelectedBrand, isSelectedCategory, isSelectedProNum;
    /**
     * Hold the same on/off state keyed by bean id. They are updated in step with the position maps
     * on every click.
     */
    private HashMap<String, Boolean> SelectedBrand, SelectedCategory, SelectedProNum;
    /**
     * Starts as an empty string, so the collapse handler and the detail string in setCommitApply
     * never append null before a quantity is picked.
     */
    private String selectedlistNum = "";
    /**
     * Null until the first click on the matching group. Each click rebuilds them from the
     * selection flags, and RequestPrice and isSameSelection read them.
     */
    private String brand_id_items, category_id_items, product_num_id_items;
    private TextView product_price, brand_dots, category_dots, product_num_tv, product_pricename;
    private EditText apply_service_et;
    private MyListener myListener;
    LinearLayout service_commit_apply;
    private LoadingDialog loadingDialog;
    private String apply_pro_detail;
    private EditText et_xunjian_price;

    /**
     * Binds the views and hooks each clickable row to its handler. It then starts the three option
     * requests and sets up the speech recognizer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunjian_order);
        price_estimate_ll = (LinearLayout) findViewById(R.id.price_estimate_ll);
        price_estimate_iv = (ImageView) findViewById(R.id.price_estimate_iv);
        service_products_ll = (LinearLayout) findViewById(R.id.service_products_ll);
        brand_up_down_iv = (ImageView) findViewById(R.id.brand_up_down_iv);
        category_up_down_iv = (ImageView) findViewById(R.id.category_up_down_iv);
        skill_up_down_iv = (ImageView) findViewById(R.id.skill_up_down_iv);
        selected_products_brand = (MultipleTextViewGroupAll) findViewById(R.id.selected_products_brand);
        selected_products_category = (MultipleTextViewGroupAll) findViewById(R.id.selected_products_category);
        selected_products_num = (MultipleTextViewGroupAll) findViewById(R.id.selected_products_num);
        product_price = (TextView) findViewById(R.id.product_price);
        products_brand_layout = (LinearLayout) findViewById(R.id.products_brand_layout);
        brand_dots = (TextView) findViewById(R.id.brand_dots);
        products_category_layout = (LinearLayout) findViewById(R.id.products_category_layout);
        category_dots = (TextView) findViewById(R.id.category_dots);
        product_num_tv = (TextView) findViewById(R.id.product_num_tv);
        apply_service_et = (EditText) findViewById(R.id.apply_service_et);
        product_pricename = (TextView) findViewById(R.id.product_pricename);
        et_xunjian_price = (EditText) findViewById(R.id.et_xunjian_price);

        iv_xj_voice = (ImageView) findViewById(R.id.iv_xj_voice);
        iv_xj_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voice_Click(v);
            }
        });

        // Declares a local with the same name as the field. It finds the same view, so the field
        // bound earlier and this local refer to one row.
        LinearLayout price_estimate_ll  = (LinearLayout) findViewById(R.id.price_estimate_ll);
        price_estimate_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price_estimate_llClick(v);
            }
        });
        LinearLayout products_brand_updown_layout = (LinearLayout) findViewById(R.id.products_brand_updown_layout);
        products_brand_updown_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                products_brand_updown_layoutClick(v);
            }
        });
        LinearLayout products_category_updown_layout = (LinearLayout) findViewById(R.id.products_category_updown_layout);
        products_category_updown_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                products_category_updown_layoutClick(v);
            }
        });
        LinearLayout products_num_updown_layout = (LinearLayout) findViewById(R.id.products_num_updown_layout);
        products_num_updown_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                products_num_updown_layoutClick(v);
            }
        });
        LinearLayout service_memo_ll = (LinearLayout) findViewById(R.id.service_memo_ll);
        service_memo_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                service_memo_llClick(v);
            }
        });
        LinearLayout phone_commit_order = (LinearLayout) findViewById(R.id.phone_commit_order);
        phone_commit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_commit_orderClick(v);
            }
        });
        service_commit_apply = (LinearLayout) findViewById(R.id.service_commit_apply);
        service_commit_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCommitApply();
            }
        });


        TitleUtil.initTitle(this, "设备巡检");
        //判断网络情况
        if (!NormalUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        myListener = new MyListener();
        service_commit_apply.setOnClickListener(myListener);

        //品牌
        dataListBrand = new ArrayList<>();
        //品类
        dataListCategory = new ArrayList<>();
        //数量
        dataListProNum = new ArrayList<>();
        //保存所选的品牌
        selectedlistbrand = new ArrayList<>();
        //保存所选的品类
        selectedlistCategory = new ArrayList<>();
        // The three posts run independently and may return in any order. Tags in a group cannot be
        // clicked until that group's reply has wired its listener.
        RequestBrand();
        RequestCategory();
        RequestProductNum();
        // Must run before the first voice tap or onDestroy, since both use mIat without a null
        // check.
        inieVoice();
    }

    private ImageView iv_xj_voice;//语音开始结束按钮

    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * One reused Toast whose text is replaced by showTip. Rapid recognizer tips, such as volume
     * updates, overwrite each other instead of queuing up.
     */
    private  Toast mToast;
    private  SharedPreferences mSharedPreferences;
    // 引擎类型
    private String mEngineType = "cloud";
    private String productprice = "";
    private String productpricename = "";

    /**
     * Creates the recognizer and its dialog with the same init listener, so an init failure shows
     * as a toast with the code. It also opens the preferences that voice_Click and setParam read.
     */
    private void inieVoice() {
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(this, mInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting",
                MODE_PRIVATE);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    /**
     * Saves the current description into textOriginal and clears earlier segments before
     * listening. printResult then appends the new dictation once to the existing text. The stored
     * iat_show flag, true by default, picks the dialog path; otherwise listening starts directly
     * and a nonzero return code is shown.
     */
    private void voice_Click(View v) {
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(this, "iat_recognize");
        textOriginal = apply_service_et.getText().toString();
        mIatResults.clear();
        // 设置参数
        setParam();
        boolean isShowDialog = mSharedPreferences.getBoolean("iat_show", true);
        if (isShowDialog) {
            Log.e("TAG", ".....SHOW");
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip("请开始说话…");
        } else {
            Log.e("TAG", ".....ELSE");
            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
            if (ret != 0) {
                showTip("听写失败,错误码：" + ret);
            } else {
                showTip("请开始说话…");
            }
        }
    }
    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                Toast.makeText(XunJianOrderActivity.this, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Holds the last return code of startListening. Zero means listening began.
     */
    int ret = 0;
    /**
     * 听写监听器。
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Every partial and final result goes to printResult, which rebuilds the whole field each
        // time, so isLast is not needed here.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

    };
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            printResult(results);

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Fires repeatedly while audio is captured. The shared toast shows only the latest
            // volume.
            showTip("当前正在说话，音量大小：" + volume);
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * The analytics resume and page start calls pair with the page end and pause calls in onPause,
     * under the same TAG.
     */
    @Override
    protected void onResume() {
        // 移动数据统计分析
        FlowerCollector.onResume(this);
        FlowerCollector.onPageStart(TAG);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 移动数据统计分析
        FlowerCollector.onPageEnd(TAG);
        FlowerCollector.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels any running session before releasing the recognizer created in inieVoice.
        super.onDestroy();
        // 退出时释放连接
        mIat.cancel();
        mIat.destroy();
    }

    //预估价格布局的点击事件
    private void price_estimate_llClick(View v) {
        // Flips the service option panel between shown and gone and swaps the arrow icon to match.
        if (service_products_ll.getVisibility() == View.GONE) {
            price_estimate_iv.setImageResource(R.drawable.icon_up_arrow_service);
            service_products_ll.setVisibility(View.VISIBLE);
        } else {
            price_estimate_iv.setImageResource(R.drawable.icon_right_arrow_service);
            service_products_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 品牌布局的点击事件
     * @param v
     */
    private void products_brand_updown_layoutClick(View v) {
        // Hides the overflow dots first. They come back only if a preview tag does not fit on
        // collapse.
        brand_dots.setVisibility(View.INVISIBLE);
        if (selected_products_brand.getVisibility() == View.GONE) {
            brand_up_down_iv.setImageResource(R.drawable.icon_up_arrow_service);
            selected_products_brand.setVisibility(View.VISIBLE);
            // Expanding clears the collapsed preview, so the next collapse rebuilds it from the
            // current selection.
            products_brand_layout.removeAllViews();
        } else {
            brand_up_down_iv.setImageResource(R.drawable.icon_right_arrow_service);
            selected_products_brand.setVisibility(View.GONE);
            int widthnum = 0;
            // Integer math keeps five sixths of the row width for previews. For example, a width
            // of 605 gives 605 / 6 = 100, then times 5 = 500 pixels.
            int lwidthnum = products_brand_layout.getWidth() / 6 * 5;//linearlayout的宽度
            Log.e("layout_width", "" + lwidthnum);
            for (int i = 0; i < selectedlistbrand.size(); i++) {
                View view = View.inflate(this, R.layout.layout_textview_items, null);
                TextView tv = (TextView) view.findViewById(R.id.textview_tv);
                tv.setText(selectedlistbrand.get(i));
                // The inflated item is not attached to a parent yet, so it is measured with
                // unspecified specs to get its natural width. Without this, getMeasuredWidth
                // returns 0.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);//精度
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);//精度
                tv.measure(w, h);//如果发现宽度一直是0，这个一定饿要加上

                int tvw = tv.getMeasuredWidth();//获取测量宽度
                widthnum = widthnum + tvw + 3;//3是Margins
                // The running total only grows, so after one tag overflows, every later tag is
                // skipped as well. Example with a limit of 500 and tags 120 wide: totals are 123,
                // 246, 369 and 492 (four tags shown), then 615 for the fifth tag, which shows the
                // dots.
                if (widthnum <= lwidthnum) {
                    products_brand_layout.addView(view);
                } else {
                    brand_dots.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 品类布局的点击事件
     * @param v
     */
    private void products_category_updown_layoutClick(View v) {
        // Same preview logic as the brand row, applied to the selected category names and the
        // category dots.
        category_dots.setVisibility(View.INVISIBLE);
        if (selected_products_category.getVisibility() == View.GONE) {
            category_up_down_iv.setImageResource(R.drawable.icon_up_arrow_service);
            selected_products_category.setVisibility(View.VISIBLE);
            products_category_layout.removeAllViews();
        } else {
            category_up_down_iv.setImageResource(R.drawable.icon_right_arrow_service);
            selected_products_category.setVisibility(View.GONE);
            int widthnum = 0;
            int lwidthnum = products_category_layout.getWidth() / 6 * 5;
            for (int i = 0; i < selectedlistCategory.size(); i++) {
                View view = View.inflate(this, R.layout.layout_textview_items, null);
                TextView tv = (TextView) view.findViewById(R.id.textview_tv);
                tv.setText(selectedlistCategory.get(i));
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);//精度
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);//精度
                tv.measure(w, h);//如果发现宽度一直是0，这个一定饿要加上

                int tvw = tv.getMeasuredWidth();//获取测量宽度
                widthnum = widthnum + tvw + 3;//3是Margins

                if (widthnum <= lwidthnum) {
                    products_category_layout.addView(view);
                } else {
                    category_dots.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 数量布局的点击事件
     * @param v
     */
    private void products_num_updown_layoutClick(View v) {
        // Expanding shows the quantity chooser and hides the summary text. Collapsing shows the
        // summary only when a quantity is chosen, but its text is always set, to empty when
        // nothing is chosen.
        if (selected_products_num.getVisibility() == View.GONE) {
            skill_up_down_iv.setImageResource(R.drawable.icon_up_arrow_service);
            selected_products_num.setVisibility(View.VISIBLE);
            product_num_tv.setVisibility(View.GONE);

        } else {
            skill_up_down_iv.setImageResource(R.drawable.icon_right_arrow_service);
            selected_products_num.setVisibility(View.GONE);
            if (!NormalUtils.isEmpty(selectedlistNum)) {
                product_num_tv.setVisibility(View.VISIBLE);
            }
            product_num_tv.setText(selectedlistNum);
        }
    }

    /**
     * 品牌
     */
    private void RequestBrand() {
        // Fresh maps are created before the post, so the position and id flags start empty until
        // the reply fills them.
        isSelectedBrand = new HashMap<>();
        SelectedBrand = new HashMap<>();

        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "DIMAINMARKET");

        Type type = new TypeToken<List<SelectDomainBrand>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.sxfwUrl, params, type, new NetCallback() {
            @Override
            public void onSuccess(Object o) {
                final List<SelectDomainBrand> beans = (List<SelectDomainBrand>) o;
                // Fills the names and the two flag maps in one pass, keeping position i aligned
                // across beans, dataListBrand and isSelectedBrand.
                for (int i = 0; i < beans.size(); i++) {
                    dataListBrand.add(beans.get(i).getDomain_name());
                    isSelectedBrand.put(i, false);
                    SelectedBrand.put(beans.get(i).getId(), false);
                }
                selected_products_brand.setTextViews(dataListBrand);
                selected_products_brand.setOnMultipleTVItemClickListener(new MultipleTextViewGroupAll.OnMultipleTVItemClickListener() {
                    @Override
                    public void onMultipleTVItemClick(View view, int position) {
                        //设置标志位的相反数
                        if (isSelectedBrand.get(position)) {
                            isSelectedBrand.put(position, false);
                            SelectedBrand.put(beans.get(position).getId(), false);
                            //移除
                            selectedlistbrand.remove(beans.get(position).getDomain_name());
                            ((TextView) view).setTextColor(getResources().getColor(R.color.black_middle));
                            view.setBackgroundResource(R.drawable.icon_domain_gray);
                        } else {
                            isSelectedBrand.put(position, true);
                            SelectedBrand.put(beans.get(position).getId(), true);

                            selectedlistbrand.add(beans.get(position).getDomain_name());
                            ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                            view.setBackgroundResource(R.drawable.icon_domain_yellow);
                        }
                        // Rebuilt from all flags in reply order, not click order. Selecting
                        // position 2 (id 8) and then position 0 (id 3) gives "3,8,". RequestPrice
                        // checks only that this is non-empty and compares it for staleness; it is
                        // not sent as a parameter.
                        brand_id_items = "";
                        for (int i = 0; i < beans.size(); i++) {
                            if (isSelectedBrand.get(i)) {
                                brand_id_items += beans.get(i).getId() + ",";
                            }
                        }
                        // Every toggle asks for a new estimate, which clears the price when a
                        // group has no selection.
                        RequestPrice();
                    }
                });
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }


    /**
     * 品类
     */
    private void RequestCategory() {
        // Mirrors RequestBrand for categories, with the same index alignment between beans, names
        // and flags.
        isSelectedCategory = new HashMap<>();
        SelectedCategory = new HashMap<>();

        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "DIMAINCATEGORY");

        Type type = new TypeToken<List<SelectDomainCategory>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.sxfwUrl, params, type, new NetCallback() {
            @Override
            public void onSuccess(Object o) {
                final List<SelectDomainCategory> beans = (List<SelectDomainCategory>) o;
                for (int i = 0; i < beans.size(); i++) {
                    dataListCategory.add(beans.get(i).getDomain_name());
                    isSelectedCategory.put(i, false);
                    SelectedCategory.put(beans.get(i).getId(), false);
                }
                selected_products_category.setTextViews(dataListCategory);
                selected_products_category.setOnMultipleTVItemClickListener(new MultipleTextViewGroupAll.OnMultipleTVItemClickListener() {
                    @Override
                    public void onMultipleTVItemClick(View view, int position) {
                        //设置标志位的相反数

                        if (isSelectedCategory.get(position)) {
                            isSelectedCategory.put(position, false);
                            SelectedCategory.put(beans.get(position).getId(), false);
                            //移除
                            selectedlistCategory.remove(beans.get(position).getDomain_name());
                            ((TextView) view).setTextColor(getResources().getColor(R.color.black_middle));
                            view.setBackgroundResource(R.drawable.icon_domain_gray);
                        } else {
                            isSelectedCategory.put(position, true);
                            SelectedCategory.put(beans.get(position).getId(), true);

                            selectedlistCategory.add(beans.get(position).getDomain_name());
                            ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                            view.setBackgroundResource(R.drawable.icon_domain_yellow);
                        }

                        // Joins the selected ids in reply order and then strips the last comma.
                        // Ids 5 and 8 become "5,8," and then "5,8". Empty input skips the
                        // substring step, so length minus one never goes negative.
                        category_id_items = "";
                        for (int i = 0; i < beans.size(); i++) {
                            if (isSelectedCategory.get(i)) {
                                category_id_items += beans.get(i).getId() + ",";
                            }
                        }
                        if (!NormalUtils.isEmpty(category_id_items)) {
                            category_id_items = category_id_items.substring(0, category_id_items.length() - 1);
                            Log.e("mylog", category_id_items);
                        }
                        RequestPrice();
                    }
                });
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }

    //设备数量
    private void RequestProductNum() {
        isSelectedProNum = new HashMap<>();
        SelectedProNum = new HashMap<>();

        RequestParams params = new RequestParams();
        // Asks for the quantity options under product type 9, the same type sent with the price
        // request and as apply_mode on submit.
        params.addBodyParameter("fun", "PRONUMTYPE");
        params.addBodyParameter("product_type", "9");

        Type type = new TypeToken<List<SelectProductNum>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.sxfwUrl, params, type, new NetCallback() {
            @Override
            public void onSuccess(Object o) {
                final List<SelectProductNum> beans = (List<SelectProductNum>) o;
                for (int i = 0; i < beans.size(); i++) {
                    dataListProNum.add(beans.get(i).getProduct_num());
                    isSelectedProNum.put(i, false);
                    SelectedProNum.put(beans.get(i).getId(), false);
                }
                // Unlike the other two groups, tags are drawn from the flag map, so redrawing with
                // changed flags repaints every tag's highlight.
                selected_products_num.setTextViewsAndStyle(dataListProNum, isSelectedProNum);
                selected_products_num.setOnMultipleTVItemClickListener(new MultipleTextViewGroupAll.OnMultipleTVItemClickListener() {
                    @Override
                    public void onMultipleTVItemClick(View view, int position) {
                        // Cleared on every tap, so a tap that deselects the current quantity
                        // leaves both empty and RequestPrice then clears the price.
                        product_num_id_items = "";
                        selectedlistNum = "";
                        if (isSelectedProNum.get(position)) {
                            isSelectedProNum.put(position, false);
                            SelectedProNum.put(beans.get(position).getId(), false);
                            ((TextView) view).setTextColor(getResources().getColor(R.color.black_middle));
                            view.setBackgroundResource(R.drawable.icon_domain_gray);
                        } else {
                            selected_products_num.removeAllViews();
                            isSelectedProNum.put(position, true);
                            SelectedProNum.put(beans.get(position).getId(), true);

                            // Stores a single id with no commas, because only one quantity can be
                            // active.
                            product_num_id_items = beans.get(position).getId();
                            selectedlistNum = beans.get(position).getProduct_num();

                            for (int i = 0; i < beans.size(); i++) {
                                if (i != position) {
                                    isSelectedProNum.put(i, false);
                                    SelectedProNum.put(beans.get(i).getId(), false);
                                }
                            }
                            ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                            view.setBackgroundResource(R.drawable.icon_domain_yellow);

                            selected_products_num.setTextViewsAndStyle(dataListProNum, isSelectedProNum);
                        }
                        RequestPrice();
                    }
                });
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }

    /**
     * 说明
     * @param v
     */
    private void service_memo_llClick(View v) {
        // Asks the common endpoint for the entry with OBJECT_TYPE 19 and opens its URL in
        // WebViewActivity with a fixed title. It reads only the first bean of the reply.
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "abountus");
        params.addBodyParameter("OBJECT_TYPE", "19");
        Type type = new TypeToken<List<AboutUsBean>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {
            @Override
            public void onSuccess(Object o) {
                List<AboutUsBean> beans = (List<AboutUsBean>) o;
                AboutUsBean aboutUsBean = beans.get(0);
                if (!NormalUtils.isEmpty(aboutUsBean.getUrl())) {
                    Intent intent = new Intent();
                    intent.putExtra("web_url", aboutUsBean.getUrl());
                    intent.putExtra("web_title", "设备巡检服务");
                    intent.setClass(XunJianOrderActivity.this, WebViewActivity.class);
                    XunJianOrderActivity.this.startActivity(intent);
                } else {
                    Toast.makeText(XunJianOrderActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Re-checks connectivity to tell a missing network apart from a request that
                // failed for another reason, shown as a timeout.
                if (!NormalUtils.isNetworkAvailable(XunJianOrderActivity.this)) {
                    Toast.makeText(XunJianOrderActivity.this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(XunJianOrderActivity.this, "超时", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reports whether the id strings captured for a price request still match the current
     * selection. A reply counts only for the selection that produced it.
     */
    private boolean isSameSelection(String brand, String category, String num) {
        return brand.equals(brand_id_items) && category.equals(category_id_items) && num.equals(product_num_id_items);
    }

    // 预估价格
    public void RequestPrice() {
        // An estimate needs a brand, a category and a quantity. If any is empty, the shown and
        // stored price are cleared and no request is sent.
        if (NormalUtils.isEmpty(brand_id_items)) {
            product_price.setText("");
            product_pricename.setText("");
            productprice = "";
            productpricename = "";
            return;
        }
        if (NormalUtils.isEmpty(category_id_items)) {
            product_price.setText("");
            product_pricename.setText("");
            productprice = "";
            productpricename = "";
            return;
        }
        if (NormalUtils.isEmpty(product_num_id_items)) {
            product_price.setText("");
            product_pricename.setText("");
            productprice = "";
            productpricename = "";
            return;
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "GETPROPROPRICE");
        params.addBodyParameter("product_type", "9");
        // Only the category and quantity ids go to the server, along with product type 9.
        params.addBodyParameter("category_id", category_id_items);
        params.addBodyParameter("product_num_id", product_num_id_items);
        // Captured before the post so each reply can be checked against the selection that was
        // current when it was sent.
        final String reqBrand = brand_id_items;
        final String reqCategory = category_id_items;
        final String reqNum = product_num_id_items;

        Type type = new TypeToken<List<SelectProPriceBean>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.sxfwUrl, params, type, new NetCallback() {
            @Override
            public void onSuccess(Object o) {
                // Drops a reply whose selection has changed since the request. This stops a slow
                // older reply from overwriting the estimate for a newer choice.
                if (!isSameSelection(reqBrand, reqCategory, reqNum)) {
                    return;
                }
                List<SelectProPriceBean> beans = (List<SelectProPriceBean>) o;
                // Uses the first bean of the reply. The same yuan-prefixed value is stored in
                // productprice, so the submitted detail matches what is shown.
                product_price.setText("¥" + beans.get(0).getProduct_price());
                product_pricename.setText(beans.get(0).getProduct_price_name());
                productprice = "¥" + beans.get(0).getProduct_price();
                productpricename = beans.get(0).getProduct_price_name();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request clears the price only if it still belongs to the current
                // selection, so an outdated failure cannot blank a newer estimate.
                if (isSameSelection(reqBrand, reqCategory, reqNum)) {
                    product_price.setText("");
                    product_pricename.setText("");
                    productprice = "";
                    productpricename = "";
                }
            }
        });

    }

    /**
     * 联系电话
     *
     * @param v
     */
    private void phone_commit_orderClick(View v) {
        // Opens a confirm dialog. Confirming starts an ACTION_CALL intent to dial a fixed number
        // directly, which on Android requires the CALL_PHONE permission; cancelling just closes
        // the dialog.
        final CustomAlertDlg mCustomDlg = new CustomAlertDlg(this, 3);
        mCustomDlg.setBtnOKListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:4000000000");
                Intent intent = new Intent();
                intent.setData(uri);
                intent.setAction(Intent.ACTION_CALL);
                startActivity(intent); //启动打电话
                mCustomDlg.dismiss();
            }
        });
        mCustomDlg.setBtnCancelListener(new View.OnClickListener() {//取消按钮监听事件
            @Override
            public void onClick(View v) {
                mCustomDlg.dismiss();
            }
        });
        mCustomDlg.show();
        // The title and body text are set after show.
        mCustomDlg.setTitle("呼叫 400-000-0000");
        mCustomDlg.getTextView().setText("呼叫 400-000-0000");
    }

    /**
     * 服务申请
     */
    private void setCommitApply() {
        // The login record is read first but checked only after the description passes validation,
        // so text errors are reported before any login redirect.
        LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);

        //判断
        if (NormalUtils.isEmpty(apply_service_et.getText().toString().trim())) {
            Toast.makeText(this, "请填写服务需求", Toast.LENGTH_SHORT).show();
            return;
        } else if (apply_service_et.getText().toString().trim().length() < 5) {
            Toast.makeText(this, "服务需求需五个字以上", Toast.LENGTH_SHORT).show();
            return;
        } else if (apply_service_et.getText().toString().trim().length() > 300) {
            Toast.makeText(this, "需求内容字数不能超过300字", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a stored login, the user is sent to the login screen and the submit ends. It is
        // not resumed after login, so the user must tap submit again.
        if (loginBean == null) {//判断是否登录
            //跳转到登录界面
            Intent login = new Intent();
            login.setClass(this, LoginActivity.class);
            startActivity(login);
            return;
        }
        // The budget field is sent exactly as typed, with no trimming or checks, and may be empty.
        String budget = et_xunjian_price.getText().toString();
        //订单明细
        apply_pro_detail = "";
        for (int i = 0; i < selectedlistbrand.size(); i++) {
            apply_pro_detail += "  " + selectedlistbrand.get(i);
        }
        for (int i = 0; i < selectedlistCategory.size(); i++) {
            apply_pro_detail += "  " + selectedlistCategory.get(i);
        }
        // Example: brands [A, B], category [C], quantity "10" and price "¥200" with name "unit"
        // give "  A  B  C  10   ¥200unit". The price name is appended with no separator.
        apply_pro_detail += "  " + selectedlistNum + "   " + productprice + productpricename;

        apply_service_et.setText(apply_service_et.getText().toString().trim().replaceAll("<", "").
                        replaceAll(">", "").replaceAll("'", "").replaceAll("\"", "").
                        replaceAll("“", "").replaceAll("”", "")
        );

        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "COMMITAPPLY");
        params.addBodyParameter("apply_mode", "9");
        // The stored login token is sent as the customer id.
        params.addBodyParameter("wc_customer_id", loginBean.getToken());
        params.addBodyParameter("apply_memo", apply_service_et.getText().toString().trim());
        params.addBodyParameter("apply_pro_detail", apply_pro_detail);
        params.addBodyParameter("applybudget", budget);


        // The loading dialog is created just before the post, and both callbacks dismiss it.
        setDialog();

        Type type = new TypeToken<List<NormalBean>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.sxfwUrl, params, type, new NetCallback() {
            @Override
            public void onSuccess(Object o) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                List<NormalBean> normalBeans = (List<NormalBean>) o;
                // Only a result of 1 in the first reply bean shows the success dialog. Any other
                // result just closes the loading dialog and leaves the form as it is.
                if (normalBeans.get(0).getResult() == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            XunJianOrderActivity.this);
                    builder.setTitle("提示");
                    // Cannot be dismissed by back or outside taps, so the user leaves through the
                    // button, which also finishes this activity.
                    builder.setCancelable(false);
                    builder.setMessage("需求提交成功！我们的工作人员会尽快与您联系，请耐心等待，谢谢！如有问题，请拨打400-000-0000与我们联系");
                    builder.setPositiveButton(
                            "返回首页", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int arg1) {
                                    dialog.dismiss();
                                    finish();
                                }

                            });
                    builder.create().show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (!NormalUtils.isNetworkAvailable(XunJianOrderActivity.this)) {
                    Toast.makeText(XunJianOrderActivity.this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(XunJianOrderActivity.this, "超时", Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                service_commit_apply.setOnClickListener(myListener);//注册信息提交监听事件
            }
        });
    }

    /**
     * 内部类
     */
    class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Acts only on the submit button's id. Any other view that uses this listener is
            // ignored.
            switch (v.getId()) {
                case R.id.service_commit_apply:
                    setCommitApply();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 提示信息
     *
     * @param str
     */
    private void showTip(String str) {
        // Changes the text of the single shared toast and shows it again, replacing the tip
        // already on screen.
        mToast.setText(str);
        mToast.show();
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // The stored language defaults to mandarin. Only en_us switches to English; any other
        // value selects Chinese and is passed through as the accent.
        String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径，保存音频格式为wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // Each session writes its recording to the same wav file on external storage, replacing
        // the previous one.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    private void printResult(RecognizerResult results) {
        // Extracts the recognized text, and separately reads the sn field that orders the result
        // segments.
        String text = JsonParser.parseIatResult(results.getResultString());

        // Stays null if the result is not valid JSON. The text is then stored under a null key,
        // which this map allows.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Results with the same sn replace each other. Results with a new sn are added at the end,
        // since the map keeps insertion order.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // Rebuilds the whole field from the saved original text plus every segment so far. For
        // example, an original "Check " with segments "pumps" and " today" gives "Check pumps
        // today". The cursor is then moved to the end.
        apply_service_et.setText( textOriginal+ resultBuffer.toString());
        apply_service_et.setSelection(apply_service_et.length());
    }

    /**
     * Set in voice_Click before each dictation. printResult prefixes it to the dictated segments
     * so existing text is kept.
     */
    private String textOriginal;

    /**
     * Creates a new non-dismissable loading dialog on every submit and stores it in loadingDialog,
     * where the request callbacks can find it to dismiss it.
     */
    private void setDialog() {
        loadingDialog = new LoadingDialog(XunJianOrderActivity.this, "正在提交");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
