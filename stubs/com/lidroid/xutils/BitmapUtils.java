// Stand-in for xUtils 2 (com.lidroid.xutils), not served on Maven Central: its image loader,
// handing on to Glide 3. The URL goes through Backend.url.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ellara.backend.Backend;

public class BitmapUtils {

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(ImageView container, String uri) {
        Glide.with(context).load(Backend.url(uri)).into(container);
    }
}
