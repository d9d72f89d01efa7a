package host

import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Stand-in for the room games' game server, the one the game SDK's client (com/misalia
 * ServerApiClient) talks to (the real one can't be had here). On loopback it answers `sdk/get_token`
 * with an access token made from the request (app id, user id and the sign-in code) and
 * `sdk/refresh_token` with one made from the old token, as
 * `{"code":200,"msg":"","data":{"token":…,"left_time":7200}}` (no game list: it knows no games), and
 * accepts `game/sdk/client_log/upload` (a multipart form). It keeps each request's path and fields
 * ([received]; an uploaded file's text under its field). Other paths get 404.
 */
class StandInGameServer(port: Int = 0) : NanoHTTPD("127.0.0.1", port) {

    val received = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    /** The host the app's `KV_GAME_SERVER` setting takes, e.g. `http://127.0.0.1:41236`. */
    val host: String get() = "http://127.0.0.1:$listeningPort"

    fun begin(): StandInGameServer = apply { start(SOCKET_READ_TIMEOUT, false) }

    override fun serve(session: IHTTPSession): Response {
        val path = session.uri.trim('/')
        val fields = if (session.headers["content-type"]?.startsWith("application/json") == true) {
            val length = session.headers["content-length"]?.toIntOrNull() ?: 0
            Json.parseToJsonElement(String(session.inputStream.readNBytes(length), Charsets.UTF_8))
                .jsonObject.mapValues { it.value.jsonPrimitive.content }
        } else {
            val files = HashMap<String, String>()
            session.parseBody(files)
            session.parms.orEmpty() + files.mapValues { File(it.value).readText() }
        }
        received += path to fields
        val token = when (path) {
            "sdk/get_token" -> listOf(fields["c_id"], fields["c_uid"], fields["code"])
            "sdk/refresh_token" -> listOf(fields["c_id"], fields["c_uid"], fields["token"])
            "game/sdk/client_log/upload" -> null
            else -> return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", """{"code":404,"msg":"no such path"}""")
        }?.let { UUID.nameUUIDFromBytes(it.joinToString(":").toByteArray()).toString() }
        val data = if (token == null) "{}" else """{"token":"$token","left_time":7200}"""
        return newFixedLengthResponse(Response.Status.OK, "application/json", """{"code":200,"msg":"","data":$data}""")
    }
}
