/*
 * Carries a receiver's name and intent filters across a Parcel. writeToParcel writes the name and
 * then the list, and the Parcel constructor reads them back in that same order, so the two must
 * change together. CREATOR rebuilds instances through that constructor.
 */
package com.bytedance.mira.pm;

import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiverInfo implements Parcelable {
    public String name = "";
    public List<IntentFilter> intentFilters = new ArrayList<>();

    /**
     * An empty or null name keeps the "" default, and a null or empty list keeps the fresh
     * ArrayList, so both fields start non-null. A non-empty list is stored as given, not copied.
     */
    public ReceiverInfo(String name, List<IntentFilter> intentFilters) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        }
        if (intentFilters != null && intentFilters.size() > 0) {
            this.intentFilters = intentFilters;
        }
    }

    public ReceiverInfo(Parcel source) {
        name = source.readString();
        // readList appends into the empty list made by the field initializer, so that list has to
        // exist before this call.
        source.readList(intentFilters, IntentFilter.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeList(intentFilters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Raw Creator whose helpers return typed ReceiverInfo objects and arrays.
     */
    public static final Parcelable.Creator<ReceiverInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseReceiver(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createReceiverArray(size);
        }

        public ReceiverInfo parseReceiver(Parcel parcel) {
            return new ReceiverInfo(parcel);
        }

        public ReceiverInfo[] createReceiverArray(int size) {
            return new ReceiverInfo[size];
        }
    };
}
