// Stand-in for the Mi push library's thrift deserializer: refuses more bytes than the factory's read length and, when
// it reads strictly, bytes without the version word; then the object reads its own fields.
package org.apache.thrift;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class e {
    private final org.apache.thrift.protocol.k.a factory;

    public e(org.apache.thrift.protocol.k.a factory) {
        this.factory = factory;
    }

    public void a(a<?, ?> object, byte[] bytes) throws f {
        if (factory.readLength > 0 && bytes.length > factory.readLength) {
            throw new f("message of " + bytes.length + " bytes is over the read length " + factory.readLength);
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            if (factory.strictRead && in.readInt() != org.apache.thrift.protocol.a.VERSION) {
                throw new f("missing version in the message");
            }
            object.read(in);
        } catch (IOException e) {
            throw new f(e);
        }
    }
}
