package imlib.exception.persistence

import imlib.exception.NonFatalIOException

/**
 * Exception which occurs in persistence module.
 */
class PersistenceException(val code: Int, message: String, cause: Throwable? = null) : NonFatalIOException(message, cause)
