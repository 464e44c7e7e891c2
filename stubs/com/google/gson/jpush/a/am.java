package com.google.gson.jpush.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Part of JPush's repackaged Gson (a library not rebuilt here), needed by the project's aj: the
 * allocator that calls ObjectInputStream.newInstance(Class, Object.class) (Dalvik before 2.3).
 */
final class am extends aj {

    private final Method newInstance;

    am(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> type) throws InvocationTargetException, IllegalAccessException {
        return (T) newInstance.invoke(null, type, Object.class);
    }
}
