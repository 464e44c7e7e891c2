/*
 * Creates a TextView in code and places it in a RelativeLayout using fractions taken from an
 * ActionButton. The fractional top, left, width and height become margins measured against the
 * parent's full size, so the view covers the described rectangle. The five-argument constructor
 * and setTextViewParams both compute these margins and add the view. The one-argument constructor
 * only creates the view with web links enabled, and setmTextView returns fixed-fraction params
 * without adding anything.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.text.util.Linkify;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.bean.ActionButton;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;

public class MyTextView {
    private Context mContext;
    private TextView mTextView;

    public MyTextView(Context context){
        mContext = context;
        mTextView = new TextView(context);
        // Web URLs in the text are turned into clickable links.
        mTextView.setAutoLinkMask(Linkify.WEB_URLS);

    }

    public MyTextView(Context context, RelativeLayout relativeLayout,
                      ActionButton actionButton, int allWidth, int allHeight) {

        mContext = context;

        mTextView = new TextView(context);  //当前button
        // The params start at the full allWidth by allHeight, and the margins below shrink them to
        // the target rectangle.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(allWidth, allHeight);


        String top = actionButton.getTop();
        String left = actionButton.getLeft();
        String width = actionButton.getWidth();
        String height = actionButton.getHeight();
        Double topDouble = DecimalUtils.setStrToDouble(top);
        Double leftDouble = DecimalUtils.setStrToDouble(left);
        Double widthDouble = DecimalUtils.setStrToDouble(width);
        Double heightDouble = DecimalUtils.setStrToDouble(height);

        // Right and bottom are whatever remains of the unit width and height. With width 1000,
        // height 500, left 0.2, top 0.1, width 0.5 and height 0.3, the margins are 200, 50, 300
        // and 300 pixels.
        Double rightDouble = 1- leftDouble - widthDouble;
        Double bottomDouble = 1 - topDouble - heightDouble;

        // The view is anchored to the parent's bottom edge while the margins set its position.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins((int) (allWidth*leftDouble), (int) (allHeight * topDouble),
                (int) (allWidth*rightDouble), (int) (allHeight*bottomDouble));
        relativeLayout.addView(mTextView, lp);
    }
    /**
     * Same margin calculation as the constructor, applied to the existing TextView, which is added
     * and then returned.
     */
    public TextView setTextViewParams(RelativeLayout relativeLayout,
                      ActionButton actionButton, int allWidth, int allHeight) {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(allWidth, allHeight);

        String top = actionButton.getTop();
        String left = actionButton.getLeft();
        String width = actionButton.getWidth();
        String height = actionButton.getHeight();
        Double topDouble = DecimalUtils.setStrToDouble(top);
        Double leftDouble = DecimalUtils.setStrToDouble(left);
        Double widthDouble = DecimalUtils.setStrToDouble(width);
        Double heightDouble = DecimalUtils.setStrToDouble(height);

        Double rightDouble = 1- leftDouble - widthDouble;
        Double bottomDouble = 1 - topDouble - heightDouble;

        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins((int) (allWidth*leftDouble), (int) (allHeight * topDouble),
                (int) (allWidth*rightDouble), (int) (allHeight*bottomDouble));
        relativeLayout.addView(mTextView, lp);

        return mTextView;
    }

    public TextView getTextView(){
        if(mTextView !=null){
            return mTextView;
        }else{
            return null;
        }
    }
    /**
     * Fixed fractions give 30% side margins, an 80% top margin and a 10% bottom margin; a 1000 by
     * 500 area yields 300, 400, 300 and 50.
     */
    public RelativeLayout.LayoutParams setmTextView(int allWidth, int allHeight){
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(allWidth, allHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins((int) (allWidth*0.3), (int) (allHeight * 0.8),
                (int) (allWidth*0.3), (int) (allHeight*0.1));
        return lp;
    }

}
