// Stand-in for the Mi push library's thrift read protocol: a is its factory (strict read, strict write, read length).
package org.apache.thrift.protocol;

public class k {
    public static class a {
        public final boolean strictRead;
        public final boolean strictWrite;
        public final int readLength;

        public a(boolean strictRead, boolean strictWrite, int readLength) {
            this.strictRead = strictRead;
            this.strictWrite = strictWrite;
            this.readLength = readLength;
        }
    }
}
