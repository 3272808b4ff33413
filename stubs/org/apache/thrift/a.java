// Stand-in for the Mi push library's thrift object: it writes its fields to a stream and reads them back.
package org.apache.thrift;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface a<T, F> {
    void read(DataInputStream in) throws IOException;

    void write(DataOutputStream out) throws IOException;
}
