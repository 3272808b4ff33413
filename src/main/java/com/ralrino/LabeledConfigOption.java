/*
 * Method annotation like ConfigOption but with key, group, type and label all required, the rest
 * defaulting to false, zero or an empty string.
 */
package com.ralrino;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface LabeledConfigOption {

    String key();

    String group();

    String type();

    String label();

    boolean required() default false;

    int priority() default 0;

    long timeoutMillis() default 0;

    float ratio() default 0.0f;

    boolean enabled() default false;

    String defaultText() default "";

    boolean isTransient() default false;
}
