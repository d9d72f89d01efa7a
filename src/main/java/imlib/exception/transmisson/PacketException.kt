/*
 * Defines a fatal packet send/receive failure with a numeric code, and a helper that wraps other
 * throwables into it.
 */
package imlib.exception.transmisson

import imlib.exception.FatalIOException

/**
 * Fatal exception while sending/receiving packet.
 */
class PacketException(val code: Int, message: String, cause: Throwable? = null) : FatalIOException(message, cause) {
    companion object {
        fun wrap(throwable: Throwable, code: Int, message: String): PacketException {

            // A PacketException is returned as it is, with the given code and message ignored, so
            // wrapping twice adds no layer.
            return if (throwable is PacketException) throwable
            else PacketException(code, message, throwable)
        }
    }
}
