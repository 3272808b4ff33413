/*
 * Marker annotation for methods, with no elements, kept in class files but hidden from runtime
 * reflection.
 */
package com.ralrino;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface RetainedMethodAnnotation {
}
