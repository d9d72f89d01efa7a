package com.misalia;

/**
 * Reuses objects. acquire returns null when the pool is empty, and release reports whether it kept
 * the instance.
 */
public interface ObjectPool {

    /**
     * @return An instance from the pool if such, null otherwise.
     */
    Object acquire();

    /**
     * Release an instance to the pool.
     *
     * @param instance The instance to release.
     * @return Whether the instance was put in the pool.
     * @throws IllegalStateException If the instance is already in the pool.
     */
    boolean release(Object instance);
}
