package imlib.exception

/**
 * Fatal state exception.
 */
open class FatalStateException(message: String?, cause: Throwable? = null) : IllegalStateException(message, cause),IFatalException
