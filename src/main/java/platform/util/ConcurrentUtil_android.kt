/*
 * Backs the IAtomic, IAtomicInt and IAtomicBool interfaces with java.util.concurrent atomics kept
 * in private classes, so callers reach them only through the atomic, atomicInt and atomicBool
 * factories. Each read and write goes straight to the wrapped atomic, and lock is an inline
 * wrapper over synchronized.
 */
package platform.util

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

private class AtomicImpl<T : Any>(initial: T) : IAtomic<T> {
    private val mAtomic = AtomicReference(initial)

    override var value: T
        get() = mAtomic.get()
        set(value) {
            mAtomic.set(value)
        }
}

fun <T : Any> atomic(initial: T): IAtomic<T> = AtomicImpl(initial)

private class AtomicIntImpl(initial: Int) : IAtomicInt {
    private val mAtomic = AtomicInteger(initial)
    override var value: Int
        get() = mAtomic.get()
        set(value) { mAtomic.set(value) }
    // Each read of this property increments once and returns the new value, so reading it twice
    // from 0 yields 1, then 2.
    override val incrementAndGet: Int get() = mAtomic.incrementAndGet()
}
fun atomicInt(initial: Int = 0): IAtomicInt = AtomicIntImpl(initial)

private class AtomicBoolImpl(initial: Boolean) : IAtomicBool {
    private val mAtomic = AtomicBoolean(initial)

    override var value: Boolean
        get() = mAtomic.get()
        set(value) {
            mAtomic.set(value)
        }
}

fun atomicBool(initial: Boolean = false): IAtomicBool = AtomicBoolImpl(initial)

inline fun lock(locker: Any, block: () -> Unit) = synchronized(locker, block)
