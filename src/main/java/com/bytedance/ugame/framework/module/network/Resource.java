/*
 * Carries a value together with a Status and an optional message, and can only be built through
 * the static success, error and loading factories because the constructor is private. equals and
 * hashCode both use status, data and message, so two instances built from equal inputs can stand
 * in for each other as map keys or when comparing an old result with a new one.
 */
package com.bytedance.ugame.framework.module.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.ObjectUtils;

/**
 * Immutable result wrapper. Status says whether data is final, partial, or paired with an error
 * message.
 */
public class Resource<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Status of a resource.
     */
    public enum Status {
        SUCCESS, ERROR, LOADING;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    /**
     * Private, so the three factories are the only way to build one, and each of them sets a fixed
     * status.
     */
    private Resource(@NonNull Status status, @Nullable T data,
                     @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    /**
     * The message is always null for success.
     */
    public static <T> Resource<T> success(@NonNull T data) {
        // If a patch redirect handles the call, its result is returned and the body is skipped.
        // Every method in this class starts this way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6634);
        if (result.isSupported) {
            return (Resource<T>) result.result;
        }
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * Data may be kept alongside the error, such as stale results to keep showing.
     */
    public static <T> Resource<T> error(String msgErr, @Nullable T data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgErr, data}, null, changeQuickRedirect, true, 6635);
        if (result.isSupported) {
            return (Resource<T>) result.result;
        }
        // The message comes first here but after data in the constructor, so the arguments swap
        // places on the way through.
        return new Resource<>(Status.ERROR, data, msgErr);
    }

    /**
     * Data may hold a partial or cached value while loading continues.
     */
    public static <T> Resource<T> loading(@Nullable T data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6636);
        if (result.isSupported) {
            return (Resource<T>) result.result;
        }
        return new Resource<>(Status.LOADING, data, null);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6633);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String concatenation prints a null message as 'null', so loading(5) gives
        // Resource{status=LOADING, data=5, message='null'}.
        return "Resource{" +
                "status=" + status +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6637);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        // Requires the exact same class. Type arguments are erased at run time, so loading(null)
        // typed as Resource<String> equals loading(null) typed as Resource<Integer>.
        if (o == null || getClass() != o.getClass()) return false;
        Resource<?> resource = (Resource<?>) o;
        return status == resource.status &&
                ObjectUtils.equals(data, resource.data) &&
                ObjectUtils.equals(message, resource.message);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6638);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hashes the same three fields that equals compares, so equal instances always produce the
        // same hash.
        return ObjectUtils.hash(status, data, message);
    }
}
