/*
 * Contract for reacting to a login error code, with an optional global kick.
 */
package imlib.core.connection

import imlib.IMClient

interface ILoginExceptionHandler {

    /**
     * @return Processed
     */
    fun handleException(
        client: IMClient,
        errorCode: Int,
        errorMessage: String?,
        globalKick: (() -> Unit)?
    ): Boolean

}
