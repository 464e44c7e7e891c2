/*
 * Gives every @ViewInject field declared in the activity's own class the view found under the
 * annotation's id, through reflection.
 */
package com.elrevex.gcs.anancustom.utils;

import android.app.Activity;

import java.lang.reflect.Field;

/**
 * 按 @ViewInject 注解给Activity的字段赋值（findViewById）
 */
public class AnnotationUtils {

    public static void injectViews(Activity activity) {
        // getDeclaredFields sees only the runtime class and not its superclasses; this must run
        // after setContentView, or findViewById returns null.
        for (Field field : activity.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                // A view whose type doesn't fit the field throws IllegalArgumentException, which
                // isn't caught here.
                field.set(activity, activity.findViewById(inject.value()));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
