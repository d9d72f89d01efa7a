/*
 * Fixed-capacity object pool that keeps released instances in an array used as a stack, so acquire
 * returns the most recently released one.
 */
package com.misalia;

public class SimplePool implements ObjectPool {

    public final Object[] items;
    /**
     * Number of pooled instances; slots 0 to size-1 are filled and the rest are null.
     */
    public int size;

    public SimplePool(final int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        items = new Object[maxPoolSize];
    }

    @Override
    public Object acquire() {
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            final Object instance = items[lastPooledIndex];
            // Clearing the slot drops the pool's reference to the object handed out.
            items[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(final Object instance) {
        // The duplicate check compares by identity and scans every pooled item.
        for (int i = 0; i < size; i++) {
            if (items[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        // When the pool is full the instance is not stored and false is returned. For example,
        // with a maximum of 2 and two items pooled, a third release returns false.
        if (size < items.length) {
            items[size] = instance;
            size++;
            return true;
        }
        return false;
    }
}
