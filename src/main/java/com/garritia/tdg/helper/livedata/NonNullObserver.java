/*
 * Callback interface that receives each new value from an observed source through onChanged.
 */
package com.garritia.tdg.helper.livedata;

public interface NonNullObserver<T> {
    void onChanged(T value);
}
