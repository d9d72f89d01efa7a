package host

import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Stand-in for the app's HTTP backend (the real service can't be had here). It serves, on loopback,
 * the JSON that a data folder holds for each path: `<dataDir>/v1/config/splash/list.json` answers
 * `v1/config/splash/list`, wrapped in the envelope the app reads (`{"code":0,"msg":"","data":…}`).
 * A path with no file gets `data: {}`, which the app takes as an empty success. It keeps each request
 * it was sent ([received], and one JSON line each in `<dataDir>/received.jsonl`), computes nothing of
 * the real service's rules, and so answers payments unpaid.
 */
class StandInBackend(private val dataDir: File, port: Int = 0) : NanoHTTPD("127.0.0.1", port) {

    /** One request: its method, its path (no leading slash), its query and its form or raw body. */
    data class Received(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val body: Map<String, String>,
        val rawBody: String?,
    )

    val received = CopyOnWriteArrayList<Received>()

    /** The host the app's `KV_HOST` setting takes, e.g. `http://127.0.0.1:41234/`. */
    val host: String get() = "http://127.0.0.1:$listeningPort/"

    fun begin(): StandInBackend = apply { start(SOCKET_READ_TIMEOUT, false) }

    override fun serve(session: IHTTPSession): Response {
        val files = HashMap<String, String>()
        // Read before parseBody, which adds a form body's fields to parms. (queryParameterString won't do:
        // NanoHTTPD keeps it from an earlier request on the same connection when the URI has no query.)
        val queryKeys = session.parms.orEmpty().keys.toSet()
        val json = session.headers["content-type"]?.startsWith("application/json") == true
        if (json && (session.method == Method.POST || session.method == Method.PUT)) {
            // JSON is UTF-8; parseBody would read a body without a charset as US-ASCII.
            val length = session.headers["content-length"]?.toIntOrNull() ?: 0
            files["postData"] = String(session.inputStream.readNBytes(length), Charsets.UTF_8)
        } else if (session.method == Method.POST || session.method == Method.PUT) {
            session.parseBody(files)
        }
        val path = session.uri.trim('/')
        val query = session.parms.orEmpty().filterKeys { it in queryKeys }
        val body = session.parms.orEmpty() - query.keys
        val request = Received(session.method.name, path, query, body, files["postData"])
        received += request
        synchronized(this) {
            File(dataDir, "received.jsonl").appendText(toJson(request) + "\n")
        }
        // A refusal the real service would send: `<path>.error.json` is the whole envelope, e.g. {"code":30001,"msg":"…"}.
        val error = File(dataDir, "$path.error.json")
        if (error.isFile) return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", error.readText())
        val file = File(dataDir, "$path.json")
        val data = if (file.isFile) file.readText() else "{}"
        return newFixedLengthResponse(
            Response.Status.OK,
            "application/json; charset=utf-8",
            """{"code":0,"msg":"","data":$data}""",
        )
    }

    private fun toJson(request: Received): String = buildJsonObject {
        put("method", request.method)
        put("path", request.path)
        put("query", JsonObject(request.query.mapValues { JsonPrimitive(it.value) }))
        put("body", JsonObject(request.body.mapValues { JsonPrimitive(it.value) }))
        put("rawBody", request.rawBody)
    }.toString()
}
