// Stand-in for the Mi push library's thrift serializer: a version word (when the factory writes strictly), then the
// object's own fields.
package org.apache.thrift;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class g_2 {
    private final org.apache.thrift.protocol.a.a_2 factory;

    public g_2(org.apache.thrift.protocol.a.a_2 factory) {
        this.factory = factory;
    }

    public byte[] a(a<?, ?> object) throws f {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            if (factory.strictWrite) {
                out.writeInt(org.apache.thrift.protocol.a.VERSION);
            }
            object.write(out);
            out.flush();
        } catch (IOException e) {
            throw new f(e);
        }
        return bytes.toByteArray();
    }
}
