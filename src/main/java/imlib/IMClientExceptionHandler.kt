/*
 * Coroutine exception handler that passes every exception it is given to the client's
 * solveException.
 */
package imlib

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key parameter's type is the CoroutineExceptionHandler.Key object itself.
 */
class IMClientExceptionHandler(key: CoroutineExceptionHandler.Key, private val client: IMClient) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        this.client.solveException(exception)
    }
}
