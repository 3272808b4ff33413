package com.ralrino;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruMap<K, V> extends LinkedHashMap<K, V> {
    private int maxSize = 0;

    public LruMap(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Drops the eldest entry once size exceeds maxSize; with maxSize 3, a fourth key evicts
        // the least recently used one.
        if (size() > maxSize) {
            return true;
        }
        return false;
    }
}
