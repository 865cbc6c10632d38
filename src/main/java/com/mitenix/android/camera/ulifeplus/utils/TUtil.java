package com.mitenix.android.camera.ulifeplus.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the presenter of a screen from its class's generic argument. Screens started as their
 * ...CM subclass extend a raw class, so the walk goes up to the first parameterised superclass.
 */
public class TUtil {

    /**
     * Returns a new instance of the i-th type argument of the first parameterised superclass of o,
     * or null when there is none (a raw BaseActivity) or it cannot be made.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Class<?> c = o.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i >= args.length || !(args[i] instanceof Class)) {
                    return null;
                }
                try {
                    return ((Class<T>) args[i]).newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
