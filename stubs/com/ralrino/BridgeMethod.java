// Stand-in for the JS bridge library: marks a method a page may call by name.
package com.ralrino;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value();

    String access() default "protected";

    String privilege() default "protected";

    String mode() default "ASYNC";

    String sync() default "ASYNC";
}
