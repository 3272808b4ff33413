/*
 * Writes a value into a static field by reflection, first turning on access for a field that is
 * not accessible so that private static fields can be set too.
 */
package com.ralrino;

import java.lang.reflect.Field;

/**
 * 该类用于设置属性值
 */

public class FieldUtils {





    private static void setFieldValue(Field field, Object receiver, Object value) throws IllegalAccessException {
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        field.set(receiver, value);
    }

    public static void setFieldValue(Field field, Object value) throws IllegalAccessException{
        // A null receiver lets Field.set work only for static fields; an instance field here makes
        // it throw instead.
        setFieldValue(field,null,value);
    }
}
