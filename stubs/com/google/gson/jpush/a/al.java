package com.google.gson.jpush.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Part of JPush's repackaged Gson (a library not rebuilt here), needed by the project's aj: the
 * allocator that calls ObjectStreamClass.newInstance(Class, int constructorId) (Dalvik 2.3+).
 */
final class al extends aj {

    private final Method newInstance;
    private final int constructorId;

    al(Method newInstance, int constructorId) {
        this.newInstance = newInstance;
        this.constructorId = constructorId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> type) throws InvocationTargetException, IllegalAccessException {
        return (T) newInstance.invoke(null, type, constructorId);
    }
}
