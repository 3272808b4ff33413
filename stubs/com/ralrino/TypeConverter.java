// Stand-in for the settings library's annotation naming the converter of a setting's stored text to its type.
package com.ralrino;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface TypeConverter {
    Class<?> value();
}
