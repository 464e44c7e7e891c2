/*
 * Builds a list row from list_item_1 with an icon, a title, an arrow, an optional bottom line and
 * a tips counter. init reads the attributes once at inflation. Afterwards, setText and
 * setTipsVisibility change the title and the counter.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;

/**
 * 列表项, 带左图，右图
 */
public class ListItem1 extends FrameLayout {
    private View mIcon;
    private TextView mText;
    private View badge;
    private TextView tv_setting_number;


    /**
     * The only constructor takes attrs, so this row is meant to be inflated from XML.
     */
    public ListItem1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.list_item_1, this);
        mIcon = findViewById(R.id.icon);
        mText = findViewById(R.id.title);
        tv_setting_number = findViewById(R.id.tv_setting_number);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ListItem1);

        // The indices are positions in R.styleable.ListItem1. A missing icon falls back to
        // user_home_project and a missing text colour to R.color.a.
        String title = array.getString(3);
        int icon = array.getResourceId(1, R.mipmap.user_home_project);
        boolean hasBottomLine = array.getBoolean(2, false);
        boolean hasArrowCenter = array.getBoolean(0, false);
        int textcolor = array.getColor(4, getResources().getColor(R.color.a));
        array.recycle();


        if (title == null) {
            title = "";
        }
        mText.setText(title);
        mIcon.setBackgroundResource(icon);
        mText.setTextColor(textcolor);

        if (hasBottomLine) {
            View line = findViewById(R.id.bottomLine);
            line.setVisibility(View.VISIBLE);
        }

        // Centred mode hides the arrow and shrinks the title to its own width with weight 0, so it
        // no longer fills the row. The cast requires the title's parent to be a LinearLayout.
        if (hasArrowCenter) {
            findViewById(R.id.arrow).setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mText.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.weight = 0;
            View projectListItem = findViewById(R.id.clickProject);
            // Centring is applied only when clickProject really is a RelativeLayout.
            if (projectListItem instanceof RelativeLayout) {
                ((RelativeLayout) projectListItem).setGravity(Gravity.CENTER);
            }

        }
    }

    public void setTipsVisibility(boolean visible) {
        if (visible) {
            tv_setting_number.setVisibility(View.VISIBLE);
        } else {
            tv_setting_number.setVisibility(View.GONE);
        }
    }

    public void setText(String s){
        // Null is ignored, while an empty string clears the title.
        if(s==null)return;
        mText.setText(s);
    }
}
