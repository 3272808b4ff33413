/*
 * Gson model for payment settings: a pay_config object holding two integer switches and the list
 * of available channels. Each PayChannel is identified by its channel and subway numbers. It also
 * carries two local flags, isRecommend and isLastSuccessful. It implements Parcelable, writing all
 * four fields to a Parcel.
 */
package com.bytedance.ugame.module.abtest.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayConfig {
    @SerializedName("pay_config")
    public PayConfigInner mPayConfigInner;

    public static class PayConfigInner {
        @SerializedName("use_new_pay")
        public int useNewPay;
        @SerializedName("alipay_method")
        public int alipayMethod;
        @SerializedName("available_pay_channel")
        public List<PayChannel> mAvailablePayChannel;
    }

    public static class PayChannel implements Parcelable {
        @SerializedName("pay_channel")
        public int payChannel;
        @SerializedName("pay_subway")
        public int paySubway;
        @Expose
        public boolean isRecommend = false;
        @Expose
        public boolean isLastSuccessful = false;

        public PayChannel() {
        }

        public PayChannel(int payChannel, int paySubway) {
            this.payChannel = payChannel;
            this.paySubway = paySubway;
        }

        /**
         * Reads fields in the exact order writeToParcel writes them, two ints then two bytes;
         * changing one side without the other misreads the data.
         */
        protected PayChannel(Parcel in) {
            payChannel = in.readInt();
            paySubway = in.readInt();
            isRecommend = in.readByte() != 0;
            isLastSuccessful = in.readByte() != 0;
        }

        public static final Creator<PayChannel> CREATOR = new Creator<PayChannel>() {
            @Override
            public PayChannel createFromParcel(Parcel in) {
                return new PayChannel(in);
            }

            @Override
            public PayChannel[] newArray(int size) {
                return new PayChannel[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PayChannel that = (PayChannel) o;

            // Only channel and subway take part in equality, so two channels that differ only in
            // their flags count as equal, for example in List.contains.
            if (payChannel != that.payChannel) return false;
            return paySubway == that.paySubway;
        }

        @Override
        public int hashCode() {
            int result = payChannel;
            // For payChannel 2 and paySubway 3 this gives 31 * 2 + 3 = 65; it uses the same two
            // fields as equals.
            result = 31 * result + paySubway;
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(payChannel);
            dest.writeInt(paySubway);
            // Booleans are stored as one byte, 1 for true and 0 for false, and read back with !=
            // 0.
            dest.writeByte((byte) (isRecommend ? 1 : 0));
            dest.writeByte((byte) (isLastSuccessful ? 1 : 0));
        }
    }
}
