// Stand-in for the HTTP library com.bytedance.retrofit2 (the maker's Retrofit fork): one named parameter; encode (the default) URL-encodes the value, false sends it as given.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Field {
    String value();

    boolean encode() default true;
}
