/*
 * Carries a fixed set of settings: nine flags, a wait timeout, an install thread count and three
 * collections. Instances come only from Builder.build, since the constructor is private, and there
 * are no setters, so values are only read back through getters. Callers chain Builder setters,
 * each returning the same builder, then call build, which copies every field across. Scalars are
 * copied, but the list, map and set are passed by reference, not copied.
 */
package com.ralrino;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MiraParam {
    private boolean enable;
    private boolean debug;
    private boolean mShareRes;
    private boolean customHook;
    private boolean classLoaderHook;
    private boolean registerProviderInHost;
    private boolean fastDex2Oat;
    private boolean enableDeleteUndeclaredPlugin;
    private boolean checkMatchHostAbi;
    /**
     * Filled from the builder, whose default is 10 * 1000 = 10000.
     */
    private long loadPluginWaitTimeOut;
    /**
     * This 4 is always overwritten by build; the builder's own default of 4 is the value that
     * takes effect.
     */
    private int installThreads = 4;
    /**
     * Null unless setRedirectClassMap was given a map; no default map is supplied.
     */
    private Map<String, String> redirectClassMap;
    /**
     * Never null when built: the builder starts from an empty list and only ever replaces it with
     * an ArrayList.
     */
    private List<String> supportPluginProcNames;
    /**
     * Null unless setWithoutHookActivityRes was given a set.
     */
    private Set<String> withoutHookActivityRes;

    public boolean isEnable() {
        return enable;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isShareRes() {
        return mShareRes;
    }

    public boolean isCustomHook() {
        return customHook;
    }

    public boolean isRegisterProviderInHost() {
        return registerProviderInHost;
    }

    public List<String> getSupportPluginProcNames() {
        return supportPluginProcNames;
    }

    public long getLoadPluginWaitTimeOut() {
        return loadPluginWaitTimeOut;
    }

    public boolean isClassLoaderHook() {
        return classLoaderHook;
    }

    public boolean isFastDex2Oat() {
        return fastDex2Oat;
    }

    @Nullable
    public Map<String, String> getRedirectClassMap() {
        return redirectClassMap;
    }

    /**
     * May be null, unlike getSupportPluginProcNames, which returns at least an empty list.
     */
    public Set<String> getWithoutHookActivityRes() {
        return withoutHookActivityRes;
    }

    /**
     * Returned as given; setInstallThreads accepts zero or negative counts without a check.
     */
    public int getInstallThreads() {
        return installThreads;
    }

    public boolean isEnableDeleteUndeclaredPlugin() {
        return enableDeleteUndeclaredPlugin;
    }

    public boolean isCheckMatchHostAbi() {
        return checkMatchHostAbi;
    }

    /**
     * Each label carries an m prefix, so labels differ from getter names; for example, enable
     * prints as mEnable=true.
     */
    @Override
    public String toString() {
        return "MiraParam{" +
                "mEnable=" + enable +
                ", mDebug=" + debug +
                ", mShareRes=" + mShareRes +
                ", mCustomHook=" + customHook +
                ", mRegisterProviderInHost=" + registerProviderInHost +
                ", mSupportPluginProcNames=" + supportPluginProcNames +
                ", mLoadPluginWaitTimeOut=" + loadPluginWaitTimeOut +
                ", mClassLoaderHook=" + classLoaderHook +
                ", mFastDex2Oat=" + fastDex2Oat +
                ", mRedirectClassMap=" + redirectClassMap +
                ", mWithoutHookActivityRes=" + withoutHookActivityRes +
                ", mInstallThreads=" + installThreads +
                ", mEnableDeleteUndeclaredPlugin=" + enableDeleteUndeclaredPlugin +
                ", mCheckMatchHostAbi=" + checkMatchHostAbi +
                '}';
    }

    private MiraParam() {
    }

    /**
     * Defaults: enable, shareRes, classLoaderHook and checkMatchHostAbi are on, every other flag
     * is off, there are four install threads and a 10000 wait timeout, plus an empty process list
     * and a null map and set.
     */
    public static class Builder {
        private boolean enable = true;
        private boolean debug = false;
        private boolean mShareRes = true;
        private boolean customHook;
        private boolean classLoaderHook = true;
        private boolean registerProviderInHost;
        private boolean fastDex2Oat;
        private boolean enableDeleteUndeclaredPlugin;
        private boolean checkMatchHostAbi = true;
        private int installThreads = 4;
        private long loadPluginWaitTimeOut = 10 * 1000;
        private Map<String, String> redirectClassMap;
        /**
         * Collections.emptyList is immutable, so addSupportPluginProcName swaps in an ArrayList
         * before the first add.
         */
        private List<String> supportPluginProcNames = Collections.emptyList();
        private Set<String> withoutHookActivityRes;

        public Builder setEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public Builder setDebug(boolean bDebug) {
            debug = bDebug;
            return this;
        }

        public Builder setShareRes(boolean shareRes) {
            this.mShareRes = shareRes;
            return this;
        }

        public Builder setCustomHook(boolean customHook) {
            this.customHook = customHook;
            return this;
        }

        public Builder setRegisterProviderInHost(boolean flag) {
            this.registerProviderInHost = flag;
            return this;
        }

        /**
         * Null and empty names are ignored, while duplicates are kept; adding the same name twice
         * gives two entries.
         */
        public Builder addSupportPluginProcName(String procName) {
            if (TextUtils.isEmpty(procName)) {
                return this;
            }
            // Replacing the empty list avoids UnsupportedOperationException on add. Once one name
            // is in, the list is never empty again, so later calls append to the same ArrayList,
            // which a MiraParam built in between also holds.
            if (supportPluginProcNames.isEmpty()) {
                supportPluginProcNames = new ArrayList<>(2);
            }
            supportPluginProcNames.add(procName);
            return this;
        }

        /**
         * No range check; the value is stored exactly as passed.
         */
        public Builder setLoadPluginWaitTimeOut(long waitTimeOut) {
            this.loadPluginWaitTimeOut = waitTimeOut;
            return this;
        }

        public Builder setClassLoaderHook(boolean flag) {
            classLoaderHook = flag;
            return this;
        }

        /**
         * Stores the reference itself; passing null clears a map set earlier.
         */
        public Builder setRedirectClassMap(@Nullable Map<String, String> redirectClassMap) {
            this.redirectClassMap = redirectClassMap;
            return this;
        }

        public Builder setWithoutHookActivityRes(@Nullable Set<String> res) {
            this.withoutHookActivityRes = res;
            return this;
        }

        public Builder setFastDex2Oat(boolean fastDex2Oat) {
            this.fastDex2Oat = fastDex2Oat;
            return this;
        }

        /**
         * threads is not checked, so 0 or a negative count reaches MiraParam unchanged.
         */
        public Builder setInstallThreads(int threads) {
            installThreads = threads;
            return this;
        }

        public Builder setEnableDeleteUndeclaredPlugin(boolean flag) {
            this.enableDeleteUndeclaredPlugin = flag;
            return this;
        }

        public Builder setCheckMatchHostAbi(boolean flag) {
            this.checkMatchHostAbi = flag;
            return this;
        }

        /**
         * @deprecated deprecated, nothing todo.
         */
        @Deprecated
        public Builder setLegacyFlag(boolean legacyFlag) {
            return this;
        }

        /**
         * Each call makes a new MiraParam, but every result built from this builder shares its
         * collections.
         */
        public MiraParam build() {
            MiraParam param = new MiraParam();
            param.enable = enable;
            param.debug = debug;
            param.mShareRes = mShareRes;
            param.customHook = customHook;
            param.classLoaderHook = classLoaderHook;
            param.registerProviderInHost = registerProviderInHost;
            param.fastDex2Oat = fastDex2Oat;
            param.enableDeleteUndeclaredPlugin = enableDeleteUndeclaredPlugin;
            param.checkMatchHostAbi = checkMatchHostAbi;
            param.installThreads = installThreads;
            param.loadPluginWaitTimeOut = loadPluginWaitTimeOut;
            param.withoutHookActivityRes = withoutHookActivityRes;
            param.supportPluginProcNames = supportPluginProcNames;
            param.redirectClassMap = redirectClassMap;
            return param;
        }


    }
}
