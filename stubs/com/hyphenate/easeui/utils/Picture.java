package com.hyphenate.easeui.utils;

import com.ellara.backend.Backend;

/**
 * Stand-in for a piece of the EaseUI kit (com.hyphenate.easeui) of the Hyphenate chat service,
 * which is not rebuilt here: an image to load with Glide (through PictureLoader). The URL it
 * loads passes through Backend.url; its id, Glide's cache key, is the URL without its query, so
 * one picture is cached once whatever token its URL carries.
 */
public class Picture {

    private final String url;

    public Picture(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return Backend.url(url);
    }

    public String getImageId() {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
