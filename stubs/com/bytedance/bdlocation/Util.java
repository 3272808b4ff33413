// Stand-in for the maker's location library (bdlocation): its shared helpers.
package com.bytedance.bdlocation;

import com.google.gson.Gson;

import java.util.Collection;

public final class Util {
    public static final Gson sGson = new Gson();

    private Util() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
