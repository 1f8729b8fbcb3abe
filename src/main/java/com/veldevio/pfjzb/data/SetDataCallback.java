/*
 * Reports a write's result and error code; OrderCache treats zero as success.
 */
package com.veldevio.pfjzb.data;

public interface SetDataCallback<T> {
    void onSetDataResult(T result, int error);
}
