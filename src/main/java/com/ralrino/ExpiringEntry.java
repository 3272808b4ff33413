/*
 * Pairs a key with its creation time and a flag that starts false; EXPIRE_DURATION_MS is ten
 * minutes, 600000 ms.
 */
package com.ralrino;

public class ExpiringEntry {
    public static final long EXPIRE_DURATION_MS = 10 * 60 * 1000;

    public String mKey;
    public long createTime;
    public boolean flagged;

    public ExpiringEntry(String key, long time) {
        mKey = key;
        createTime = time;
        flagged = false;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
