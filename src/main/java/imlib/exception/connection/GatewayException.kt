package imlib.exception.connection

import imlib.exception.FatalIOException

/**
 * Fatal exception while connecting to gateway.
 */
class GatewayException(val code: Int, message: String, cause: Throwable? = null) :
    FatalIOException(message, cause)
