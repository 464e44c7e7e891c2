/*
 * Renders an invoice's progress timeline in a RecyclerView, choosing one of three row kinds from
 * each InvoiceStatus node type: "0" for a status row, "1" for a logistics entry and "2" for a
 * divider. The constructor scans the list once and records the positions of divider rows, of
 * entries whose status contains "签收" and of entries whose status is "已提交". onBindViewHolder reads
 * those positions to place the view-invoice link and the fold checkbox. Phone numbers in row text
 * become clickable spans that confirm in a dialog and then pass the number to the hosting
 * IOfflineExpress, which also receives the hurry and offline-mailing actions. Fold state lives in
 * the list items themselves: pressing a status row's checkbox rewrites the isItemVisible flag of
 * the logistics rows after it and rebinds the whole list.
 */
package com.elrevex.gcs.anancustom.adapter.minel.fp;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.mine.fp.ExpressActivity;
import com.elrevex.gcs.anancustom.activity.mine.fp.InvoiceInfoActivity;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceBean;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceStatus;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.LineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Context given to the constructor has three roles. It is the host Activity, because the mail
 * button casts it to Activity. It inflates nothing itself but supplies colours. When it implements
 * IOfflineExpress, it also receives the hurry, offline-mailing and call actions.
 */
public class ExpressInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to startActivityForResult when ExpressActivity is opened. The host Activity gets the
     * result back under this code in onActivityResult.
     */
    private static final int EXPRESS_REQUEST_CODE = 0x66;
    private Context mContext;
    /**
     * Holds the caller's list by reference, with no copy made. The fold handler writes
     * isItemVisible and verticalLine into these elements, so the caller's items change too.
     */
    private List<InvoiceStatus> mInvoiceStatusListShow;
    /**
     * Positions whose status equals "已提交" exactly, in ascending order. Binding reads only the
     * first of them, to choose the row that shows the view-invoice link.
     */
    private List<Integer> submitStatusList = new ArrayList<>();
    private List<Integer> mPosNodeType2 = new ArrayList<>();//物流需显示勾选框的位置
    /**
     * Filled once in the constructor. During binding, a status row shows its fold checkbox when
     * the position right after it is in this list.
     */
    private List<Integer> mPosCheckExpress = new ArrayList<>();//物流需显示勾选框的位置(签收后显示)

    /**
     * Keyed by adapter position. Holds the checkbox label chosen by the last press, either "显示物流"
     * or "折叠物流". Binding reads the label back so that a recycled holder shows the right text, and
     * a missing key falls back to "折叠物流".
     */
    private Map<Integer, String> mRecordExpString = new HashMap<>();//记录显示的文字内容

    private InvoiceBean mInvoiceEntry;
    private IOfflineExpress iOfflineExpress;

    /**
     * The three position lists are computed only here. They keep the indices the list had at
     * construction and don't follow later insertions or removals. For example, four items where
     * only index 2 has a status containing "签收" give mPosCheckExpress = [2], so row 1 gets the
     * checkbox.
     */
    public ExpressInfoAdapter(Context context, List<InvoiceStatus> entryList, InvoiceBean invoiceEntry) {
        this.mContext = context;
        mInvoiceStatusListShow = entryList;
        mInvoiceEntry = invoiceEntry;

        for (int i = 0; i < mInvoiceStatusListShow.size(); i++) {
            String invoiceNodeType = mInvoiceStatusListShow.get(i).getNodeType();
            String status = mInvoiceStatusListShow.get(i).getStatus();
            // A null or empty node type is skipped by the isEmpty guard, so only an exact "2" is
            // recorded.
            if (!TextUtils.isEmpty(invoiceNodeType) && invoiceNodeType.equals("2")) {
                mPosNodeType2.add(i);
            }
            //简单判断物流是否签收
            if (!TextUtils.isEmpty(status) && status.contains("签收")) {
                // This is a substring test, so any status text that contains "签收" anywhere counts
                // as signed for.
                mPosCheckExpress.add(i);
            }
            // This is an exact match, unlike the substring test above. A status such as "已提交重开发票"
            // is not recorded here.
            if (!TextUtils.isEmpty(status) && status.equals("已提交")) {
                submitStatusList.add(i);
            }
        }

        // The cast happens only when the Context implements the interface; otherwise
        // iOfflineExpress stays null.
        if (mContext instanceof IOfflineExpress) {
            iOfflineExpress = (IOfflineExpress) mContext;
        }
    }

    /**
     * 设置默认布局.如果不设置,默认只能显示一个布局
     */
    @Override
    public int getItemViewType(int position) {
        // Node types "0", "1" and "2" map to view types 0, 1 and 2. Anything else falls through to
        // the base method, which returns 0, so an unknown node type is drawn as a status row.
        if (null != mInvoiceStatusListShow) {
            String nodeType = mInvoiceStatusListShow.get(position).getNodeType();
            if (!TextUtils.isEmpty(nodeType) && nodeType.equals("0")) {//游标类型
                return 0;
            } else if (!TextUtils.isEmpty(nodeType) && nodeType.equals("1")) {
                return 1;
            } else if (!TextUtils.isEmpty(nodeType) && nodeType.equals("2")) {//分割线类型
                return 2;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        // View types 0 and 1 get their own layouts. Every other value, including 2, gets the
        // divider layout, whose holder holds no views.
        if (viewType == 0) {
            mView = InflateUtils.inflate(R.layout.item_invoice_detail, parent, false);
            return new ViewHolderMain(mView);
        } else if (viewType == 1) {
            mView = InflateUtils.inflate(R.layout.item_express_detail, parent, false);
            return new ViewHolderExp(mView);
        } else {
            mView = InflateUtils.inflate(R.layout.divide_10, parent, false);
            return new ViewHolderLine(mView);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The item is read once and captured as final so the listeners below can update it later.
        // Rows bound to ViewHolderLine match neither branch and are left as inflated.
        final InvoiceStatus entry = mInvoiceStatusListShow.get(position);

        if (holder instanceof ViewHolderMain) {
            if (null != entry) {
                {//给item赋值
                    //时间
                    if (!TextUtils.isEmpty(entry.getOperationDate())) {
                        // The operation date is split on spaces. The day text drops the first five
                        // characters of the date part, so a date part shaped "yyyy-MM-dd" shows as
                        // "MM-dd".
                        String[] time = entry.getOperationDate().split(" ");
                        if (time.length > 0) {
                            ((ViewHolderMain) holder).txtDay.setText(time[0].substring(5, time[0].length()));
                        } else {
                            ((ViewHolderMain) holder).txtDay.setText("");
                        }
                        // The time is cut to the date part's length minus five characters. For a
                        // 10-character date that keeps 5 characters, so "HH:mm:ss" becomes
                        // "HH:mm".
                        if (time.length > 1) {
                            ((ViewHolderMain) holder).txtHour.setText(time[1].substring(0, time[0].length() - 5));
                        } else {
                            ((ViewHolderMain) holder).txtHour.setText("");
                        }
                    } else {
                        ((ViewHolderMain) holder).txtDay.setText("");
                        ((ViewHolderMain) holder).txtHour.setText("");
                    }
                    //状态
                    String statusCurrent = entry.getStatus();
                    ((ViewHolderMain) holder).txtStatus.setText(entry.getStatus());
                    //在物流分割线之前有竖线
                    String nodeTypeNext = null;
                    // The next row's node type is read only when at least two rows follow, so it
                    // stays null for the last two positions. The line test below draws the 74dp
                    // connector in both branches. The first branch is taken when startStopType is
                    // "0" or the next row is a logistics row, as long as verticalLine is not set.
                    // The second branch also resets llMain to a 74dp height.
                    if (position < mInvoiceStatusListShow.size() - 2) {
                        nodeTypeNext = mInvoiceStatusListShow.get(position + 1).getNodeType();
                    }
                    //竖线的设置
                    if (((!TextUtils.isEmpty(entry.getStartStopType()) && entry.getStartStopType().equals("0"))
                            || (!TextUtils.isEmpty(nodeTypeNext) && nodeTypeNext.equals("1")))
                            && !entry.isVerticalLine()) {
                        ((ViewHolderMain) holder).lineViewBot.setStartx(DensityUtil.dip2px(mContext, 15));
                        ((ViewHolderMain) holder).lineViewBot.setStarty(0f);
                        ((ViewHolderMain) holder).lineViewBot.setEndx(DensityUtil.dip2px(mContext, 15));
                        ((ViewHolderMain) holder).lineViewBot.setEndy(DensityUtil.dip2px(mContext, 74));
                        ((ViewHolderMain) holder).lineViewBot.invalidate();
                    } else {
                        ((ViewHolderMain) holder).llMain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 74)));
                        ((ViewHolderMain) holder).lineViewBot.setStartx(DensityUtil.dip2px(mContext, 15));
                        ((ViewHolderMain) holder).lineViewBot.setStarty(0f);
                        ((ViewHolderMain) holder).lineViewBot.setEndx(DensityUtil.dip2px(mContext, 15));
                        ((ViewHolderMain) holder).lineViewBot.setEndy(DensityUtil.dip2px(mContext, 74));
                        ((ViewHolderMain) holder).lineViewBot.invalidate();
                    }
                    //查看发票信息显示
                    ((ViewHolderMain) holder).txtLookFp.setVisibility(View.GONE);
                    //物流信息是否显示
                    ((ViewHolderMain) holder).cbIsVisibelExpress.setVisibility(View.GONE);
                    // The mail and offline-mail buttons appear only on row 0, and only when its
                    // status is exactly "请寄送发票". On every other bind they are hidden, so a
                    // recycled holder never keeps them.
                    if (entry.getStatus().equals("请寄送发票") && position == 0) {
                        ((ViewHolderMain) holder).txtExp.setVisibility(View.VISIBLE);
                        ((ViewHolderMain) holder).txtExpOffline.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolderMain) holder).txtExp.setVisibility(View.GONE);
                        ((ViewHolderMain) holder).txtExpOffline.setVisibility(View.GONE);
                    }
                    //第一个
                    if (position == 0) {
                        ((ViewHolderMain) holder).lineViewBot.setVisibility(View.VISIBLE);
                        //当前最新状态
                        InvoiceStatus status0 = mInvoiceStatusListShow.get(0);
                        ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_h);
                        //文字颜色设置
                        setTextColorFont9(((ViewHolderMain) holder).txtDay);
                        // Row 0 starts with the highlighted icon, orange status text and grey day,
                        // hour and description. The branches below override these defaults
                        // according to the current status.
                        setTextColorFont9(((ViewHolderMain) holder).txtHour);
                        setTextColorFontOrange(((ViewHolderMain) holder).txtStatus);
                        setTextColorFont9(((ViewHolderMain) holder).txtDescript);
                        // Here status0 is the same item as entry, because position is 0. The chain
                        // compares statusCurrent as follows. The four in-progress statuses show
                        // the hurry button. "已完结" turns the texts green and shows the finish icon.
                        // The two withdrawn statuses turn grey with the plain icon. The two
                        // refusal statuses turn red with the error icon. Any other status just
                        // hides the hurry button.
                        if (!TextUtils.isEmpty(status0.getStatus())) {
                            if (statusCurrent.equals("开票中") || statusCurrent.equals("对方确认中") || statusCurrent.equals("云兽确认中") || statusCurrent.equals("神行确认中")) {
                                ((ViewHolderMain) holder).txtHurry.setVisibility(View.VISIBLE);
                                // The confirming statuses set the same highlighted icon that row 0
                                // already has, so for them only the hurry button's visibility
                                // differs from "开票中".
                                if (statusCurrent.equals("对方确认中") || statusCurrent.equals("云兽确认中") || statusCurrent.equals("神行确认中")) {
                                    ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_h);
                                }
                            } else if (statusCurrent.equals("已完结")) {
                                ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.iv_course_finish);
                                ((ViewHolderMain) holder).txtHurry.setVisibility(View.GONE);
                                //文字颜色设置
                                setTextColorFontGreen(((ViewHolderMain) holder).txtDay);
                                setTextColorFontGreen(((ViewHolderMain) holder).txtHour);
                                setTextColorFontGreen(((ViewHolderMain) holder).txtStatus);
                                setTextColorFontGreen(((ViewHolderMain) holder).txtDescript);
                            } else if (statusCurrent.equals("已撤销") || statusCurrent.equals("已撤回申请")) {
                                ((ViewHolderMain) holder).txtHurry.setVisibility(View.GONE);
                                ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_n);
                                //文字颜色设置
                                setTextColorFont9(((ViewHolderMain) holder).txtDay);
                                setTextColorFont9(((ViewHolderMain) holder).txtHour);
                                setTextColorFont9(((ViewHolderMain) holder).txtStatus);
                                setTextColorFont9(((ViewHolderMain) holder).txtDescript);
                            } else if (statusCurrent.contains("已拒绝重开申请") || statusCurrent.contains("已拒绝验收")) {
                                ((ViewHolderMain) holder).txtHurry.setVisibility(View.GONE);
                                ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_error);
                                // Day, hour and status turn red for both refusal texts. The
                                // description turns red only for "已拒绝验收"; for "已拒绝重开申请" it keeps
                                // the grey set earlier.
                                setTextColorFontMainRed(((ViewHolderMain) holder).txtDay);
                                setTextColorFontMainRed(((ViewHolderMain) holder).txtHour);
                                setTextColorFontMainRed(((ViewHolderMain) holder).txtStatus);
                                if(statusCurrent.contains("已拒绝验收")){
                                    setTextColorFontMainRed(((ViewHolderMain) holder).txtDescript);
                                }
                            } else {
                                ((ViewHolderMain) holder).txtHurry.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        // The last row hides its connector line, since nothing follows it. Every
                        // other row after the first keeps the line. All rows after the first get
                        // the plain icon, grey text and no hurry button.
                        if (position == mInvoiceStatusListShow.size() - 1) {
                            ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_n);
                            ((ViewHolderMain) holder).lineViewBot.setVisibility(View.GONE);
                            //文字颜色设置
                            setTextColorFont9(((ViewHolderMain) holder).txtDay);
                            setTextColorFont9(((ViewHolderMain) holder).txtHour);
                            setTextColorFont9(((ViewHolderMain) holder).txtStatus);
                            setTextColorFont9(((ViewHolderMain) holder).txtDescript);
                            //隐藏加急按钮
                            ((ViewHolderMain) holder).txtHurry.setVisibility(View.GONE);
                        } else {
                            ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_n);
                            ((ViewHolderMain) holder).lineViewBot.setVisibility(View.VISIBLE);
                            //文字颜色设置
                            setTextColorFont9(((ViewHolderMain) holder).txtDay);
                            setTextColorFont9(((ViewHolderMain) holder).txtHour);
                            setTextColorFont9(((ViewHolderMain) holder).txtStatus);
                            setTextColorFont9(((ViewHolderMain) holder).txtDescript);
                            //隐藏加急按钮
                            ((ViewHolderMain) holder).txtHurry.setVisibility(View.GONE);
                        }
                    }
                    //描述
                    if (!TextUtils.isEmpty(entry.getStatusDesc())) {
                        // The surrounding isEmpty check already ensures the description is
                        // present. The raw text keeps the "#*#" markers, which the copy span below
                        // uses to find the tracking number.
                        final String statusDes = entry.getStatusDesc();
                        if (TextUtils.isEmpty(statusDes))
                            return;
                        /**
                         多个数字间用“#*#”代替空格,用来区分电话号码并显示
                         */
                        //固定电话及手机号码
                        Pattern p = Pattern.compile("((0\\d{2,3}-\\d{7,8})|(1[3584]\\d{9}))");
                        // Each 3-character "#*#" marker becomes one space, so the shown text is 2
                        // characters shorter per marker. Phone offsets are measured in this shown
                        // text, which is also the span's text.
                        final String shownDes = statusDes.replace("#*#", " ");
                        Matcher m = p.matcher(shownDes);
                        SpannableString span = new SpannableString(shownDes);

                        // LinkedHashMap keeps the spans in match order. Keys are offsets into
                        // shownDes, so each key is unique.
                        final Map<Integer, String> indexmap = new LinkedHashMap<>();
                        int index = 0;
                        while (m.find()) {
                            String phone = m.group(0);
                            // The search starts at the end of the previous hit. That way, a number
                            // that appears twice maps to its next occurrence instead of to the
                            // first one again.
                            int phoneStart = shownDes.indexOf(phone, index);
                            indexmap.put(phoneStart, phone);
                            index = phoneStart + phone.length();
                        }
                        //循环map
                        for (Map.Entry<Integer, String> entrys : indexmap.entrySet()) {
                            final int key = entrys.getKey();
                            final String value = entrys.getValue();
                            // Offsets in indexmap are measured in the replaced text that the span
                            // holds. setSpan throws when the range runs past the text end, so
                            // spans that would not fit are skipped.
                            if (statusDes.replace("#*#", " ").length() >= key + value.length()) {
                                // Each phone span is drawn in R.color.l without an underline. A
                                // click opens a dialog showing the number with "取消" and "呼叫". Only
                                // the "呼叫" button dismisses the dialog and hands the number to
                                // callExpPhone. The key is captured as final, so each span looks
                                // up its own number.
                                span.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ContextCompat.getColor(mContext, R.color.l));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        DialogUtils.showDialog(mContext, indexmap.get(key), "取消", "呼叫", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                iOfflineExpress.callExpPhone(indexmap.get(key));
                                            }
                                        });

                                    }
                                }, key, key + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        //快递单号点击复制
                        if (entry.getStatusDesc().contains("#*#")) {
                            // The tracking number is the text between the first and the last "#*#"
                            // in the raw description. The end > first test below needs at least
                            // two markers; with one marker, first equals end and no copy span is
                            // added.
                            final int first = entry.getStatusDesc().indexOf("#*#");
                            final int end = entry.getStatusDesc().lastIndexOf("#*#");
                            // The span's end shifts the raw end offset by the length lost to
                            // replacements, then adds 2. For "A#*#123#*#B": first = 1, end = 7,
                            // raw length 11, shown text "A 123 B" with length 7, difference 4. The
                            // end is 7 − 4 + 2 = 5, so the span covers " 123" in the shown text.
                            if (end > first)
                                span.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ContextCompat.getColor(mContext, R.color.l));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        //获取剪贴板管理器：
                                        ClipboardManager cm = (ClipboardManager) mContext.
                                                getSystemService(Context.CLIPBOARD_SERVICE);
                                        // The copy uses the raw description, with the first
                                        // marker's 3 characters skipped. In the example above,
                                        // substring(4, 7) copies "123".
                                        cm.setText(statusDes.substring(first + 3, end));
                                        ToastUtils.showDialogToast(mContext, "快递单号复制成功");
                                    }
                                }, first, end - (statusDes.length() - shownDes.length()) + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        ((ViewHolderMain) holder).txtDescript.setMovementMethod(LinkMovementMethod.getInstance());
                        ((ViewHolderMain) holder).txtDescript.setText(span);

                    } else {
                        ((ViewHolderMain) holder).txtDescript.setText("");
                    }

                    // The view-invoice link goes on the first "已提交" row when there is one;
                    // otherwise it goes on the last row. For example, submitStatusList [3] shows
                    // it only on row 3. Row 0 hid the link earlier in this bind, and these
                    // branches set it again for every row.
                    if (submitStatusList.size() > 0) {
                        int pos = submitStatusList.get(0);
                        if (position == pos) {
                            ((ViewHolderMain) holder).txtLookFp.setVisibility(View.VISIBLE);
                        } else {
                            ((ViewHolderMain) holder).txtLookFp.setVisibility(View.GONE);
                        }
                    } else {
                        if (position == mInvoiceStatusListShow.size() - 1) {
                            ((ViewHolderMain) holder).txtLookFp.setVisibility(View.VISIBLE);
                        } else {
                            ((ViewHolderMain) holder).txtLookFp.setVisibility(View.GONE);
                        }
                    }

                    // A one-item list shows the highlighted icon and no connector line. This runs
                    // after the branches above, so it overrides whatever they set for that single
                    // row.
                    if (mInvoiceStatusListShow.size() == 1) {
                        ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_h);
                        ((ViewHolderMain) holder).lineViewBot.setVisibility(View.GONE);
                    }

                    // The checkbox was hidden earlier in this bind. It is shown again only when
                    // the following position is a signed-for entry.
                    if (mPosCheckExpress.size() > 0) {
                        if (mPosCheckExpress.contains(position + 1)) {
                            ((ViewHolderMain) holder).cbIsVisibelExpress.setVisibility(View.VISIBLE);
                        }
                    }

                    // Submitted and resubmitted rows never show a connector line, whatever the
                    // checks above decided.
                    if (!TextUtils.isEmpty(entry.getStatus())) {
                        if (entry.getStatus().equals("已提交") || entry.getStatus().equals("已提交重开发票")) {
                            ((ViewHolderMain) holder).lineViewBot.setVisibility(View.GONE);
                        }
                    }


                }
            }
            {//加急按钮
                ((ViewHolderMain) holder).txtHurry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The hurry click goes straight to the host through iOfflineExpress. The
                        // listener is attached again on every bind, replacing the one left from
                        // the holder's earlier bind.
                        iOfflineExpress.hurryInvoice();
                    }
                });
            }
            {//折叠物流事件
                if (!TextUtils.isEmpty(mInvoiceStatusListShow.get(position).getIsItemVisible())
                        && mInvoiceStatusListShow.get(position).getIsItemVisible().equals("1")) {
                    ((ViewHolderMain) holder).llMain.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolderMain) holder).llMain.setVisibility(View.VISIBLE);
                }
                ((ViewHolderMain) holder).cbIsVisibelExpress.setTag(position);
                // The tag stores this bind's position for the listener. The label comes back from
                // mRecordExpString, with "折叠物流" as the default.
                if (!TextUtils.isEmpty(mRecordExpString.get(position))) {
                    ((ViewHolderMain) holder).cbIsVisibelExpress.setText(mRecordExpString.get(position));
                } else {
                    ((ViewHolderMain) holder).cbIsVisibelExpress.setText("折叠物流");
                }
                //通过显示文字判断是否选中，true选中false非选中
                String cbString = ((ViewHolderMain) holder).cbIsVisibelExpress.getText().toString().trim();
                // The checked state follows the label: "折叠物流" means unchecked, and any other label
                // means checked. On a recycled holder, setChecked runs while the listener from the
                // earlier bind is still attached. That listener returns early because the button
                // isn't pressed, so only real taps change state.
                if (!TextUtils.isEmpty(cbString) && cbString.equals("折叠物流")) {
                    ((ViewHolderMain) holder).cbIsVisibelExpress.setChecked(false);
                } else {
                    ((ViewHolderMain) holder).cbIsVisibelExpress.setChecked(true);
                }
                ((ViewHolderMain) holder).cbIsVisibelExpress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //消除循环
                        if (!buttonView.isPressed())
                            return;
                        // The label read before the change sets the direction. "折叠物流" folds: it
                        // stores "显示物流" and flags the rows that follow. Any other label reverses
                        // that.
                        int tag = (int) ((ViewHolderMain) holder).cbIsVisibelExpress.getTag();
                        String cbString = ((ViewHolderMain) holder).cbIsVisibelExpress.getText().toString().trim();
                        if (!TextUtils.isEmpty(cbString) && cbString.equals("折叠物流")) {
                            mRecordExpString.put(tag, "显示物流");
                            // The walk starts at the next row and flags every logistics row with
                            // isItemVisible "1", which hides it when bound. Divider rows are
                            // passed over. The walk stops at the next status row. Example: node
                            // types [0,1,1,2,0], pressing row 0 flags rows 1 and 2, passes row 3
                            // and stops at row 4.
                            for (int i = position + 1; i < mInvoiceStatusListShow.size(); i++) {
                                if (mInvoiceStatusListShow.get(i).getNodeType().equals("1")) {
                                    mInvoiceStatusListShow.get(i).setIsItemVisible("1");
                                }
                                if (mInvoiceStatusListShow.get(i).getNodeType().equals("0")) {
                                    break;
                                }
                            }
                            // Setting verticalLine makes this row's next bind take the second
                            // connector branch, which also sets llMain to 74dp.
                            entry.setVerticalLine(true);
                        } else {
                            // Unfolding stores the default label, clears verticalLine and resets
                            // the same span of logistics rows to "0", so they show again.
                            mRecordExpString.put(tag, "折叠物流");
                            entry.setVerticalLine(false);

                            for (int i = position + 1; i < mInvoiceStatusListShow.size(); i++) {
                                if (mInvoiceStatusListShow.get(i).getNodeType().equals("1")) {
                                    mInvoiceStatusListShow.get(i).setIsItemVisible("0");
                                }
                                if (mInvoiceStatusListShow.get(i).getNodeType().equals("0")) {
                                    break;
                                }
                            }
                        }
                        // The whole list is rebound, so both the affected logistics rows and this
                        // row's new label show the change.
                        ExpressInfoAdapter.this.notifyDataSetChanged();

                    }
                });
            }
            {//查看发票点击事件
                ((ViewHolderMain) holder).txtLookFp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // InvoiceInfoActivity receives the whole InvoiceBean as a Serializable
                        // extra under the key "invoice".
                        Intent it = new Intent(mContext, InvoiceInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("invoice", mInvoiceEntry);
                        it.putExtras(bundle);
                        mContext.startActivity(it);
                    }
                });
            }
            {//寄送发票点击事件
                ((ViewHolderMain) holder).txtExp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ExpressActivity receives the invoice id under "invoiceNo" and the apply
                        // type under "applyType". It is started for a result, which casts mContext
                        // to Activity.
                        Intent it = new Intent(mContext, ExpressActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("invoiceNo", mInvoiceEntry.getInvoiceId());
                        bundle.putString("applyType", mInvoiceEntry.getApplyType());
                        it.putExtras(bundle);
                        ((Activity) mContext).startActivityForResult(it, EXPRESS_REQUEST_CODE);
                    }
                });
            }
            {//线下寄送按钮事件
                ((ViewHolderMain) holder).txtExpOffline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The offline mailing goes ahead only when the user confirms. "取消" just
                        // dismisses the dialog, while "确认" dismisses it and calls expOffline.
                        DialogUtils.showDialog(mContext, R.string.sure_offline_req, R.string.sure_offline_req_tips, "取消", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                expOffline();
                            }
                        });
                    }
                });
            }
        } else if (holder instanceof ViewHolderExp) {
            if (null != entry) {
                //时间
                if (!TextUtils.isEmpty(entry.getOperationDate())) {
                    // Same date split as the status rows: "MM-dd" for the day, and the time cut to
                    // the date part's length minus five.
                    String[] time = entry.getOperationDate().split(" ");
                    if (time.length > 0) {
                        ((ViewHolderExp) holder).txtDay.setText(time[0].substring(5, time[0].length()));
                    } else {
                        ((ViewHolderExp) holder).txtDay.setText("");
                    }
                    if (time.length > 1) {
                        ((ViewHolderExp) holder).txtHour.setText(time[1].substring(0, time[0].length() - 5));
                    } else {
                        ((ViewHolderExp) holder).txtHour.setText("");
                    }
                } else {
                    ((ViewHolderExp) holder).txtDay.setText("");
                    ((ViewHolderExp) holder).txtHour.setText("");
                }
                //状态
                String statusDes = entry.getStatus();
                if (!TextUtils.isEmpty(statusDes)) {
                    //手机号码可点击呼叫
                    Pattern p = Pattern.compile("((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}");
                    Matcher m = p.matcher(statusDes);
                    SpannableString span = new SpannableString(statusDes);

                    final Map<Integer, String> indexmap = new LinkedHashMap<>();
                    int index = 0;
                    while (m.find()) {
                        String phone = m.group(0);
                        // This reuses index as both the search start and the found offset, then
                        // moves it past the hit. The offsets are in statusDes, which is the span's
                        // own text.
                        index = statusDes.indexOf(phone, index);
                        indexmap.put(index, phone);
                        index += phone.length();
                    }
                    //循环map
                    for (Map.Entry<Integer, String> entrys : indexmap.entrySet()) {
                        final int key = entrys.getKey();
                        // The span ends at key + 11, which equals the match length, since every
                        // match of the pattern above has 11 digits.
                        span.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(mContext, R.color.l));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                DialogUtils.showDialog(mContext, indexmap.get(key), "取消", "呼叫", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        iOfflineExpress.callExpPhone(indexmap.get(key));
                                    }
                                });

                            }
                        }, key, key + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    ((ViewHolderExp) holder).txtStatus.setMovementMethod(LinkMovementMethod.getInstance());
                    ((ViewHolderExp) holder).txtStatus.setText(span);
                } else {
                    ((ViewHolderExp) holder).txtStatus.setText("");
                }
                //竖线的设置
                if (entry.getStartStopType() != null && entry.getStartStopType().equals("1")) {
                    ((ViewHolderExp) holder).lineViewBot.setStartx(DensityUtil.dip2px(mContext, 15));
                    ((ViewHolderExp) holder).lineViewBot.setStarty(0f);
                    ((ViewHolderExp) holder).lineViewBot.setEndx(DensityUtil.dip2px(mContext, 15));
                    ((ViewHolderExp) holder).lineViewBot.setEndy(DensityUtil.dip2px(mContext, 70));
                    ((ViewHolderExp) holder).lineViewBot.invalidate();
                } else {
                    ((ViewHolderExp) holder).llMain.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 54)));
                    ((ViewHolderExp) holder).lineViewBot.setStartx(DensityUtil.dip2px(mContext, 15));
                    ((ViewHolderExp) holder).lineViewBot.setStarty(0f);
                    ((ViewHolderExp) holder).lineViewBot.setEndx(DensityUtil.dip2px(mContext, 15));
                    ((ViewHolderExp) holder).lineViewBot.setEndy(DensityUtil.dip2px(mContext, 54));
                    ((ViewHolderExp) holder).lineViewBot.invalidate();
                }
                // A flag of "1", set by a folding status row, hides this logistics row's content.
                // Any other value, including null, shows it.
                if (!TextUtils.isEmpty(mInvoiceStatusListShow.get(position).getIsItemVisible())
                        && mInvoiceStatusListShow.get(position).getIsItemVisible().equals("1")) {
                    ((ViewHolderExp) holder).llMain.setVisibility(View.GONE);
                } else {
                    ((ViewHolderExp) holder).llMain.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 线下寄送
     */
    private void expOffline() {
        // Offline mailing is left entirely to the host, through iOfflineExpress.
        iOfflineExpress.offlineExpress();
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows.
        return null == mInvoiceStatusListShow ? 0 : mInvoiceStatusListShow.size();
    }


    /**
     * 一般状态颜色设置
     */
    private void setTextColorFont9(TextView txt) {
        // The colour helpers do nothing when given a null view. This one sets R.color.c for
        // ordinary rows.
        if (null != txt) {
            txt.setTextColor(ContextCompat.getColor(mContext, R.color.c));
        }
    }

    /**
     * 待办状态颜色设置
     */
    private void setTextColorFontOrange(TextView txt) {
        // R.color.orange is used only for row 0's status text.
        if (null != txt) {
            txt.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
        }
    }

    /**
     * 完成态颜色设置
     */
    private void setTextColorFontGreen(TextView txt) {
        // R.color.m marks the finished status.
        if (null != txt) {
            txt.setTextColor(ContextCompat.getColor(mContext, R.color.m));
        }
    }

    /**
     * 拒绝状态颜色设置
     */
    private void setTextColorFontMainRed(TextView txt) {
        // R.color.h_main_color marks the refusal statuses.
        if (null != txt) {
            txt.setTextColor(ContextCompat.getColor(mContext, R.color.h_main_color));
        }
    }

    /**
     * The divider row holds no views and is never bound, so it shows the divide_10 layout as
     * inflated.
     */
    class ViewHolderLine extends RecyclerView.ViewHolder {

        public ViewHolderLine(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up its views from item_express_detail. Binding uses day, hour, status, node, llMain
     * and the connector line.
     */
    class ViewHolderExp extends RecyclerView.ViewHolder {
        private LineView lineViewTop;
        private LineView lineViewBot;
        private ImageView ivNode;
        private TextView txtDay, txtHour, txtStatus;
        private TextView txtDescript;

        private RelativeLayout llMain;
        private LinearLayout lineContainer;

        public ViewHolderExp(View itemView) {
            super(itemView);
            txtDay = (TextView) itemView.findViewById(R.id.item_express_detail_tv_day);
            txtHour = (TextView) itemView.findViewById(R.id.item_express_detail_tv_hour);
            txtStatus = (TextView) itemView.findViewById(R.id.item_express_detail_tv_status);
            ivNode = (ImageView) itemView.findViewById(R.id.item_express_detail_iv_node);
            llMain = (RelativeLayout) itemView.findViewById(R.id.item_express_detail_rl_main);
            lineViewBot = (LineView) itemView.findViewById(R.id.item_express_detail_line);
            lineContainer = (LinearLayout) itemView.findViewById(R.id.item_express_detail_rl_line);
        }
    }

    /**
     * Looks up every control of item_invoice_detail once. onBindViewHolder then sets the text,
     * visibility and listeners of each control on every bind.
     */
    class ViewHolderMain extends RecyclerView.ViewHolder {
        private TextView txtHurry;
        private LineView lineViewBot;
        private ImageView ivNode;
        private TextView txtDay, txtHour, txtStatus;
        private TextView txtDescript;
        private RelativeLayout llMain;
        private TextView txtLookFp;
        private TextView txtExpOffline;
        private TextView txtExp;
        private CheckBox cbIsVisibelExpress;

        public ViewHolderMain(View itemView) {
            super(itemView);
            txtHurry = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_hurry);
            txtDay = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_day);
            txtHour = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_hour);
            txtStatus = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_status);
            txtDescript = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_des);
            ivNode = (ImageView) itemView.findViewById(R.id.item_invoice_detail_iv_node);
            llMain = (RelativeLayout) itemView.findViewById(R.id.item_invoice_detail_rl_main);
            lineViewBot = (LineView) itemView.findViewById(R.id.item_invoice_detail_line);
            txtLookFp = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_look_fp);
            txtExpOffline = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_exp_offline);
            txtExp = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_exp);
            cbIsVisibelExpress = (CheckBox) itemView.findViewById(R.id.item_invoice_detail_cb_express);
        }
    }

    /**
     * Implemented by the hosting Context. hurryInvoice comes from the hurry button, offlineExpress
     * comes after the offline confirmation, and callExpPhone receives the matched number text once
     * "呼叫" is pressed.
     */
    public interface IOfflineExpress {
        void hurryInvoice();

        void offlineExpress();

        void callExpPhone(String number);

    }
}
