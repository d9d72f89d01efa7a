/*
 * Contract for logging in with a config, returning the login reply or throwing LoginException.
 */
package imlib.core.connection

import imlib.IMConfig
import imlib.exception.connection.LoginException
import imlib.model.proto.reply.LoginReplyProto

interface ILogin {

    @Throws(LoginException::class)
    suspend fun login(config: IMConfig): LoginReplyProto

}
