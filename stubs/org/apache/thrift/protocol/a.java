// Stand-in for the Mi push library's thrift write protocol: a_2 is its factory, which writes the version word.
package org.apache.thrift.protocol;

public class a {
    public static final int VERSION = 0x80010000;

    public static class a_2 {
        public final boolean strictWrite = true;
    }
}
