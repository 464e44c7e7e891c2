/*
 * Base fragment that drives subclass setup through the lifecycle and offers shared popup,
 * navigation, keyboard and list helpers. onAttach keeps the Context, onCreateView inflates the
 * subclass layout, onViewCreated runs initView, and onActivityCreated runs initData, so views
 * exist before data is loaded. The popup helpers dim the host window to half alpha when they open
 * and restore full alpha on dismiss. setPopWindow and setCenterPopWin store their window in the
 * shared needPhotopop and popview fields, while setHomeClickShow keeps its own window and tracks
 * visibility in Global.popWinShow; links in HTML tips open HelpActivity.
 */
package com.elrevex.gcs.anancustom.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.home.BreakdownActivity;
import com.elrevex.gcs.anancustom.activity.home.EquipmentActivity;
import com.elrevex.gcs.anancustom.activity.home.InstallAcitivity;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.CustomTagHandler;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.PromptUtils;

import java.util.List;

public abstract class AbsBaseFragment extends Fragment {

    /**
     * Set in onAttach; goTo and the popup helpers rely on it, so they work only once the fragment
     * is attached, and the popup helpers also cast it to Activity.
     */
    protected Context context;
    /**
     * Popup from the most recent setPopWindow or setCenterPopWin call; each call replaces it,
     * dispopwindow dismisses it, and a tapped HTML link dismisses it too. Null until one of those
     * builders runs.
     */
    public PopupWindow needPhotopop;
    public enum Location{
        BOTTOM
    }
    /**
     * Layout resource id that onCreateView inflates.
     */
    protected abstract int setLayout();
    /**
     * Called from onActivityCreated and again by reload, after initView has already run.
     */
    protected abstract void initData();
    /**
     * Called from onViewCreated, so byView can already find children of the inflated layout here.
     */
    protected abstract void  initView();
    /**
     * Content view inflated by the last setPopWindow or setCenterPopWin call.
     */
    public View popview;
    /**
     * 页面数据是否加载的标识
     */
    private boolean loaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.MyAllLogE("// AbsBaseFragment ......onCreateView 方法执行了");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.MyAllLogE("// AbsBaseFragment ......onViewCreated 方法执行了");
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.MyAllLogE("// AbsBaseFragment ......onActivityCreated 方法执行了");
        initData();
    }

    /**
     * 重新加载数据
     */
    public void reload() {
        // Reruns only initData; the views set up by initView are reused.
        initData();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T byView(int id) {
        // Unchecked cast to whatever type the caller assigns, so a wrong type fails with
        // ClassCastException at the call site; getView() is null before onCreateView returns or
        // after the view is destroyed.
        return (T) getView().findViewById(id);
    }
    protected void goTo(Class<? extends Activity> to) {
        context.startActivity(new Intent(context, to));
    }

    protected void goTo(Class<? extends Activity> to, Bundle extras) {
        Intent intent = new Intent(context, to);
        intent.putExtras(extras);
        context.startActivity(intent);
    }



    /**
     * setPopWindow sets this to the ordinal of AbsBaseActivity.Location.BOTTOM at the start of
     * each call and branches on it.
     */
    private int from = 0;

    /**
     * Inflates the layout into a focusable popup as wide as the screen and as tall as its content,
     * shown at bottom center with a bottom fade animation and an opaque white background. Because
     * from holds BOTTOM, the bottom branches are the ones taken. The window stays dimmed until
     * popupDismissListener runs.
     */
    public  void setPopWindow( int layout){

        from =AbsBaseActivity.Location.BOTTOM.ordinal();
        popview = LayoutInflater.from(context).inflate(layout, null);
        if (AbsBaseActivity.Location.BOTTOM.ordinal() ==from) {
            needPhotopop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            needPhotopop = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        if(AbsBaseActivity.Location.BOTTOM.ordinal()  == from ){
            needPhotopop.setAnimationStyle(R.style.AnimationBottomFade);
        }

        needPhotopop.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

        if (AbsBaseActivity.Location.BOTTOM.ordinal()  ==from) {
            needPhotopop.showAtLocation(LayoutInflater.from(context)
                            .inflate(R.layout._activity_main,null),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        backgroundAlpha(0.5f);

        needPhotopop.setOnDismissListener(new popupDismissListener());

        // The listener returns false, so touches continue to the popup content's normal handling.
        popview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Shared by setPopWindow and setCenterPopWin to undo their 0.5 dimming when the popup closes.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Shows the layout in a popup of exactly popWidth by popHeight pixels, centered and shifted by
     * x and y. The transparent background draws only the layout, and with outside touch enabled
     * and a background set, a touch outside dismisses it. The window is dimmed to half alpha while
     * open.
     */
    public void setCenterPopWin( int layout, final int popWidth, final int popHeight, final int x, final int y){
        popview = LayoutInflater.from(context).inflate(layout, null);

        needPhotopop = new PopupWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        needPhotopop.setHeight(popHeight);
        needPhotopop.setWidth(popWidth );
        needPhotopop.setContentView(popview);
        needPhotopop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        needPhotopop.setOutsideTouchable(true);
        needPhotopop.setTouchable(true);

        backgroundAlpha(0.5f);
        needPhotopop.showAtLocation(popview, Gravity.CENTER, x, y);

        needPhotopop.setOnDismissListener(new popupDismissListener());
    }

    /**
     * 弹出首页弹窗
     */
    public void setHomeClickShow(int layout,final int goFlag,final boolean memberFlag,String tips) {
        // Builds the prompt shown before leaving the home screen: memberFlag picks member text
        // with only a confirm button, a non-empty tips replaces the first paragraph with clickable
        // HTML, and goFlag is the tapped home item id that picks the destination on confirm. The
        // window is a local final so the click listeners can dismiss it.
        View contentView = LayoutInflater.from(context).inflate(layout, null);
        final PopupWindow popWin = new PopupWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is three quarters of the screen, for example 1080 px wide gives 810 px; height
        // wraps the content.
        int winWidth = (int) (dm.widthPixels * 0.75);
        int winHeight = (int) (dm.heightPixels * 0.65);
        popWin.setWidth(winWidth);
        popWin.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popWin.setContentView(contentView);
        popWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWin.setOutsideTouchable(true);
        popWin.setTouchable(true);
        // Focusable so a back press or an outside touch dismisses it instead of reaching the
        // screen behind.
        popWin.setFocusable(true);

        backgroundAlpha(0.5f);
        popWin.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // Marks the prompt as open; every dismissal path below sets it back to false.
        Global.popWinShow = true;

        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window alpha directly instead of using popupDismissListener, and
                // clears Global.popWinShow.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
                Global.popWinShow = false;
            }
        });

        TextView tv_prompt_cancel = (TextView) contentView.findViewById(R.id.tv_prompt_cancel);
        TextView tv_prompt_sure = (TextView) contentView.findViewById(R.id.tv_prompt_sure);
        TextView tv_promot_one = (TextView) contentView.findViewById(R.id.tv_promot_one);
        TextView tv_promot_two = (TextView) contentView.findViewById(R.id.tv_promot_two);
        TextView tv_promot_title = (TextView) contentView.findViewById(R.id.tv_promot_title);

        final View view_vertial_line = contentView.findViewById(R.id.view_vertial_line);
        final CheckBox  check_no_promot = (CheckBox) contentView.findViewById(R.id.check_no_promot);

        // Members see only the confirm button, so the cancel button and its divider are hidden.
        if(memberFlag){
            view_vertial_line.setVisibility(View.GONE);
            tv_prompt_cancel.setVisibility(View.GONE);
            tv_promot_title.setText(getString(R.string.gold_card_members));
            String getOneTv = "神行自选服务的每个服务项目，平台只会按照工程师报酬额外收取6%作为平台管理费（非会员收取19%）。";
            // Span bounds come from indexOf, so they cover the first occurrence: the percentage is
            // colored and the parenthetical non-member rate is bolded.
            int one_start = getOneTv.indexOf("6%");
            int ont_bend = ("6%").length()+one_start;
            SpannableStringBuilder style_one=new SpannableStringBuilder(getOneTv);
            style_one.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h)), one_start, ont_bend,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            int two_start = getOneTv.indexOf("（非会员收取19%）");
            int two_end = ("（非会员收取19%）").length()+two_start;
            style_one.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), two_start, two_end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_promot_one.setText(style_one);
        }else{

            if(TextUtils.isEmpty(tips)){
                String getOneTv = tv_promot_one.getText().toString().trim();
                // The layout's own text must contain this percentage; otherwise indexOf returns -1
                // and setSpan rejects the negative start.
                int one_start = getOneTv.indexOf("19%");
                int ont_bend = ("19%").length()+one_start;
                SpannableStringBuilder style_one=new SpannableStringBuilder(getOneTv);
                style_one.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h)), one_start, ont_bend,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_promot_one.setText(style_one);
            }else{
                // LinkMovementMethod is needed for the ClickableSpans in the HTML tips to receive
                // taps.
                tv_promot_one.setMovementMethod(LinkMovementMethod.getInstance());
                tv_promot_one.setText(getClickableHtml(tips, tv_promot_one));
            }

        }


        // The second line is bolded only when no tips were given, whichever member state applies.
        if(TextUtils.isEmpty(tips)){
            String getTwoTv = tv_promot_two.getText().toString().trim();
            int two_start = getTwoTv.indexOf("实施完成");
            int two_bend = ("实施完成").length()+two_start;
            SpannableStringBuilder style_two=new SpannableStringBuilder(getTwoTv);
            style_two.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), two_start, two_bend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_promot_two.setText(style_two);
        }


        tv_prompt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the checkbox state to the member or non-member setting matching this popup
                // before closing it.
                boolean checked = check_no_promot.isChecked();
                LogUtils.MyAllLogE("//checked:"+checked);
                if(memberFlag){
                    if(checked){
                        PromptUtils.setMemberHomeFlag(getActivity(),true);
                    }else{
                        PromptUtils.setMemberHomeFlag(getActivity(),false);
                    }
                }else{
                    if(checked){
                        PromptUtils.setPromptFlag(getActivity(),true);
                    }else{
                        PromptUtils.setPromptFlag(getActivity(),false);
                    }
                }

                if (popWin != null) {
                    popWin.dismiss();
                    Global.popWinShow = false;
                }

            }
        });
        tv_prompt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the popup first, then saves the same checkbox setting as cancel,
                // then navigates.
                if (popWin != null) {
                    popWin.dismiss();
                    Global.popWinShow = false;
                }

                boolean checked = check_no_promot.isChecked();
                LogUtils.MyAllLogE("//checked:"+checked);
                if(memberFlag){
                    if(checked){
                        PromptUtils.setMemberHomeFlag(getActivity(),true);
                    }else{
                        PromptUtils.setMemberHomeFlag(getActivity(),false);
                    }
                }else{
                    if(checked){
                        PromptUtils.setPromptFlag(getActivity(),true);
                    }else{
                        PromptUtils.setPromptFlag(getActivity(),false);
                    }
                }


                // goFlag must be one of the three home item ids to navigate; any other value only
                // closes the popup.
                switch (goFlag){
                    case R.id.ll_fragment_home_1:
                        goTo(InstallAcitivity.class);

                        break;
                    case R.id.ll_fragment_home_2:
                        goTo(EquipmentActivity.class);
                        LogUtils.MyAllLogE("HomeFragment点击了2");
                        break;
                    case R.id.ll_fragment_home_3:
                        goTo(BreakdownActivity.class);
                        LogUtils.MyAllLogE("HomeFragment点击了3");
                        break;

                }
            }
        });

    }



    protected void dispopwindow() {
        // Throws NullPointerException unless setPopWindow or setCenterPopWin has already created
        // needPhotopop.
        needPhotopop.dismiss();
    }



    /**
     * 背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole host window: 0.5 dims it behind a popup and 1 restores it.
        // Needs the fragment attached, since getActivity() is used.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * 关闭键盘
     */
    protected void closeInputView() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        // Hiding needs a window token, taken from the focused view; with no focus there is nothing
        // to hide.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 打开键盘
     */
    protected void openInputView() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when hidden but hides it if it is already showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //列表数据去除重复
    public void removeRepeat(List list){
        // Keeps the first occurrence of each value by equals, in place. The inner loop walks
        // backwards so removing index j does not shift unvisited elements. Example: [a, b, a, c,
        // b] becomes [a, b, c, b] when i is 0, then [a, b, c] when i is 1. Elements after index 0
        // must not be null, since equals is called on them.
        if (list != null){
            for (int i = 0 ; i < list.size() - 1 ; i++){
                for (int j = list.size() -1 ; j> i ; j--){
                    if (list.get(j).equals(list.get(i))){
                        list.remove(j);
                    }
                }
            }
        }
    }

    /**
     * 获取是否被加载的值
     */
    public boolean isLoaded() {
        // Nothing in this class reads or writes the flag besides these two accessors.
        return loaded;
    }

    /**
     * 设置是否被加载的值
     */
    public void setLoaded(boolean isLoaded) {
        this.loaded = isLoaded;
    }




    private CharSequence getClickableHtml(String html, final TextView mAddtextView) {
        // CustomTagHandler gets the activity and the TextView's text colors to handle tags Html
        // does not know. The result is copied into a mutable builder so new spans can be added to
        // it.
        Spanned spannedHtml = Html.fromHtml(html, null, new CustomTagHandler(getActivity(), mAddtextView.getTextColors()));
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            // Each link keeps its URLSpan and gains a ClickableSpan over the same range with the
            // same flags.
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            // Opens HelpActivity with the link URL under key url and a fixed title under WOOID,
            // then dismisses needPhotopop if set; the window from setHomeClickShow is a separate
            // local and is not this field.
            public void onClick(View view) {
                String url = urlSpan.getURL();
                Bundle bundle = new Bundle();
                bundle.putString("WOOID", "首页活动");
                bundle.putString("url",url);
                goTo(HelpActivity.class, bundle);
                if (needPhotopop != null){
                    needPhotopop.dismiss();
                }

            }

            // The superclass is not called, so the link keeps the TextView's own color and gets no
            // underline.
            public void updateDrawState(TextPaint ds) {
                //去下划线
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }
}
