// Stand-in for the maker's location library (bdlocation): a failed lookup.
package com.bytedance.bdlocation.client;

public class BDLocationException extends Exception {
    public BDLocationException(Throwable cause) {
        super(cause);
    }
}
