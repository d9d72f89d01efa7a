package imlib.exception.database

import imlib.exception.NonFatalIOException

/**
 * Non-fatal DB exception.
 */
class DatabaseException(val code: Int, message: String, cause: Throwable? = null) :
    NonFatalIOException(message, cause)
