/*
 * Holds an update version string made through AppUpdateInfoBuilder, whose build copies the
 * builder's value into a fresh UpdateInfoData wrapped in a new AppUpdateInfo.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AppUpdateInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private UpdateInfoData data;

    public static class UpdateInfoData {

        public String updateVersionCode;

        private UpdateInfoData() {
        }
    }

    private AppUpdateInfo(UpdateInfoData data) {
        this.data = data;
    }

    public String getUpdateVersionCode() {
        return data.updateVersionCode;
    }

    public static class AppUpdateInfoBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String updateVersionCode;

        public AppUpdateInfoBuilder setUpdateVersionCode(String updateVersionCode) {
            this.updateVersionCode = updateVersionCode;
            return this;
        }

        public AppUpdateInfo build() {
            // A patch set through changeQuickRedirect may return its own result, and then nothing
            // is built.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4938);
            if (result.isSupported) {
                return (AppUpdateInfo)result.result;
               
            }
            // A new data object for each build means later setter calls leave earlier results
            // unchanged; the value is null if the setter was never called.
            UpdateInfoData data = new UpdateInfoData();
            data.updateVersionCode = this.updateVersionCode;
            return new AppUpdateInfo(data);
        }
    }
}
