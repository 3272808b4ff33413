package com.ralrino;

import java.lang.reflect.Field;

public class ReflectFieldUtils {
    /**
     * Sets a field declared on the object's class or one of its superclasses, private ones too.
     */
    public static void writeField(Object target, String fieldName, Object value) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
