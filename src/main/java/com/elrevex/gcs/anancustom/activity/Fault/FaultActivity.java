/*
 * Collects a fault report and submits it. The launch intent's scanned "RESULT" string supplies the
 * contract id, station id, company name and address, and a station-info request can then fill in
 * company and address. Photos chosen from the gallery or taken with the camera are uploaded one at
 * a time, and each server-returned id is recorded. The form is posted with those ids joined by
 * commas. Uploaded photos are tracked in four places kept in step: set, bitkey, qiqiuArray and the
 * adapter. Both submit controls stay disabled until the text watcher finds all four required
 * fields non-empty.
 */
package com.elrevex.gcs.anancustom.activity.Fault;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.adapter.needadpterl.AddPhotosAdapter;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnPostionsInterface;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnSetOnAddlisterner;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.fault.NetworkInfoBean;
import com.elrevex.gcs.anancustom.bean.needl.AddressBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ImgUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.PhotoRotateUtil;
import com.elrevex.gcs.anancustom.utils.SSLUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.view.MyEditText;
import com.elrevex.gcs.anancustom.view.MyGridLayoutManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the two photo-adapter callbacks: setPositionsClick when the adapter removes a photo,
 * and setOnAddlisterner when the add tile is tapped.
 */
public class FaultActivity extends AbsBaseActivity implements OnPostionsInterface, OnSetOnAddlisterner {
    /**
     * 图片
     */
    protected RecyclerView mUploadPhotoAddRecycler;
    protected AddPhotosAdapter addPhotoAdapter;
    protected List<String> xList;
    protected ArrayList<String> mSelectPath;
    protected TextView mPicImageIndex;
    protected String imagePath;
    private Bitmap bitmap;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 3;
    protected static final int CHOOSE_CAMERA_REQUEST_CODE = 2;
    private static final int TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_INSTALL = 4001;
    /**
     * Local paths whose upload succeeded; a new gallery pick is checked against this to drop
     * photos already uploaded.
     */
    protected Set<String> set;
    /**
     * Maps each uploaded local path to the id the server returned; its size is the number of
     * uploaded photos.
     */
    protected HashMap<String, String> bitkey;
    /**
     * Mirrors bitkey.size() after every add or remove; pickImage subtracts it from
     * MAX_UPLOAD_IMAGE, so with 3 uploaded the selector allows 7 more.
     */
    protected int imageCount = 0;
    /**
     * Server ids in upload order, joined into fileIds on submit; entries are removed by value,
     * using the id looked up in bitkey.
     */
    protected ArrayList qiqiuArray = new ArrayList();
    protected String qiniuToken;
    protected String qiniuKey;
    protected MyEditText mServiceContentEt;
    /**
     * Photo cap, passed both to the adapter and, minus imageCount, to the gallery selector.
     */
    protected final int MAX_UPLOAD_IMAGE = 10;

    @Override
    protected int setLayout() {
        return R.layout.activity_fault;
    }

    @Override
    protected void initDatas() {
    }

    private EditText et_fault_company_name;
    private EditText et_fault_address;
    private EditText et_fault_linkname;

    private EditText et_fault_phone;
    private ImageView iv_fault_address_tab;
    private ImageView iv_fault_linkname_tab;

    /**
     * The child screens answer with the request code plus one (101, 201, 301), which
     * onActivityResult checks.
     */
    private final int ADDRESS_REQUEST_CODE = 100;
    private final int LINKMAN_REQUEST_CODE = 200;
    private final int PHOTODELETE_REQUEST_CODE = 300;

    private String company_name;
    private String address;

    /**
     * Sent on submit; stays null when the intent carries no RESULT.
     */
    private String contractId;
    private String netWorkStationId;
    private BottomCornerView submit;


    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("报障");
        setTabPreviewTxt("报告故障");
        setTabPreviewTxtVisible(true);
        // The top-right submit stays disabled until afterTextChanged finds every required field
        // filled.
        mTxtPreview.setEnabled(false);

        et_fault_company_name = (EditText) byView(R.id.et_fault_company_name);
        et_fault_address = (EditText) byView(R.id.et_fault_address);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle result = intent.getExtras();
            if (result != null) {
                String scan_result = result.getString("RESULT");
                LogUtils.MyAllLogE("二维码获取的 result:" + scan_result);
                if (scan_result != null) {
                    // Everything after "://" is split on "/" and read as
                    // host/contract/station/company/address. If "://" is absent, indexOf gives -1
                    // and the substring starts at index 2.
                    int index = scan_result.indexOf("://");
                    String substring = scan_result.substring(index + 3);
                    String[] urlArray = substring.split("[/]", 1000);
                    LogUtils.MyAllLogE("urlArray的 大小:" + urlArray.length);
                    // Index 0 is always skipped. Length 1 (nothing after the host) sets no field,
                    // but the station lookup below still runs with a null contract id.
                    if (urlArray.length == 2) {
                        contractId = urlArray[1];
                        LogUtils.MyAllLogE("合同ID" + contractId);
                    } else if (urlArray.length == 3) {
                        contractId = urlArray[1];
                        LogUtils.MyAllLogE("合同ID" + contractId);
                        netWorkStationId = urlArray[2];
                        LogUtils.MyAllLogE("网点ID" + netWorkStationId);
                    } else if (urlArray.length == 4) {
                        contractId = urlArray[1];
                        LogUtils.MyAllLogE("合同ID" + contractId);
                        netWorkStationId = urlArray[2];
                        LogUtils.MyAllLogE("网点ID" + netWorkStationId);
                        company_name = urlArray[3];
                        LogUtils.MyAllLogE("单位名称" + company_name);
                        et_fault_company_name.setText(company_name);
                    } else if (urlArray.length >= 5) {
                        contractId = urlArray[1];
                        LogUtils.MyAllLogE("合同ID" + contractId);
                        netWorkStationId = urlArray[2];
                        LogUtils.MyAllLogE("网点ID" + netWorkStationId);
                        company_name = urlArray[3];
                        LogUtils.MyAllLogE("单位名称" + company_name);
                        et_fault_company_name.setText(company_name);
                        address = urlArray[4];
                        LogUtils.MyAllLogE("故障地址" + address);
                        et_fault_address.setText(address);
                    }
                    // Called whenever RESULT is present, whichever branch matched; its callback
                    // may overwrite the company and address just set.
                    getNetWorkInfo(contractId, netWorkStationId);
                }
            }
        }
        mServiceContentEt = (MyEditText) byView(R.id.activity_need_content_et);
        mUploadPhotoAddRecycler = (RecyclerView) byView(R.id.addRecycler);
        mPicImageIndex = (TextView) byView(R.id.activity_demand_image_index);
        et_fault_linkname = (EditText) byView(R.id.et_fault_linkname);
        et_fault_phone = (EditText) byView(R.id.et_fault_phone);
        iv_fault_address_tab = (ImageView) byView(R.id.iv_fault_address_tab);
        iv_fault_linkname_tab = (ImageView) byView(R.id.iv_fault_linkname_tab);
        submit = (BottomCornerView) byView(R.id.submit);

        iv_fault_address_tab.setOnClickListener(this);
        iv_fault_linkname_tab.setOnClickListener(this);
        // The submit view gets its click listener only in afterTextChanged, once the form is
        // complete.
        submit.setEnabled(false);

        mSelectPath = new ArrayList<String>();
        set = new HashSet<String>();
        bitkey = new HashMap<String, String>();
        xList = new ArrayList<String>();
        initListener();
        // Five photo tiles per row, with scrolling turned off through MyGridLayoutManager.
        final MyGridLayoutManager llm = new MyGridLayoutManager(this, 5);
        llm.setScrollEnabled(false);
        mUploadPhotoAddRecycler.setLayoutManager(llm);
        // Starts empty; photos reach the adapter only through addImg after a successful upload.
        addPhotoAdapter = new AddPhotosAdapter(this, MAX_UPLOAD_IMAGE);

        mUploadPhotoAddRecycler.setAdapter(addPhotoAdapter);
        ArrayList<String> datas = new ArrayList<String>();
        addPhotoAdapter.setDatas(datas);


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_fault_address_tab://故障地址
                goToForResult(FaultAddressActivity.class, ADDRESS_REQUEST_CODE);
                break;
            case R.id.iv_fault_linkname_tab://联系人
                goToForResult(FaultLinkActivity.class, LINKMAN_REQUEST_CODE);
                break;
            // The top-right preview control and the bottom submit view both post the same form.
            case R.id.preview:
                LogUtils.MyAllLogE("//....右上角提交");
                setHttpCommit();
                break;
            case R.id.submit:
                //底部提交
                setHttpCommit();
                LogUtils.MyAllLogE("//....提交报障");
                break;
            default:
                break;
        }
    }

    /**
     * GET for station info. An empty or null networkId is sent as an empty string.
     * NetworkInfoCallBack either fills fields from the result or closes the screen.
     */
    private void getNetWorkInfo(String wbContractId, String networkId) {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        String url = "https://api.fieldservice.example/v3/anan/fault/code/network/info";
        Map<String, Object> addParams = new HashMap<>();
        String user_id = ShareUtils.getString(this, Global.USER_ID, "");
        addParams.put("wbContractId", wbContractId);
        if (!TextUtils.isEmpty(networkId)) {
            addParams.put("networkId", networkId);
        } else {
            addParams.put("networkId", "");
        }
        okHttpUtils.get(url, addParams, new NetworkInfoCallBack(), true);
    }

    /**
     * Reads the current, trimmed field text, so edits the user made override the scanned company
     * and address. Contract and station ids come only from the scan.
     */
    private void setHttpCommit() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        String url = "https://api.fieldservice.example/v3/anan/applet/fault/submit/demand";
        Map<String, Object> addParams = new HashMap<>();


        addParams.put("fdWbContractId", contractId);
        addParams.put("fdServiceNetworkStationId", netWorkStationId);
        String roleId = ShareUtils.getString(this, Global.ROLEID, "");
        addParams.put("fdUserType", roleId);
        String userId = ShareUtils.getString(this, Global.USER_ID, "");
        addParams.put("fdSubmitFinalServiceUserId", userId);
        company_name = et_fault_company_name.getText().toString().trim();
        addParams.put("fdCompanyName", company_name);

        address = et_fault_address.getText().toString().trim();
        addParams.put("fdAddress", address);

        String linkname = et_fault_linkname.getText().toString().trim();
        addParams.put("fdLinkman", linkname);

        String phone = et_fault_phone.getText().toString().trim();
        addParams.put("fdPhone", phone);

        String contentStr = mServiceContentEt.getText().toString().trim();
        addParams.put("fdDetails", contentStr);
        // Dismissed in FaultCommitCallBack on both success and failure.
        ToastUtils.showLoadingToast(this);

        StringBuffer stringBuffer = new StringBuffer();
        // Ids ["a","b"] build "a,b,", and the trailing comma is then deleted to give "a,b"; with
        // no photos fileIds is "".
        if (qiqiuArray != null && qiqiuArray.size() > 0) {
            for (int i = 0; i < qiqiuArray.size(); i++) {
                String qiniuk = qiqiuArray.get(i).toString();
                LogUtils.MyAllLogE("//七牛.....qiniuk：" + qiniuk);
                stringBuffer.append(qiniuk);
                stringBuffer.append(",");
            }
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        }
        addParams.put("fileIds", stringBuffer.toString());
        okHttpUtils.postTokenType(url, addParams, new FaultCommitCallBack(), true);
    }

    /**
     * The id is read from bitkey before that entry is removed, so the matching qiqiuArray element
     * can still be found.
     */
    @Override
    public void setPositionsClick(String path) {
        if (bitkey != null && set != null) {
            String qiniuk = bitkey.get(path);
            qiqiuArray.remove(qiniuk);
            bitkey.remove(path);
            set.remove(path);
            imageCount = bitkey.size();
            // The hint text shows only when no uploaded photo remains.
            if (bitkey.size() > 0) {
                mPicImageIndex.setVisibility(View.GONE);
            } else {
                mPicImageIndex.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setOnAddlisterner(View view) {
        closeInputView();
        // Clearing here means pickImage's origin list starts empty, so earlier picks are not
        // pre-selected.
        mSelectPath.clear();
        initPopPhoto(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //相册
        if (data != null && requestCode == CHOOSE_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            LogUtils.MyAllLogE("//..相册 mSelectPath" + mSelectPath);
            // Drops paths already uploaded: picking A and B when A is in set uploads only B.
            HashSet<String> dups = new HashSet<>();
            for (int j = 0; j < mSelectPath.size(); j++) {
                if (set.contains(mSelectPath.get(j))) {
                    dups.add(mSelectPath.get(j));
                }
            }
            //去除出去的相同的值
            mSelectPath.removeAll(dups);
            // Without a network connection the selection is not uploaded at all.
            if (NetUtils.isOpenNetwork(this)) {
                selectedPhotoList();
            }

            if (addPhotoAdapter.getItemCount() > 0) {
                mPicImageIndex.setVisibility(View.GONE);
            } else {
                mPicImageIndex.setVisibility(View.VISIBLE);
            }
        }
        //相机
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            // Handles the file written by camera(). The photo is scaled to the global picture size
            // and turned by the degree PhotoRotateUtil reports before upload.
            bitmap = ratio(imagePath, Global.picWidth, Global.picHeight);
            int bitmapDegree = PhotoRotateUtil.getBitmapDegree(imagePath);
            //图片处理
            bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, bitmapDegree);
            String picNameFromPath = getPicNameFromPath(imagePath);
            LogUtils.MyAllLogE("//相机....picNameFromPath:" + picNameFromPath);
            //图片上传
            InputStream inputStream = ImgUtils.bitmap2InputStream(bitmap);
            setImageUp(inputStream, picNameFromPath, imagePath);
            if (addPhotoAdapter.getItemCount() > 0) {
                mPicImageIndex.setVisibility(View.GONE);
            } else {
                mPicImageIndex.setVisibility(View.VISIBLE);
            }
        }

        if (requestCode == REQUEST_CODE_INSTALL && resultCode == RESULT_OK) {
            Bundle bunde = data.getExtras();
            //获取数据
            if (bunde != null) {
                List<AddressBean> beanLists = (List<AddressBean>) bunde.getSerializable("data");
                if (beanLists != null) {
                    beanLists.size();
                }
            }
        }
        // Address screen replies with 101 and an "address" extra.
        if (requestCode == ADDRESS_REQUEST_CODE && resultCode == ADDRESS_REQUEST_CODE + 1) {//故障地址
            if (data != null) {
                String address = data.getStringExtra("address");
                et_fault_address.setText(address);
            }
        }

        // Contact screen replies with 201 and "linkman" and "phone" extras.
        if (requestCode == LINKMAN_REQUEST_CODE && resultCode == LINKMAN_REQUEST_CODE + 1) {//联系人
            if (data != null) {
                String linkname = data.getStringExtra("linkman");
                String phone = data.getStringExtra("phone");
                et_fault_linkname.setText(linkname);
                et_fault_phone.setText(phone);
            }
        }
        //图片删除
        if (data != null && requestCode == PHOTODELETE_REQUEST_CODE && resultCode == PHOTODELETE_REQUEST_CODE + 1) {
            ArrayList<String> dataTmp = addPhotoAdapter.getData();
            mSelectPath = data.getStringArrayListExtra("photos");
            LogUtils.MyAllLogE("//..照片删除返回 mSelectPath" + mSelectPath);
            HashSet<String> keptPaths = new HashSet<>();
            HashSet<String> deletedPaths = new HashSet<>(dataTmp);
            for (int j = 0; j < mSelectPath.size(); j++) {
                if (set.contains(mSelectPath.get(j))) {
                    keptPaths.add(mSelectPath.get(j));
                }
            }
            //去除出去的相同的值
            deletedPaths.removeAll(keptPaths);
            for (String str : deletedPaths) {
                String qiniuk = bitkey.get(str);
                qiqiuArray.remove(qiniuk);
                bitkey.remove(str);
                set.remove(str);
                imageCount = bitkey.size();
                addPhotoAdapter.deleteImg(str);
            }
            if (bitkey.size() > 0) {
                mPicImageIndex.setVisibility(View.GONE);
            } else {
                mPicImageIndex.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * Turns backslashes into slashes and returns the last segment. "/x/b.jpg" gives "b.jpg", but
     * "b.jpg" with no separator gives "", because the split yields a single part.
     */
    public static String getPicNameFromPath(String picturePath) {
        String[] parts;
        picturePath = picturePath.replaceAll("\\\\", "/");
        parts = picturePath.split("/");
        String fileName = "";
        if (parts.length > 1) {
            fileName = parts[parts.length - 1];
        }
        return fileName;
    }

    /**
     * Multipart POST of the image stream with its file name. On a "success" result the response
     * body is the file id, and the path and id are recorded in set, bitkey, qiqiuArray and the
     * adapter. The 300000 ms timeouts are five minutes each.
     */
    public void setImageUp(InputStream in, final String picNameFromPath, final String path) {
        AsyncHttpClient client = new AsyncHttpClient(SSLUtils.getSchemeRegistry());
        client.setConnectTimeout(300000);
        client.setResponseTimeout(300000);
        ToastUtils.showLoadingToast(this);
        String token = ShareUtils.getString(this, "access_token", "");
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("FileInputStream", in);
        params.put("fileName", picNameFromPath);

        // The token is added a second time as access_token, along with a Content-type form field,
        // only when it is non-empty.
        if (!TextUtils.isEmpty(token)) {
            params.put("access_token", token);
            params.put("Content-type", "application/json");
        }

        String url = "https://api.fieldservice.example/v3/anan/applet/fault/uploadFile";
        LogUtils.MyAllLogE("头像：url:" + url);
        // The token is masked in the log; only whether one exists is shown.
        LogUtils.MyAllLogE("头像：token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        client.post(FaultActivity.this, com.ellara.backend.Backend.url(url), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ToastUtils.dismissLoadingToast();
                String result = new String(responseBody);
                LogUtils.MyAllLogE("头头像上传onSuccess" + result);

                BaseBean baseBean = FastJsonUtils.jsonToClass(result, BaseBean.class);

                String resultJson = baseBean.getResult();
                String message = baseBean.getMessage();

                String body = baseBean.getBody();

                // Any other result shows the server message, and the photo is neither recorded nor
                // counted.
                if (!TextUtils.isEmpty(resultJson) && resultJson.equals("success")) {
                    qiqiuArray.add(body);
                    if (mSelectPath.size() != 0 && mSelectPath.get(mSelectPath.size() - 1).equals(imagePath)) {
                        ToastUtils.dismissLoadingToast();
                    }
                    if (imagePath != null) {
                        ToastUtils.dismissLoadingToast();
                    }
                    LogUtils.MyAllLogE("//...上传完成imagePath：" + imagePath);
                    LogUtils.MyAllLogE("//...上传完成 path：" + path);
                    LogUtils.MyAllLogE("//...上传完成 picNameFromPath：" + picNameFromPath);
                    set.add(path);
                    bitkey.put(path, body);
                    addPhotoAdapter.addImg(path);
                    // Cleared after each success so a later camera shot builds a fresh path.
                    imagePath = "";
                    imageCount = bitkey.size();
                } else {
                    ToastUtils.showDialogToast(FaultActivity.this, message);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                ToastUtils.dismissLoadingToast();
                // 网络错误时没有响应体
                String result = arg2 != null ? new String(arg2) : "";
                LogUtils.MyAllLogE("头头像上传arg2" + result);
            }


        });
    }

    /**
     * Alternative upload path. It fetches an upload token, then sends the bitmap as a JPEG at
     * quality 20 to Qiniu with a null key so the service assigns one. The returned key is recorded
     * exactly as setImageUp records its id.
     */
    protected void qiniuService(final String path, final Bitmap bitmap) {
        // The loading text is shown when this path is the first of the selection, or while a
        // camera path is pending.
        if (mSelectPath.size() != 0 && mSelectPath.get(0).equals(path)) {
            ToastUtils.showLoadingToast(this);
            ToastUtils.changeshowLoadingToastText("上传中");
        }
        if (imagePath != null) {
            ToastUtils.showLoadingToast(this);
            ToastUtils.changeshowLoadingToastText("上传中");
        }
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        String url = "https://api.fieldservice.example/server/picture/token";
        LogUtils.MyAllLogE("//...七牛url：" + url);
        //获取七牛token
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(url)
                .addParams("access_token", access_token)
                .addParams("Content-type", "application/json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DigitalApp.netWorkErrorTips(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            qiniuToken = jsonObject.optString("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                        byte[] data = baos.toByteArray();
                        // 256 KB chunks, chunked upload above 512 KB, a 10-second connect timeout
                        // and a 60-second response timeout.
                        Configuration config = new Configuration.Builder()
                                .chunkSize(256 * 1024)        //分片上传时，每片的大小
                                .putThreshhold(512 * 1024)    // 启用分片上传阀值
                                .connectTimeout(10)           // 链接超时
                                .responseTimeout(60)          // 服务器响应超时
                                .zone(Zone.httpAutoZone)
                                .build();
                        UploadManager uploadManager = new UploadManager(config);

                        uploadManager.put(data, null, qiniuToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    qiniuKey = response.optString("key");
                                    LogUtils.MyAllLogE("//.....qiniuKey:" + qiniuKey);
                                    qiqiuArray.add(qiniuKey);
                                    if (mSelectPath.size() != 0 && mSelectPath.get(mSelectPath.size() - 1).equals(path)) {
                                        ToastUtils.dismissLoadingToast();
                                    }
                                    if (imagePath != null) {
                                        ToastUtils.dismissLoadingToast();
                                    }
                                    set.add(path);
                                    bitkey.put(path, qiniuKey);
                                    addPhotoAdapter.addImg(path);
                                    imagePath = null;
                                    imageCount = bitkey.size();
                                } else {
                                    // On failure nothing is recorded, so the photo does not count
                                    // toward the cap.
                                    ToastUtils.dismissLoadingToast();
                                    Toast.makeText(FaultActivity.this, "图片上传失败，请重新尝试！", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, null);
                    }
                });

    }

    /**
     * Scales, rotates and uploads each selected path. Each call starts its own asynchronous
     * request, so several uploads can be in flight at once. With no stored token nothing happens.
     */
    private void selectedPhotoList() {
        String token = ShareUtils.getString(this, "access_token", null);
        if (!TextUtils.isEmpty(token)) {
            if (mSelectPath != null && mSelectPath.size() > 0) {
                for (String path : mSelectPath) {
                    int bitmapDegree = PhotoRotateUtil.getBitmapDegree(path);

                    bitmap = ratio(path, Global.picWidth, Global.picHeight);
                    bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, bitmapDegree);
                    imagePath = path;
                    String picNameFromPath = getPicNameFromPath(path);
                    LogUtils.MyAllLogE("//相册....picNameFromPath:" + picNameFromPath);
                    //图片上传
                    InputStream inputStream = ImgUtils.bitmap2InputStream(bitmap);

                    setImageUp(inputStream, picNameFromPath, path);
                }
            } else {
                ToastUtils.setCenter(this, "你传了相同的图片哦");
            }

        }
    }


    /**
     * Code 3 opens the camera; code 4, the one pickImage requests, reopens the gallery picker.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        LogUtils.MyAllLogE("/////permissionSuccess..requestCode:" + requestCode);
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            camera();
        }
        if (requestCode == 4) {
            pickImage();
        }
    }

    /**
     * Creates an empty file in the external cache named output_image plus a random 0–999 suffix,
     * and asks the camera app to write there. TAKE_PHOTO then reads the same imagePath.
     */
    protected void camera() {
        imagePath = getExternalCacheDir() + "/output_image" + randomX() + ".jpg";
        File outputImage = new File(imagePath);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(FaultActivity.this, "com.elrevex.gcs.anancustom.activity.home", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    private Uri imageUri;

    /**
     * java重复生成指定范围不重复随机数
     */
    protected String randomX() {
        Random rand = new Random();
        String x = "";
        x += rand.nextInt(1000);
        if (xList.contains(x)) {
            return randomX();
        }
        xList.add(x);
        return x;
    }

    /**
     * Opens the multi-select gallery limited to the remaining slots. The result comes back to
     * onActivityResult under CHOOSE_CAMERA_REQUEST_CODE with the key "select_result".
     */
    protected void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        4);
            } else {
                //相册 最多10张，选择N张
                MultiImageSelector selector = MultiImageSelector.create();
                selector.showCamera(false);
                selector.count(MAX_UPLOAD_IMAGE - imageCount);
                selector.multi();
                selector.origin(mSelectPath);
                selector.start(this, CHOOSE_CAMERA_REQUEST_CODE);
            }
        } else {
            //相册 最多10张，选择N张
            MultiImageSelector selector = MultiImageSelector.create();
            selector.showCamera(false);
            selector.count(MAX_UPLOAD_IMAGE - imageCount);
            selector.multi();
            selector.origin(mSelectPath);
            selector.start(this, CHOOSE_CAMERA_REQUEST_CODE);
        }


    }

    /**
     * One watcher is shared by the four required fields; the company name field is not watched, so
     * it never affects the submit state.
     */
    private void initListener() {
        DeviceTextWatcher deviceTextWatcher = new DeviceTextWatcher(true, false);
        mServiceContentEt.addTextChangedListener(deviceTextWatcher);
        et_fault_address.addTextChangedListener(deviceTextWatcher);
        et_fault_linkname.addTextChangedListener(deviceTextWatcher);
        et_fault_phone.addTextChangedListener(deviceTextWatcher);
    }


    /**
     * 是否显示默认空
     */
    protected boolean isAllFilled() {
        boolean hasContent = !TextUtils.isEmpty(mServiceContentEt.getText().toString());
        boolean hasAddress = !TextUtils.isEmpty(et_fault_address.getText().toString());
        boolean hasLinkname = !TextUtils.isEmpty(et_fault_linkname.getText().toString());
        boolean hasPhone = !TextUtils.isEmpty(et_fault_phone.getText().toString());

        LogUtils.MyAllLogE("//  serviceContent:" + hasContent + "  addressValue:" + hasAddress + "  linknameValue:" +
                hasLinkname + "  phoneValue:" + hasPhone);
        return hasContent && hasAddress && hasLinkname && hasPhone;
    }

    /**
     * Only afterTextChanged acts; the two flags passed in are stored but do not change its
     * behaviour.
     */
    class DeviceTextWatcher implements TextWatcher {
        private boolean isAddress = false;
        private boolean isSubject = false;

        public DeviceTextWatcher(boolean isAddress, boolean isSubject) {
            this.isAddress = isAddress;
            this.isSubject = isSubject;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean allFilled = isAllFilled();
            LogUtils.MyAllLogE("///......afterTextChanged；；；；；；；empty:" + allFilled);
            if (isAllFilled()) {
                mTxtPreview.setEnabled(true);
                submit.setEnabled(true);
                submit.setOnClickListener(FaultActivity.this);
            } else {
                mTxtPreview.setEnabled(false);
                submit.setEnabled(false);
            }
        }
    }


    /**
     * Shows the server message if there is one. On "success" it sets Global.DEMANDCOMPLETE and
     * opens MainActivity with the extra "SEND". This screen is not finished here.
     */
    private class FaultCommitCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object t) {
            String result = t.toString();
            LogUtils.MyAllLogE("//...提交报障" + result);
            ToastUtils.dismissLoadingToast();
            BaseBean baseBean = FastJsonUtils.jsonToClass(result, BaseBean.class);
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showDialogToast(FaultActivity.this, message);
            }
            String resultStr = baseBean.getResult();
            if (!TextUtils.isEmpty(resultStr)) {
                if (resultStr.equals("success")) {
                    Intent intent = new Intent(FaultActivity.this, MainActivity.class);
                    intent.putExtra("com.elrevex.gcs.anancustom.activity.home", "SEND");
                    Global.DEMANDCOMPLETE = true;
                    startActivity(intent);
                }
            }

        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Company and address are overwritten only by non-empty server values, so scanned values
     * survive otherwise. A non-success result or a request failure closes the screen.
     */
    private class NetworkInfoCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object t) {
            String result = t.toString();
            LogUtils.MyAllLogE("//...获取网点信息" + result);
            ToastUtils.dismissLoadingToast();
            NetworkInfoBean networkInfoBean = FastJsonUtils.jsonToClass(result, NetworkInfoBean.class);
            String resultStr = networkInfoBean.getResult();

            String message = networkInfoBean.getMessage();
            if (!TextUtils.isEmpty(resultStr) && resultStr.equals("success")) {
                NetworkInfoBean.BodyBean body = networkInfoBean.getBody();
                if (body != null) {
                    String fdCompanyName = body.getFdCompanyName();
                    if (!TextUtils.isEmpty(fdCompanyName)) {
                        et_fault_company_name.setText(fdCompanyName);
                    }
                    String fdAddress = body.getFdAddress();
                    if (!TextUtils.isEmpty(fdAddress)) {
                        et_fault_address.setText(fdAddress);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(FaultActivity.this, message);
                }
                finish();
            }

        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
            finish();

        }
    }
}
