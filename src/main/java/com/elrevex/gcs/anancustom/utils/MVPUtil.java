/*
 * Instantiates the i-th type argument of the object's direct superclass (A extends Base<P, M> with
 * i = 1 gives a new M); a missing type argument or no-argument constructor returns null.
 */
package com.elrevex.gcs.anancustom.utils;

import java.lang.reflect.ParameterizedType;

/**
 * 按父类的泛型参数创建 presenter / model
 */
public class MVPUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            ParameterizedType type = (ParameterizedType) o.getClass().getGenericSuperclass();
            return ((Class<T>) type.getActualTypeArguments()[i]).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
