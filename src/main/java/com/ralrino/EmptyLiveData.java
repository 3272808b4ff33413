/*
 * A LiveData whose only value is a null posted once when it is built; the private constructor
 * allows instances only through empty().
 */
package com.ralrino;

import android.arch.lifecycle.LiveData;

/**
 * Empty LiveData implementation
 */
public class EmptyLiveData extends LiveData {
    private EmptyLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> empty() {
        return new EmptyLiveData();
    }
}
