package imlib.exception

import java.io.IOException

/**
 * Non-fatal IO exception.
 */
open class NonFatalIOException(message: String, cause: Throwable? = null) : IOException(message, cause)
