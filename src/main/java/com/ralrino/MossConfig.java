package com.ralrino;

/** One patch the patch config lists: request type, its URLs (a URL-encoded JSON array, primary first) and md5. */
public class MossConfig {
    public final int type;
    public final String urls;
    public final String md5;

    public MossConfig(int type, String urls, String md5) {
        this.type = type;
        this.urls = urls;
        this.md5 = md5;
    }
}
