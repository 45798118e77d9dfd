package com.renvozo.libmtsns.framwork.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类，字段和方法都会沿父类向上查找
 */
public class ReflectionUtils {

    /**
     * invokeMethod找不到方法时的返回值
     */
    private static final Object NOT_FOUND = new Object();

    public static Field getDeclaredField(Object object, String fieldName) {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // 继续在父类中查找
            }
        }
        return null;
    }

    public static boolean isNotFound(Object result) {
        return result == NOT_FOUND;
    }

    /**
     * 调用object的方法
     *
     * @return 方法的返回值，找不到方法时返回NOT_FOUND（用isNotFound判断）
     */
    public static Object invokeMethod(Object object, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method.invoke(object, parameters);
            } catch (NoSuchMethodException e) {
                // 继续在父类中查找
            } catch (IllegalAccessException e) {
                Debug.e(e.toString());
                return null;
            } catch (InvocationTargetException e) {
                Debug.e(e.toString());
                return null;
            }
        }
        return NOT_FOUND;
    }
}
