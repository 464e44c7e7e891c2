// Stand-in for ImageWatcher (com.pic.dropdown), not served on Maven Central: puts a hidden
// ImageWatcher over the activity's content, with the given Loader.
package com.pic.dropdown;

import android.app.Activity;
import android.view.ViewGroup;

public class ImageWatcherHelper {

    private final Activity activity;
    private ImageWatcher.Loader loader;

    private ImageWatcherHelper(Activity activity) {
        this.activity = activity;
    }

    public static ImageWatcherHelper with(Activity activity) {
        return new ImageWatcherHelper(activity);
    }

    public ImageWatcherHelper setLoader(ImageWatcher.Loader loader) {
        this.loader = loader;
        return this;
    }

    public ImageWatcher create() {
        ImageWatcher watcher = new ImageWatcher(activity);
        watcher.setLoader(loader);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return watcher;
    }
}
