// Stand-in for the Mi push library's thrift exception.
package org.apache.thrift;

public class f extends Exception {
    public f(String message) {
        super(message);
    }

    public f(Throwable cause) {
        super(cause);
    }
}
