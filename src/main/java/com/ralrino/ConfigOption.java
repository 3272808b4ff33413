package com.ralrino;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in class files but not readable through runtime reflection; key, group and type have no
 * defaults.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ConfigOption {

    String key();

    String group();

    String type();

    boolean required() default false;

    int priority() default 0;

    long timeoutMillis() default 0;

    float ratio() default 0.0f;

    boolean enabled() default false;

    String defaultText() default "";

    boolean isTransient() default false;
}
