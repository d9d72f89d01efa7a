/*
 * Defines a fatal login failure with a numeric code, and a helper that turns any throwable into
 * one.
 */
package imlib.exception.connection

import imlib.exception.FatalIOException

/**
 * Fatal exception while logging in.
 */
class LoginException(val code: Int, message: String, cause: Throwable? = null) :
    FatalIOException(message, cause) {
    companion object {
        fun wrap(throwable: Throwable, code: Int, message: String): LoginException {

            // An existing LoginException passes through unchanged, keeping its own code and
            // message.
            return when (throwable) {
                is LoginException -> throwable
                else -> LoginException(code, message, throwable)
            }
        }
    }
}
