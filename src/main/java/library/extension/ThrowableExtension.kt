/*
 * Inline wrappers run a block and swallow any Exception: silently, through a caller's catcher, or
 * by logging it with log(). Errors still propagate. Variants taking final call it only when action
 * returns non-null without throwing.
 */
package library.extension

import java.io.Closeable

import platform.util.log

private val dividerStr = "==============================================="
private const val showStackTraceElement = true

inline fun <T> catch(action: () -> T?, catcher: ((Throwable) -> Unit), final: ((T) -> Unit)) {
    val result = try {
        action()
    } catch (e: Exception) {
        catcher(e)
        return
    }
    result?.let(final)
}

inline fun catch(action: () -> Unit, catcher: ((Throwable) -> Unit)) {
    try {
        action()
    } catch (e: Exception) {
        catcher(e)
    }
}

inline fun catch(action: () -> Unit) {
    try {
        action()
    } catch (e: Exception) {
    }
}

/**
 * The Closeable from action is closed in finally right after it returns; if action throws,
 * closeSafe is called on null.
 */
inline fun catchAndClose(log: Boolean = true, action: () -> Closeable) {
    var closeable: Closeable? = null
    try {
        closeable = action()
    } catch (e: Exception) {
        if (log) {
            e.log()
        }
    } finally {
        closeable.closeSafe()
    }
}

inline fun <T> catchAndLog(action: () -> T?, final: ((T) -> Unit)) {
    val result = try {
        action()
    } catch (e: Exception) {
        e.log()
        return
    }
    result?.let(final)
}

inline fun catchAndLog(action: () -> Unit) {
    try {
        action()
    } catch (e: Exception) {
        e.log()
    }
}
