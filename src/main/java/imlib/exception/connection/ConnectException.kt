package imlib.exception.connection

import imlib.exception.FatalIOException

/**
 * Fatal exception while connecting.
 */
class ConnectException(val code: Int, message: String, cause: Throwable? = null) : FatalIOException(message, cause)
