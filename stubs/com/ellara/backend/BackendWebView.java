// Part of the setting (Backend) that points the app at the backend stand-in: a WebView for the
// app's web screens (layouts activity_help, activity_service_protocol) whose http(s) pages come from the stand-in when
// ellara.backend is set, as every other request of the app does; unset, it is a plain WebView.
package com.ellara.backend;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BackendWebView extends WebView {

    public BackendWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url != null && url.startsWith("http") ? Backend.url(url) : url);
    }
}
