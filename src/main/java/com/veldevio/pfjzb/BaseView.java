/*
 * View contract that receives its presenter of type T.
 */
package com.veldevio.pfjzb;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
