package library.extension

import java.io.Closeable

/**
 * Callable on null. Exceptions from close are swallowed, but Errors still propagate.
 */
fun Closeable?.closeSafe() {
    try {
        this?.close()
    } catch (e: Exception) {
        // Errors while closing are ignored.
    }
}
