/*
 * Fills in a shared title bar on an activity: it sets the centre text, shows or hides the back and
 * right-hand views, and attaches their click handlers. In every full variant, tapping back
 * finishes the activity. The right-hand view differs by variant: initTitle and the four-argument
 * initTitleRightText open MulFixActivity, the six-argument initTitleRightText takes the caller's
 * text and listener, and initTitleGuzhang sets a fixed label and opens
 * TecSupportGuzhangCommitActivity. All views are looked up by id on the activity, so its content
 * view must already hold titlebar_text, titlebar_back and titlebar_text_right, which means calling
 * these after setContentView.
 */
package com.eldabex.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.act.MulFixActivity;
import com.eldabex.act.TecSupportGuzhangCommitActivity;
import com.fenvetia.frame.NormalUtils;

/**
 * 给标题栏赋值
 * 
 *
 */
public class TitleUtil {

    /**
     * @param titleStr
     *            标题字符串
     */
    public static void initTitle(final Activity activity, String titleStr) {
        // Defaults to a visible back button and a hidden right-hand view.
        initTitle(activity, titleStr, true, false);
    }

    /**
     * @param titleStr
     *            标题字符串
     * @param showBack
     *            是否显示返回按钮
     */
    public static void initTitle(final Activity activity, String titleStr,
            boolean showBack) {
        // The right-hand view stays hidden, though its click handler is still attached.
        initTitle(activity, titleStr, showBack, false);
    }

    /**
     * @param titleStr
     *            标题字符串
     * @param showBack
     *            是否显示返回按钮
     * @param showRight
     *            是否显示右边的默认框
     */
    public static void initTitle(final Activity activity, String titleStr,
            boolean showBack, boolean showRight) {
        ((TextView) activity.findViewById(R.id.titlebar_text))
                .setText(titleStr);
        // GONE, unlike INVISIBLE, also frees the space the back view takes in the bar.
        if (showBack) {
            activity.findViewById(R.id.titlebar_back).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.titlebar_back).setVisibility(View.GONE);
        }

        // The handler is attached even when the back view is hidden, so making it visible later
        // needs no extra wiring.
        activity.findViewById(R.id.titlebar_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Closing the activity returns the user to the previous screen on the back
                        // stack.
                        activity.finish();
                    }
                });
        // The right-hand view keeps whatever text the layout gives it, because this variant never
        // sets it.
        if(showRight){
            activity.findViewById(R.id.titlebar_text_right).setVisibility(View.VISIBLE);
        }else{
            activity.findViewById(R.id.titlebar_text_right).setVisibility(View.GONE);
        }
        // Attached whatever showRight is, so a hidden view is already wired if it is shown later.
        activity.findViewById(R.id.titlebar_text_right).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Explicit intent with no extras, so MulFixActivity gets no data about the calling
                // screen.
                Intent intent = new Intent();
                intent.setClass(activity, MulFixActivity.class);
                activity.startActivity(intent);
                
            }
        });
        
    }
    
    /**
     * @param titleStr
     *            标题字符串
     * @param showBack
     *            是否显示返回按钮
     * @param showRight
     *            是否显示右边的默认框
     */
    public static void initTitleRightText(final Activity activity, String titleStr,
            boolean showBack, boolean showRight) {
        ((TextView) activity.findViewById(R.id.titlebar_text))
                .setText(titleStr);
        if (showBack) {
            activity.findViewById(R.id.titlebar_back).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.titlebar_back).setVisibility(View.GONE);
        }

        activity.findViewById(R.id.titlebar_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
        // The body is the same as the four-argument initTitle, but it is a separate copy, so a
        // change to one does not reach the other.
        if(showRight){
            activity.findViewById(R.id.titlebar_text_right).setVisibility(View.VISIBLE);
        }else{
            activity.findViewById(R.id.titlebar_text_right).setVisibility(View.GONE);
        }
        activity.findViewById(R.id.titlebar_text_right).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, MulFixActivity.class);
                activity.startActivity(intent);
                
            }
        });
        
    }
    
    /**
     * @param titleStr
     *            标题字符串
     * @param showBack
     *            是否显示返回按钮
     * @param showRight
     *            是否显示右边的默认框
     */
    public static void initTitleRightText(final Activity activity, String titleStr,
            boolean showBack, boolean showRight,String rightStr,View.OnClickListener onclickListener) {
        ((TextView) activity.findViewById(R.id.titlebar_text))
                .setText(titleStr);
        if (showBack) {
            activity.findViewById(R.id.titlebar_back).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.titlebar_back).setVisibility(View.GONE);
        }

        activity.findViewById(R.id.titlebar_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
        if(showRight){
            activity.findViewById(R.id.titlebar_text_right).setVisibility(View.VISIBLE);
        }else{
            activity.findViewById(R.id.titlebar_text_right).setVisibility(View.GONE);
        }
        // The text is replaced only for a non-empty rightStr, so passing null or an empty string
        // keeps the text from the layout or an earlier call.
        if(!NormalUtils.isEmpty(rightStr)){
            ((TextView) activity.findViewById(R.id.titlebar_text_right)).setText(rightStr);
        }
        // The caller's listener replaces any earlier one, and passing null removes the handler.
        activity.findViewById(R.id.titlebar_text_right).setOnClickListener(onclickListener);
        
    }
    /**
     * @param titleStr
     *            标题字符串
     * @param showBack
     *            是否显示返回按钮
     * @param showRight
     *            是否显示右边的默认框
     */
    public static void initTitleGuzhang(final Activity activity, String titleStr,
            boolean showBack, boolean showRight) {
        ((TextView) activity.findViewById(R.id.titlebar_text))
                .setText(titleStr);
        if (showBack) {
            activity.findViewById(R.id.titlebar_back).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.titlebar_back).setVisibility(View.GONE);
        }

        activity.findViewById(R.id.titlebar_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
        // The fixed label is written only when the view is shown, and a hidden view keeps its old
        // text.
        if(showRight){
            ((TextView) activity.findViewById(R.id.titlebar_text_right)).setText("提交申请");
            activity.findViewById(R.id.titlebar_text_right).setVisibility(View.VISIBLE);
        }else{
            activity.findViewById(R.id.titlebar_text_right).setVisibility(View.GONE);
        }
        // Unlike the other variants, the right-hand view here opens the fault-commit screen
        // instead of MulFixActivity.
        activity.findViewById(R.id.titlebar_text_right).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, TecSupportGuzhangCommitActivity.class);
                activity.startActivity(intent);
                
            }
        });
        
    }
}
