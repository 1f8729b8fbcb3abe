/*
 * Runs every submitted task one at a time, in submission order, on a single background thread.
 */
package com.veldevio.pfjzb.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executes tasks in a single thread pool.
 */
public class DiskIOThreadExecutor implements Executor {

    private final Executor mDiskIO;
    public DiskIOThreadExecutor(){
        mDiskIO = Executors.newSingleThreadExecutor();
    }
    @Override
    public void execute(Runnable command) {
        mDiskIO.execute(command);
    }
}
