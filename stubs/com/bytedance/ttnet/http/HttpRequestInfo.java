// Stand-in for the maker's TTNet library: the per-request record that its hooks are typed on.
package com.bytedance.ttnet.http;

public class HttpRequestInfo {
}
