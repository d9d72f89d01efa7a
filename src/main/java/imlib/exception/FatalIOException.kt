package imlib.exception

import java.io.IOException

/**
 * Fatal IO exception.
 */
open class FatalIOException(message: String, cause: Throwable? = null) : IOException(message, cause),IFatalException
