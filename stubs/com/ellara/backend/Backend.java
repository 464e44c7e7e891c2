package com.ellara.backend;

/**
 * The setting that points every request the app makes at the backend stand-in (BackendServer).
 * With the system property {@code ellara.backend} set, for example to http://127.0.0.1:8765, a
 * URL keeps its path and query and takes that scheme, host and port; unset, URLs stay as the
 * code gives them. The project's HTTP helpers and the stand-in libraries pass URLs through it.
 */
public final class Backend {

    public static final String PROPERTY = "ellara.backend";

    private Backend() {
    }

    public static String url(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + (path < 0 ? "/" : url.substring(path));
    }
}
