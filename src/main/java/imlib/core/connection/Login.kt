/*
 * Logs in by sending a login request packet through the config's packet processor, awaiting the
 * reply, and turning it into login data or a LoginException. loginInner builds and sends the
 * packet and rejects replies that are not a Reply or that carry no data. login then maps the reply
 * code, treating a null code as 0. Any failure in either step passes through LoginException.wrap
 * with 1280, including the LoginExceptions raised inside those steps.
 */
package imlib.core.connection

import imlib.IMConfig
import imlib.exception.connection.LoginException
import imlib.model.packet.Packet
import imlib.model.proto.Reply
import imlib.model.proto.reply.LoginReplyProto
import imlib.model.proto.request.LoginRequestProto
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import platform.util.log
import kotlin.math.abs

class Login : ILogin {

    @Throws(LoginException::class)
    override suspend fun login(config: IMConfig): LoginReplyProto {
        val result: Reply<LoginReplyProto>

        try {
            // A missing token is sent as an empty string rather than failing here.
            result = loginInner(config, config.imToken ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            throw LoginException.wrap(
                e,
                1280,
                "Failed to login"
            )
        }

        try {
            // The sign of the code is ignored, so -403 and 403 both give 1283, and a null code
            // counts as success.
            when (abs(result.code ?: 0)) {
                0 -> {
                    result.data.let { data ->
                        if (data != null) {
                            return data
                        } else {
                            throw LoginException(
                                1280,
                                "Failed to login, invalid data!"
                            )
                        }
                    }
                }

                403 -> {
                    throw LoginException(
                        1283,
                        "Login forbidden!"
                    )
                }

                else -> {
                    throw LoginException(
                        1280,
                        "Failed to login, code ${result.code}!"
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw LoginException.wrap(
                e, 1280, "Failed to login"
            )
        }
    }

    @Throws(Exception::class)
    private suspend fun loginInner(
        config: IMConfig,
        imToken: String
    ): Reply<LoginReplyProto> {

        val loginRequestPacket = Packet.create(
            operation = 1,
            body = LoginRequestProto(
                appId = "and",
                ver = config.ver,
                token = imToken,
                data = mapOf(),
            )
        )

        // Only the id and version are logged, not the token.
        log(
            "IMClient",
            "login, id=${config.masterId}, ver=${config.ver}}"
        )

        // A failed send result yields a null packet here
        val resultPacket = config.packetProcessor.send(config, loginRequestPacket)
            .await()
            .getOrNull()!!
        // The cast checks only that the body is a Reply; the type of its data is not verified.
        @Suppress("UNCHECKED_CAST")
        val result = resultPacket.body as? Reply<LoginReplyProto>
            ?: throw LoginException(
                code = 1280,
                message = "Invalid login reply!"
            )

        log(
            "IMClient",
            "login, result=${jsonUtil.encodeToString(result)}}"
        )

        // Data is already checked here, so the null branch in login is a second guard.
        if (result.data == null) {
            throw LoginException(
                code = 1280,
                message = "Invalid login reply!"
            )
        }

        return result
    }

}
