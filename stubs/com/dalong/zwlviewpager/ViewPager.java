// Stand-in for zwlviewpager (com.dalong.zwlviewpager), not served on Maven Central: the support
// ViewPager under this name; the project uses only the members it inherits.
package com.dalong.zwlviewpager;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
