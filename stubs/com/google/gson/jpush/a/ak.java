package com.google.gson.jpush.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Part of JPush's repackaged Gson (a library not rebuilt here), needed by the project's aj: the
 * allocator that calls Unsafe.allocateInstance on the Unsafe instance aj found.
 */
final class ak extends aj {

    private final Method allocateInstance;
    private final Object unsafe;

    ak(Method allocateInstance, Object unsafe) {
        this.allocateInstance = allocateInstance;
        this.unsafe = unsafe;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> type) throws InvocationTargetException, IllegalAccessException {
        return (T) allocateInstance.invoke(unsafe, type);
    }
}
