package com.ralrino;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruMap<K, V> extends LinkedHashMap<K, V> {
    private int maxSize = 0;

    public LruMap(int maxSize) {
        super();
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Drops the eldest entry once size exceeds maxSize; with maxSize 3, a fourth key evicts
        // the first.
        if (size() > maxSize) {
            return true;
        }
        return false;
    }
}
