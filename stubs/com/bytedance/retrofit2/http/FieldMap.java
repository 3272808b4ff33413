// Stand-in for the HTTP library com.bytedance.retrofit2 (the maker's Retrofit fork): a map of parameters; encode (the default) URL-encodes the values, false sends them as given.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMap {
    boolean encode() default true;
}
