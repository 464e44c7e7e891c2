package com.google.gson.jpush.a;

/**
 * Part of JPush's repackaged Gson (a library not rebuilt here), needed by the project's aj: the
 * fallback when no way to allocate without a constructor was found.
 */
final class an extends aj {

    @Override
    public <T> T a(Class<T> type) {
        throw new UnsupportedOperationException("Cannot allocate " + type);
    }
}
