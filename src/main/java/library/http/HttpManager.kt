/*
 * Sends HTTP requests through one shared Ktor client and turns the server's JSON envelope of code,
 * msg and data into Result values or ResultException. request picks post or get. Both copy the
 * builder's headers and pass the response Date header to syncTime. On a failure they toast a
 * message, count it toward the diagnostic dialog and return an empty string, which parseResult
 * then rejects. The typed parse helpers all route through parseResult with a kotlinx deserializer.
 * requestCounter and the failure window fields are shared mutable state, and the time offset and
 * dialog date are kept through readLong/writeLong.
 */
package library.http

import business.home.globalLogout
import business.setting.NetworkDiagnosticPage
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.kotlinx.json.json
import io.ktor.utils.io.toByteArray
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import library.extension.jsonUtil
import library.extension.toJsonObject
import library.request.ITransform
import library.request.ListPage
import library.request.RequestBuilder
import library.request.Result
import library.request.ResultException
import platform.debugMode
import platform.isUsingProxy
import platform.util.LogcatLogger
import platform.util.currentTimeMillis
import platform.util.isToday
import platform.util.parseGMTTime
import platform.util.platformConfigure
import platform.util.readLong
import platform.util.saveByteArrayIntoFile
import platform.util.toast
import platform.util.writeLong

object HttpManager {
    const val ERR_CODE_LOGOUT = 20001//登录状态过期，需要退出登录
    const val ERR_GEETEST_VALID = 20010
    const val ERR_CODE_VIP_VALID = 20040

    const val ERR_CODE_VALID = 26002
    const val ERR_CODE_DEL_MATE_BLOCK = 26003
    const val ERR_CODE_NO_COINS = 30001
    const val ERR_CODE_NO_VIT = 30004
    const val ERR_CODE_NO_DIAMONDS = 30003
    const val ERR_CODE_NOT_ENOUGH_SAYHI = 60002
    const val ERR_CODE_NOT_ENOUGH_SCOUT = 60004

    /**
     * Client-side codes shown in the failure toasts; ERR_CONNECTION is also the code of the
     * ResultException thrown for a blank response body.
     */
    const val ERR_REQ_TIME_OUT = -10000
    const val ERR_CONNECTION = -10001

    /**
     * All request functions below use this single client; platformConfigure() is applied to the
     * same configuration, and request logging is installed only in debug builds.
     */
    val client = HttpClient {
        install(HttpTimeout) {
            connectTimeoutMillis = 15000
            requestTimeoutMillis = 15000
            // With no socket limit, a slow response is cut off only by the 15-second request
            // timeout.
            socketTimeoutMillis = Long.MAX_VALUE
        }
        install(ContentNegotiation) {
            // Registering for ContentType.Any applies the JSON converter whatever content type the
            // server declares.
            json(jsonUtil, ContentType.Any)
        }
        platformConfigure()
        if (debugMode) {
            install(Logging) {
                logger = LogcatLogger()
                level = LogLevel.ALL
            }
        }
    }

    /**
     * Bare GET: no builder headers, no time sync and no catch, so any exception reaches the
     * caller.
     */
    suspend fun get(url: String): String {
        return client.get(url).bodyAsText()
    }

    /**
     * Start of the current 10-second failure window and the failures counted in it; only
     * ensureNetworkDiagnostic reads or changes these.
     */
    private var mLastNetworkFailureTime = 0L
    private var mLastNetworkFailureCount = 0
    /**
     * Header values that are null are sent as empty strings; any non-cancellation exception is
     * swallowed and turned into an empty string.
     */
    suspend fun get(builder: RequestBuilder): String {
        return try {
            client.get(builder.fullUrl) {
                builder.headers.forEach {
                    headers[it.key] = it.value ?: ""
                }
            }.apply {
                syncTime(headers[HttpHeaders.Date] ?: "")
            }.bodyAsText()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            ensureNetworkDiagnostic()
            serverException(e)
            ""
        }
    }

    /**
     * Body choice, in order: a non-empty rawContent is sent as JSON; otherwise uploads give a
     * multipart body with the text fields added; otherwise bodies alone give a URL-encoded form;
     * with none of these the POST has no body.
     */
    suspend fun post(builder: RequestBuilder): String {
        return try {
            val byteContentMap: MutableMap<String, ByteArray> = mutableMapOf()
            builder.uploadPairs.forEach {
                val channel = it.value.file.provider()
                // Each file is read in full here because the request and formData builders below
                // cannot suspend.
                byteContentMap[it.key] = channel.toByteArray()
            }
            client.post(builder.fullUrl) {
                builder.headers.forEach {
                    headers[it.key] = it.value ?: ""
                }
                val rawContent = builder.rawContent
                if (rawContent.isNullOrEmpty()) {
                    val uploadPairs = builder.uploadPairs
                    val bodies = builder.bodies
                    if (uploadPairs.isNotEmpty()) {
                        setBody(
                            MultiPartFormDataContent(
                                formData {
                                    uploadPairs.forEach {
                                        // The key was filled into byteContentMap by the loop over
                                        // the same uploadPairs above.
                                        val byteArray = byteContentMap[it.key]!!
                                        append(it.key, byteArray, Headers.build {
                                            // Each file part carries the content type stored with
                                            // its upload entry.
                                            append(HttpHeaders.ContentType, it.value.contentType)
                                        })
                                    }
                                    // Text fields follow the file parts in the same multipart
                                    // body; null values become empty strings.
                                    bodies.forEach {
                                        append(it.key, it.value ?: "")
                                    }
                                }
                            )
                        )
                    } else if (bodies.isNotEmpty()) {
                        setBody(
                            FormDataContent(
                                parameters {
                                    builder.bodies.forEach {
                                        append(it.key, it.value ?: "")
                                    }
                                }
                            )
                        )
                    }
                } else {
                    // rawContent takes precedence, so any bodies or uploads on the builder are not
                    // sent in this case.
                    contentType(ContentType.Application.Json)
                    setBody(rawContent)
                }
            }.apply {
                syncTime(headers[HttpHeaders.Date] ?: "")
            }.bodyAsText()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            ensureNetworkDiagnostic()
            serverException(e)
            ""
        }
    }

    /**
     * The three timeout exception types give the timeout toast with -10000; every other failure,
     * such as a refused connection, gives the connection toast with -10001.
     */
    private fun serverException(e: Exception) {
        if (e is HttpRequestTimeoutException ||
            e is io.ktor.client.network.sockets.ConnectTimeoutException ||
            e is SocketTimeoutException
        ) {
            toast("请求超时 $ERR_REQ_TIME_OUT")
        } else {
            toast("服务器连接失败 $ERR_CONNECTION")
        }
    }


    private var requestCounter = 0

    // Every fifth response stores the offset between the server's Date header and local time
    private suspend fun syncTime(gmtTime: String) {
        val serverTime = parseGMTTime(gmtTime)
        // The counter starts at 0, so counts 0, 5, 10… are synced: the first response, then the
        // sixth, then the eleventh.
        val count = requestCounter++
        if (count % 5 == 0) {
            // A zero server time resets the stored offset; the read first skips the write when it
            // is already 0.
            if (serverTime == 0L) {
                withContext(Dispatchers.Main) {
                    if (readLong("KV_SERVE_TIME_CURRENT_TIME_DIFF") == 0L) return@withContext
                    writeLong("KV_SERVE_TIME_CURRENT_TIME_DIFF", 0L)
                }
            } else {
                val currentTime = currentTimeMillis()
                val diff = currentTime - serverTime
                // Offsets up to one minute either way count as none. Example: local 1,000,090,000
                // and server 1,000,000,000 give diff 90,000, so -90,000 (server minus local) is
                // stored.
                if (abs(diff) <= 60000) {
                    withContext(Dispatchers.Main) {
                        if (readLong("KV_SERVE_TIME_CURRENT_TIME_DIFF") == 0L) return@withContext
                        writeLong("KV_SERVE_TIME_CURRENT_TIME_DIFF", 0L)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        writeLong("KV_SERVE_TIME_CURRENT_TIME_DIFF", serverTime - currentTime)
                    }
                }
            }
        }
    }

    /**
     * Outside debug mode a detected proxy stops the call with a toast and an empty string.
     * Otherwise forcePost wins; then a body, raw content or isPost selects POST, and anything else
     * is a GET.
     */
    suspend fun request(builder: RequestBuilder, isPost: Boolean): String {
        if (!debugMode && isUsingProxy()) {
            toast("请求失败，请勿使用代理")
            return ""
        }
        val content = if (builder.forcePost) {
            post(builder)
        } else {
            if (builder.hasBody || !builder.rawContent.isNullOrEmpty() || isPost) {
                post(builder)
            } else {
                get(builder)
            }
        }
        return content
    }

    /**
     * A missing or non-primitive code makes the cast throw, and a non-integer code makes .int
     * throw. The logout code starts globalLogout on the main scope, and the call then goes on to
     * throw, because that code is not 0.
     */
    fun <T> parseResult(
        text: String,
        allowNullData: Boolean,
        dataKey: String? = null,
        transform: (JsonElement) -> T
    ): Result<T> {
        if (text.isBlank()) {
            throw ResultException(ERR_CONNECTION, "Empty response body")
        }
        val jsonObject = text.toJsonObject()
        val code = (jsonObject["code"] as JsonPrimitive).int
        if (code == ERR_CODE_LOGOUT) {
            MainScope().launch {
                globalLogout(false)
            }
        }
        val msg = (jsonObject["msg"] as? JsonPrimitive)?.content
        val dataElement = jsonObject["data"]
        // Only an object-valued data is attached to the exception; arrays or primitives are
        // dropped.
        if (code != 0) {//请求错误的情况
            if (dataElement is JsonObject) {
                throw ResultException(code, msg, dataElement)
            } else {
                throw ResultException(code, msg)
            }
        }
        // Without dataKey the whole data value is transformed. With dataKey, for example
        // {"code":0,"data":{"list":[…]}} and "list", the array alone is passed on. A non-object
        // data gives a null target and falls into the null-data branch.
        if (dataKey.isNullOrEmpty()) {//转换成功后的默认逻辑
            if (dataElement == null || dataElement is JsonNull) {
                if (allowNullData) {
                    return Result.create(null, code, msg)
                } else {
                    throw ResultException(code, msg)
                }
            }
            return Result.create(transform(dataElement), code, msg)
        } else {//转换成功后的独立字段逻辑
            val dataObject = dataElement as? JsonObject
            val target = dataObject?.get(dataKey)
            if (target == null || target is JsonNull) {
                if (allowNullData) {
                    return Result.create(null, code, msg)
                } else {
                    throw ResultException(code, msg)
                }
            }
            val result = transform(target)
            return Result.create(result, code, msg)
        }
    }

    /**
     * reified T lets decodeFromJsonElement find the ListPage<T> serializer at the call site.
     */
    inline fun <reified T> parseListPageResult(
        text: String,
        allowNullData: Boolean = false,
        dataKey: String? = null
    ): Result<ListPage<T>> {
        return parseResult<ListPage<T>>(text, allowNullData, dataKey) {
            jsonUtil.decodeFromJsonElement(it)
        }
    }

    /**
     * Decodes the data into R first, then its transform() builds the ListPage<T>, for responses
     * whose shape differs from the page type.
     */
    inline fun <T, reified R : ITransform<ListPage<T>>> parseTransformListPageResult(
        text: String,
        allowNullData: Boolean = false,
        dataKey: String? = null
    ): Result<ListPage<T>> {
        return parseResult<ListPage<T>>(text, allowNullData, dataKey) {
            jsonUtil.decodeFromJsonElement<R>(it).transform()
        }
    }

    inline fun <reified T> parseObjectResult(
        text: String,
        allowNullData: Boolean = false,
        dataKey: String? = null
    ): Result<T> {
        return parseResult<T>(text, allowNullData, dataKey) {
            jsonUtil.decodeFromJsonElement(it)
        }
    }

    /**
     * Same as above for a single object: decode into R, then transform() to T.
     */
    inline fun <T, reified R : ITransform<T>> parseTransformObjectResult(
        text: String,
        allowNullData: Boolean = false,
        dataKey: String? = null
    ): Result<T> {
        return parseResult<T>(text, allowNullData, dataKey) {
            jsonUtil.decodeFromJsonElement<R>(it).transform()
        }
    }

    fun parseJsonObjectResult(
        text: String,
        allowNullData: Boolean = false,
        dataKey: String? = null
    ): Result<JsonObject> {
        return parseResult(text, allowNullData, dataKey) {
            // A data value that is not a JSON object makes this cast throw.
            it as JsonObject
        }
    }

    fun parseJsonArrayResult(
        text: String,
        allowNullData: Boolean = false,
        dataKey: String? = null
    ): Result<JsonArray> {
        return parseResult(text, allowNullData, dataKey) {
            it as JsonArray
        }
    }


    /**
     * Checks only code and msg and never reads data; -10001 is the same value as ERR_CONNECTION.
     */
    fun parseSuccessResult(text: String): Result<Boolean> {
        if (text.isBlank()) {
            throw ResultException(-10001, "Empty response body")
        }
        val jsonObject = text.toJsonObject()
        val code = (jsonObject["code"] as JsonPrimitive).int
        val msg = (jsonObject["msg"] as? JsonPrimitive)?.content
        if (code == ERR_CODE_LOGOUT) {
            MainScope().launch {
                globalLogout(false)
            }
        }
        if (code != 0) {
            throw ResultException(code, msg)
        }
        return Result.create(true, code, msg)
    }


    /**
     * Reads the whole body into memory and returns the saved file's path string, or an empty
     * string when saving yields null; request errors are not caught here.
     */
    suspend fun getPicture(url: String): String {
        val bytes = client.get(url).readBytes()
        return saveByteArrayIntoFile(bytes) ?: ""
    }


    // After repeated failures within 10 seconds, shows the diagnostic dialog at most once a day
    private fun ensureNetworkDiagnostic() {
        val current = currentTimeMillis()
        // The window start moves only once more than 10 s have passed, so the window is fixed from
        // its first failure rather than sliding.
        if (current - mLastNetworkFailureTime > 10000) {
            mLastNetworkFailureTime = current
            mLastNetworkFailureCount = 0
        }
        if (mLastNetworkFailureCount > 7) return
        // Failures 1 to 5 in a window return early; the 6th, 7th and 8th reach the daily check;
        // after the 8th the count exceeds 7 and later failures stop at the line above.
        mLastNetworkFailureCount++
        if (mLastNetworkFailureCount < 6) return
        // The time of the last shown dialog is stored; a value from today blocks it, and otherwise
        // the new time is written before the dialog is launched.
        if (isToday(readLong("showNetworkDiagnosticDialog", 0))) return
        writeLong("showNetworkDiagnosticDialog", current)
        MainScope().launch {
            NetworkDiagnosticPage.showDialog()
        }
    }

}
