/*
 * Builds a readable report on whether the configured API host can be reached, by running a raw TCP
 * connect test and then a real HTTPS POST through the shared client. collect parses BaseAPI.host
 * into an Endpoint and runs probeTcp, then probeHttp. The TCP result is passed on so that conclude
 * can say more about a timeout. Each step turns ordinary exceptions into report text but rethrows
 * coroutine cancellation. describe and conclude both walk the exception cause chain.
 */
package library.http

import business.model.api.BaseAPI
import io.ktor.client.request.headers
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.aSocket
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import platform.util.currentTimeMillis

object ApiConnectivityProbe {

    private const val API_PATH = "v2/account/send_phone_code"
    /**
     * This bound covers only the connect call; the timeout message in probeTcp repeats the same 10
     * seconds as literal text, so change both together.
     */
    private const val TCP_TIMEOUT_MS = 10_000L

    /**
     * Ordinary exceptions, including any thrown while parsing the endpoint, become a report that
     * starts with a failure header. TCP and HTTP run one after the other, so the total wait can be
     * the TCP wait plus the HTTP wait.
     */
    suspend fun collect(): String {
        return try {
            val endpoint = endpoint()
            buildString {
                append("HTTPS接口诊断\n")
                append("使用和登录相同的 HttpClient，整次 HTTP 最长等待 15 秒。\n")
                append("目标: ${endpoint.origin}/$API_PATH\n")

                val tcp = probeTcp(endpoint.host, endpoint.port)
                append("\nTCP ${endpoint.port}\n")
                append(tcp.detail)
                append("\n")
                append("\n")
                append(probeHttp(endpoint, tcp.ok))
            }
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so it must be rethrown before the
            // generic catch; otherwise a cancelled caller would get a report back instead of
            // cancelling.
            throw e
        } catch (e: Exception) {
            "HTTPS接口诊断失败\n${describe(e)}"
        }
    }

    private suspend fun probeTcp(host: String, port: Int): TcpResult {
        if (host.isEmpty()) {
            return TcpResult(false, "域名是空的，无法连接")
        }
        val start = currentTimeMillis()
        // A new selector is created for each probe, and the finally block closes it on success,
        // timeout and failure alike.
        val manager = SelectorManager(Dispatchers.IO)
        return try {
            val socket = withTimeout(TCP_TIMEOUT_MS) {
                aSocket(manager).tcp().connect(host, port)
            }
            // Reading the remote address is best effort; if it is blank, the message falls back to
            // host:port.
            val remote = try {
                socket.remoteAddress.toString()
            } catch (_: Exception) {
                ""
            }
            socket.close()
            val elapsed = currentTimeMillis() - start
            val shown = if (remote.isBlank()) "$host:$port" else remote
            TcpResult(true, "已连通 $shown，耗时 ${elapsed}ms")
        } catch (_: TimeoutCancellationException) {
            TcpResult(false, "超过 10 秒没有连上 $host:$port")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val elapsed = currentTimeMillis() - start
            TcpResult(false, "连接 $host:$port 失败，耗时 ${elapsed}ms\n${describe(e)}")
        } finally {
            manager.close()
        }
    }

    /**
     * This runs whether or not TCP succeeded. tcpOk only changes the wording of a timeout verdict.
     */
    private suspend fun probeHttp(endpoint: Endpoint, tcpOk: Boolean): String {
            val url = "${endpoint.origin}/$API_PATH"
            val start = currentTimeMillis()
            return try {
                val client = HttpManager.client
                // 故意用空 JSON，不能触发真实验证码，只看服务端返回什么。
                val statement = client.prepareRequest {
                    url(url)
                    headers {
                        BaseAPI.headers().forEach { (key, value) ->
                            if (value.isNotEmpty()) {
                                append(key, value)
                            }
                        }
                    }
                    contentType(ContentType.Application.Json)
                    setBody("{}")
                    method = HttpMethod.Post
                }
                // The call returns once the status and headers arrive, and the body is read later
                // in readBody, so a body failure is reported under a real status code and not as
                // "no response".
                val response = statement.execute()
                val elapsed = currentTimeMillis() - start

                buildString {
                    append("HTTPS POST\n")
                    append("耗时: ${elapsed}ms\n")
                    append("状态码: ${response.status.value}\n")
                    append(headerLines(response))
                    append(readBody(response))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val elapsed = currentTimeMillis() - start
                buildString {
                    append("HTTPS POST\n")
                    append("耗时: ${elapsed}ms\n")
                    append("没有拿到 HTTP 响应\n")
                    append(describe(e))
                    append(conclude(e, tcpOk, elapsed))
                }
            }
    }

    /**
     * On failure, conclude gets tcpOk set to true and elapsed set to 0, because the headers have
     * already arrived; a timeout verdict here would therefore print 0ms.
     */
    private suspend fun readBody(response: HttpResponse): String {
        return try {
            val body = response.bodyAsText()
            buildString {
                append("body长度: ${body.length}\n")
                append("body预览: ${preview(body)}\n")
                append(judgeBody(response.status.value, body))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            buildString {
                append("读取 body 失败\n")
                append(describe(e))
                append(conclude(e, true, 0))
            }
        }
    }

    private fun headerLines(response: HttpResponse): String {
        val keys = listOf(
            HttpHeaders.ContentType,
            HttpHeaders.ContentLength,
            HttpHeaders.ContentEncoding,
            HttpHeaders.TransferEncoding,
            HttpHeaders.Server
        )
        val builder = StringBuilder()
        keys.forEach { key ->
            val value = response.headers[key] ?: return@forEach
            builder.append(key).append(": ").append(value).append('\n')
        }
        return builder.toString()
    }

    /**
     * Only the first non-blank character is checked, and nothing is parsed: "{}" counts as JSON,
     * while "<html>…" does not.
     */
    private fun judgeBody(status: Int, body: String): String {
        val trimmed = body.trim()
        if (trimmed.isEmpty()) {
            return "判断: HTTP $status 但 body 为空。业务层会把它报成 Empty response body。\n"
        }
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            return "判断: 收到 HTTP $status，body 不是 JSON。\n"
        }
        return "判断: 已收到 JSON。接口通道正常，空参数会返回业务错误，不会发短信。\n"
    }

    private fun conclude(error: Throwable, tcpOk: Boolean, elapsedMs: Long): String {
        // Each cause adds its class name and message, all lowercased, for example
        // "sockettimeoutexception connect timed out". The when branches match the first hit in
        // order, so a chain that mentions both "cancelled" and "ssl" gets the cancellation
        // verdict.
        val all = generateSequence(error) { it.cause }
            .joinToString(" ") { "${it::class.simpleName.orEmpty()} ${it.message.orEmpty()}" }
            .lowercase()
        val text = when {
            all.contains("content-length mismatch") ->
                "判断: 响应头已经收到，但 body 长度和 Content-Length 不一致。iOS 会先解压 gzip，Ktor 仍按压缩前的长度校验，读 body 失败后业务层会报 Empty response body。"

            all.contains("code=-999") || all.contains("cancelled") ->
                "判断: 请求被取消。iOS 证书校验不通过时会取消这次握手。"

            all.contains("code=-1200") || all.contains("code=-1202") ||
                all.contains("ssl") || all.contains("certificate") || all.contains("server trust") ->
                "判断: TLS 证书校验失败。"

            all.contains("timeout") || all.contains("timed out") || all.contains("code=-1001") -> {
                if (tcpOk) {
                    "判断: TCP 已连通，HTTPS 在 ${elapsedMs}ms 内没有完成，卡在 TLS 握手或读取响应。"
                } else {
                    "判断: HTTPS 在 ${elapsedMs}ms 内没有完成。"
                }
            }

            all.contains("code=-1003") || all.contains("unknownhost") || all.contains("unable to resolve") ->
                "判断: 域名解析失败。"

            all.contains("code=-1004") || all.contains("connection refused") || all.contains("failed to connect") ->
                "判断: TCP 连接失败。"

            else -> "判断: 请求没有拿到可解析响应，原因见上方异常。"
        }
        return "$text\n"
    }

    private fun describe(error: Throwable): String {
        return buildString {
            // take(6) limits the report to the exception and at most five causes.
            generateSequence(error) { it.cause }
                .take(6)
                .forEachIndexed { index, item ->
                    append("异常[")
                    append(index)
                    append("]: ")
                    append(item::class.simpleName)
                    append(": ")
                    append(item.message.orEmpty())
                    append('\n')
                }
        }
    }

    private fun preview(body: String): String {
        val text = body.replace('\n', ' ').replace('\r', ' ').trim()
        // Line breaks are flattened so the preview stays on one line. A 200-character body shows
        // its first 180 characters followed by "...".
        return if (text.length <= 180) text else text.take(180) + "..."
    }

    private fun endpoint(): Endpoint {
        val host = BaseAPI.host.trim()
        val secure = !host.startsWith("http://")
        val afterScheme = host
            .removePrefix("https://")
            .removePrefix("http://")
            .substringBefore("/")
        val domain = afterScheme.substringBefore(":")
        // With no colon, substringAfter returns "", which does not parse as a number. A
        // non-numeric port does the same, and both fall back to the scheme's default port.
        val port = afterScheme.substringAfter(":", "").toIntOrNull() ?: if (secure) 443 else 80
        val scheme = if (host.startsWith("http://")) "http" else "https"
        return Endpoint("$scheme://$afterScheme", domain, port)
    }

    private data class TcpResult(
        val ok: Boolean,
        val detail: String
    )

    private data class Endpoint(
        val origin: String,
        val host: String,
        val port: Int
    )
}
