/*
 * Lets a method carry a configuration entry; only key must be given, and every other element falls
 * back to an empty string, zero or false when omitted.
 */
package com.ralrino;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in class files but not readable through runtime reflection; key has no default.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ConfigOption {

    String key();

    String group() default "";

    String type() default "";

    String desc() default "";

    String owner() default "";

    String note() default "";

    boolean required() default false;

    int priority() default 0;

    long timeoutMillis() default 0;

    float ratio() default 0.0f;

    boolean enabled() default false;

    String defaultText() default "";

    boolean isTransient() default false;
}
