/*
 * Fills up to three wheels from nested lists and, when linked, refills the lower wheels whenever a
 * higher one changes; setPicker must run before show, and onSubmit passes the three positions to
 * the listener when the base class's submit button is pressed.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.lib.WheelView;

import java.util.ArrayList;

/**
 * 一到三级联动的选项选择器. Level 2 and 3 lists are indexed by the choice above them when linked;
 * with a null level the wheel is hidden and reported as 0.
 */
public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelView wvOption1, wvOption2, wvOption3;
    /**
     * Outer index is the first wheel's position when linked; unlinked, list 0 is used for every
     * first choice.
     */
    private ArrayList<ArrayList<String>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        this(context, R.layout.picker_options);
    }

    public OptionsPickerView(Context context, int layoutRes) {
        super(context, layoutRes);
        wvOption1 = (WheelView) contentView.findViewById(R.id.picker_options1);
        wvOption2 = (WheelView) contentView.findViewById(R.id.picker_options2);
        wvOption3 = (WheelView) contentView.findViewById(R.id.picker_options3);
        wvOption1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // A new first choice refills wheels 2 and 3 from position 0, e.g. choosing index 1
                // with [[a,b],[c,d,e]] shows c, d, e.
                if (linkage) {
                    fillSecond(position, 0, 0);
                }
            }
        });
        wvOption2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (linkage) {
                    fillThird(wvOption1.getCurrentItem(), position, 0);
                }
            }
        });
    }

    public <T> void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<String>> options2Items,
                              ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        this.linkage = linkage;
        wvOption1.setAdapter(new WheelView.ListAdapter(options1Items));
        // Starts the lower wheels at their first entries.
        fillSecond(0, 0, 0);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wvOption1.setCyclic(cyclic1);
        wvOption2.setCyclic(cyclic2);
        wvOption3.setCyclic(cyclic3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wvOption1.setCurrentItem(option1);
        // Reads the first wheel's position back, not option1, so the lower lists follow what the
        // wheel shows.
        fillSecond(wvOption1.getCurrentItem(), option2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    private void fillSecond(int option1, int option2, int option3) {
        if (mOptions2Items == null) {
            // A missing second level also hides the third, which is indexed through it.
            wvOption2.setVisibility(View.GONE);
            wvOption3.setVisibility(View.GONE);
            return;
        }
        wvOption2.setVisibility(View.VISIBLE);
        wvOption2.setAdapter(new WheelView.ListAdapter(levelList(mOptions2Items, linkage ? option1 : 0)));
        wvOption2.setCurrentItem(option2);
        // Passes the second wheel's resulting position so the third list matches it.
        fillThird(option1, wvOption2.getCurrentItem(), option3);
    }

    private void fillThird(int option1, int option2, int option3) {
        if (mOptions3Items == null) {
            wvOption3.setVisibility(View.GONE);
            return;
        }
        wvOption3.setVisibility(View.VISIBLE);
        ArrayList<ArrayList<String>> second = levelList(mOptions3Items, linkage ? option1 : 0);
        // Two lookups, first by option1 and then by option2; a missing index at either step gives
        // the adapter a null list.
        wvOption3.setAdapter(new WheelView.ListAdapter(second == null ? null : levelList(second, linkage ? option2 : 0)));
        wvOption3.setCurrentItem(option3);
    }

    private static <E> E levelList(ArrayList<E> lists, int index) {
        // An index past the end yields null instead of throwing, e.g. 3 lists and index 3.
        return index < lists.size() ? lists.get(index) : null;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            // Positions are reported in wheel order, and the base class closes the dialog only
            // after this returns.
            optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), wvOption2.getCurrentItem(),
                    wvOption3.getCurrentItem());
        }
    }
}
