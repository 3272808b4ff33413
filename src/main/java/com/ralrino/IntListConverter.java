/*
 * Room type converters that store a List<Integer> as a comma-separated string and read it back.
 * For example, [3, 4, 7] becomes "3,4,7", which parses back to [3, 4, 7].
 */
package com.ralrino;

import android.arch.persistence.room.TypeConverter;
import android.text.TextUtils;

import com.bytedance.ugame.sdk.module.utils.NumberUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class IntListConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    @TypeConverter
    public static List<Integer> parseIntList(String data) {
        Object[] objects = {data};
        PatchProxyResult result = PatchProxy.proxy(objects, null, changeQuickRedirect, true, 7365);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Integer> integerList = new ArrayList<>();
        // Null or empty input gives an empty, mutable list.
        if (TextUtils.isEmpty(data)) {
            return integerList;
        }
        // String.split drops trailing empty pieces, so "1,2," splits into "1" and "2".
        String[] intList = data.split(",");
        for (int i = 0; i < intList.length; i++) {
            try {
                // Each piece goes through NumberUtils.getInteger with -1; a piece that throws is
                // logged and skipped, so the result can be shorter than the number of pieces.
                integerList.add(NumberUtils.getInteger(intList[i], -1));
            } catch (Exception e) {
                Timber.tag("gsdk_converter").d(e);
            }
        }

        return integerList;
    }

    @TypeConverter
    public static String toIntString(List<Integer> data) {
        Object[] objects = {data};
        PatchProxyResult result = PatchProxy.proxy(objects, null, changeQuickRedirect, true, 7366);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty lists both become "", which parseIntList turns back into an empty list,
        // so null does not survive a round trip.
        if (data != null && data.size() >= 1) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                // The comma goes only between elements, so [5] gives "5" and [5, 6] gives "5,6".
                if (i == data.size() - 1) {
                    builder.append(data.get(i));
                } else {
                    builder.append(data.get(i));
                    builder.append(",");
                }
            }
            return builder.toString();
        }

        return "";
    }
}
