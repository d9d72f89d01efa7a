package imlib.exception.transmisson

import imlib.exception.FatalIOException

/**
 * Fatal exception raised when the socket is closed.
 */
class SocketClosedException(message: String, cause: Throwable? = null) : FatalIOException(message, cause)
