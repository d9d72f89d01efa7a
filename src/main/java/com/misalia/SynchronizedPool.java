/*
 * SimplePool variant that runs acquire and release under one shared lock object. The duplicate
 * scan and the stack update therefore never interleave between threads.
 */
package com.misalia;

public final class SynchronizedPool extends com.misalia.SimplePool {

    public final Object lock = new Object();

    public SynchronizedPool(final int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(final Object instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
