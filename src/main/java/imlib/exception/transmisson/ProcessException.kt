/*
 * Defines a non-fatal processing failure with a numeric code, and a helper that wraps other
 * throwables into it.
 */
package imlib.exception.transmisson

import imlib.exception.NonFatalIOException

/**
 * Non-fatal exception while processing.
 */
class ProcessException(val code: Int, message: String, cause: Throwable? = null) : NonFatalIOException(message, cause) {
    companion object {
        fun wrap(throwable: Throwable, code: Int, message: String): ProcessException {

            // A ProcessException comes back untouched, so rewrapping never nests it; any other
            // throwable becomes the cause.
            return if (throwable is ProcessException) throwable
            else ProcessException(code, message, throwable)
        }
    }
}
