// Stand-in for ImageWatcher (com.pic.dropdown), not served on Maven Central: a full-screen, black
// viewer over the activity that pages through the given pictures, starting at the tapped one.
// Each picture comes from the Loader; a tap closes the viewer, a long press goes to the listener.
package com.pic.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    private final ViewPager pager;
    private Loader loader;
    private OnPictureLongPressListener longPressListener;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    /**
     * Opens the viewer on the picture of {@code clicked}: its key in {@code mapping} is its index
     * in {@code urls}; the other keys give the placeholders of the other pages.
     */
    public void show(ImageView clicked, final SparseArray<ImageView> mapping, List<Uri> urls) {
        final List<Uri> pictures = new ArrayList<>(urls);
        int index = mapping.indexOfValue(clicked);
        int position = index < 0 ? 0 : mapping.keyAt(index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int pos) {
                final ImageView image = new ImageView(getContext());
                // This is a plain ImageView, so this stub offers no pinch zoom or drag to close,
                // unlike ImageWatcher, which has both.
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageView thumb = mapping.get(pos);
                if (thumb != null) {
                    image.setImageDrawable(thumb.getDrawable());
                }
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap hides the viewer at once with no exit animation, unlike
                        // ImageWatcher, which animates the picture back to its thumbnail.
                        setVisibility(GONE);
                    }
                });
                image.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longPressListener != null) {
                            longPressListener.onPictureLongPress(image, pictures.get(pos), pos);
                        }
                        return true;
                    }
                });
                if (loader != null) {
                    loader.load(getContext(), pictures.get(pos), new LoadCallback() {
                        @Override
                        public void onResourceReady(Drawable resource) {
                            image.setImageDrawable(resource);
                            if (resource instanceof Animatable) {
                                ((Animatable) resource).start();
                            }
                        }
                    });
                }
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }
        });
        if (position < pictures.size()) {
            pager.setCurrentItem(position, false);
        }
        setVisibility(VISIBLE);
        bringToFront();
    }
}
