/*
 * Carries a query's result to onDataLoaded, or calls onDataNotAvailable when there is none.
 */
package com.veldevio.pfjzb.data;

public interface GetDataCallback<T> {
    void onDataLoaded(T data);

    void onDataNotAvailable();
}
