package library.util.location

/**
 * Callback receiving an integer error code with its causing exception.
 */
interface OnExceptionListener {
    fun onException(errorCode: Int, e: Exception)
}
