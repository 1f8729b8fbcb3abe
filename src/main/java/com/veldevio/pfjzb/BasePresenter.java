/*
 * Presenter contract with a single start() entry point.
 */
package com.veldevio.pfjzb;

public interface BasePresenter {

    void start();
}
