/*
 * Helpers that pack boolean checks into small flag shorts and convert Thrift objects to and from
 * byte arrays.
 */
package com.xiaomi.xmpush.thrift;

import android.content.Context;

import com.xiaomi.push.service.bm;

public class at {
    /**
     * Sums the value from a.c(context, message.f).a() with 4, 8 and 16 for each check that returns
     * true; for example, a value of 1 with only bm.a true gives 17.
     */
    public static short a(Context context, af message) {
        int i = 0;
        int withStatus = i + com.xiaomi.channel.commonutils.android.a.c(context, message.f).a();
        int withBit4 = withStatus + (com.xiaomi.channel.commonutils.misc.g_2.b(context) ? 4 : 0);
        i = withBit4 + (com.xiaomi.channel.commonutils.misc.g_2.a(context) ? 8 : 0);
        return (short) (i + (bm.a(context, message) ? 16 : 0));
    }

    // Packs the three flags into bits 2, 1 and 0.
    public static short a(boolean highFlag, boolean midFlag, boolean lowFlag) {
        int i = 0;
        int withHigh = i + (highFlag ? 4 : 0);
        int withMid = withHigh + (midFlag ? 2 : 0);
        // For example, (true, false, true) gives 4 + 0 + 1 = 5.
        return (short) (withMid + (lowFlag ? 1 : 0));
    }

    public static <T extends org.apache.thrift.a<T, ?>> void a(T thriftObject, byte[] bytes) throws org.apache.thrift.f {
        // A null array is rejected with a Thrift exception before it reaches the deserializer.
        if (bytes == null) {
            throw new org.apache.thrift.f("the message byte is empty.");
        }
        new org.apache.thrift.e(new org.apache.thrift.protocol.k.a(true, true, bytes.length)).a(thriftObject, bytes);
    }

    public static <T extends org.apache.thrift.a<T, ?>> byte[] a(T thriftObject) {
        byte[] bytes = null;
        try {
            if (thriftObject != null) {
                bytes = new org.apache.thrift.g_2(new org.apache.thrift.protocol.a.a_2()).a(thriftObject);
            } else {
                bytes = null;
            }
        } catch (org.apache.thrift.f exception) {
            com.xiaomi.channel.commonutils.logger.b.a("convertThriftObjectToBytes catch TException.", exception);
        }
        return bytes;
    }
}
