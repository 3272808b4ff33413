// Stand-in for the Mi push library's message container: f is the package the message is for.
package com.xiaomi.xmpush.thrift;

public class af {
    public String f;
}
