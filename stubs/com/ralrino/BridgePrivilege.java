// Stand-in for the JS bridge library: marks a String that names a privilege level.
package com.ralrino;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BridgePrivilege {
}
