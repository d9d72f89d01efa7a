package host

import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for Volcengine TOS, the object storage the uploader puts files to (the real service can't
 * be had here). It serves on loopback the path-style requests the TOS SDK sends to an IP endpoint,
 * `/<bucket>/<key>`: PutObject keeps the object's bytes under `<bucket>/<key>` ([objects]; a body in
 * the SDK's chunked form is unchunked, its CRC trailer dropped) and answers with the object's ETag
 * (MD5) and CRC64-ECMA, which the SDK checks against its own; HeadObject and GetObject answer a kept
 * object, and 404 (NoSuchKey) for any other. It checks no signature.
 */
class StandInObjectStorage(port: Int = 0) : NanoHTTPD("127.0.0.1", port) {

    /** The objects kept, under `<bucket>/<key>`. */
    val objects = ConcurrentHashMap<String, ByteArray>()

    /** The endpoint the app's `KV_TOS_ENDPOINT` setting takes, e.g. `http://127.0.0.1:41235`. */
    val endpoint: String get() = "http://127.0.0.1:$listeningPort"

    fun begin(): StandInObjectStorage = apply { start(SOCKET_READ_TIMEOUT, false) }

    override fun serve(session: IHTTPSession): Response {
        val name = session.uri.trimStart('/')
        if (session.method == Method.PUT) {
            val input = session.inputStream
            val sent = if (session.headers["transfer-encoding"] == "chunked") unchunk(input)
            else input.readNBytes(session.headers["content-length"]?.toIntOrNull() ?: 0)
            // The SDK streams a file as aws-chunked with its CRC64 in a trailer (x-tos-trailer).
            objects[name] = if (session.headers["x-tos-trailer"] != null) unchunk(ByteArrayInputStream(sent)) else sent
        }
        val bytes = objects[name] ?: return newFixedLengthResponse(
            Response.Status.NOT_FOUND, "application/json", """{"Code":"NoSuchKey","Message":"The specified key does not exist."}""",
        )
        val body = if (session.method == Method.GET) bytes else ByteArray(0)
        return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", ByteArrayInputStream(body), body.size.toLong()).apply {
            addHeader("ETag", "\"" + MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) } + "\"")
            addHeader("x-tos-hash-crc64ecma", crc64(bytes).toULong().toString())
            addHeader("x-tos-request-id", "stand-in-${System.nanoTime()}")
        }
    }

    /** Reads `size;ext CRLF data CRLF … 0 CRLF trailers CRLF` (HTTP and aws-chunked alike) and returns the data. */
    private fun unchunk(input: InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        while (true) {
            val size = line(input).substringBefore(';').trim().toInt(16)
            if (size == 0) break
            out.write(input.readNBytes(size))
            line(input)
        }
        while (line(input).isNotEmpty()) continue
        return out.toByteArray()
    }

    private fun line(input: InputStream): String {
        val bytes = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0 || b == '\n'.code) break
            if (b != '\r'.code) bytes.write(b)
        }
        return bytes.toString(Charsets.US_ASCII)
    }

    /** CRC-64 with the ECMA-182 polynomial, reflected, as TOS reports it (x-tos-hash-crc64ecma). */
    private fun crc64(bytes: ByteArray): Long {
        var crc = -1L
        for (b in bytes) {
            crc = crc xor (b.toLong() and 0xff)
            repeat(8) { crc = if (crc and 1L != 0L) (crc ushr 1) xor 0xC96C5795D7870F42UL.toLong() else crc ushr 1 }
        }
        return crc.inv()
    }
}
