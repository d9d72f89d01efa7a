/*
 * Carries a failed request's code, a user-facing message and optional JSON data. Its report text
 * becomes the RuntimeException message. The secondary constructors take either raw values or a
 * Result. The RequestBuilder variant supplies fallback wording and a report that includes the
 * builder. parseCode reads the code and message from any Throwable.
 */
package library.request

import kotlinx.serialization.json.JsonObject

/**
 * 解析请求结果的异常类
 */
class ResultException(val errorCode: Int,
                      val errorMessage: String?,
                      reportMessage: String,
                      val errorData: JsonObject? = null) : RuntimeException(reportMessage) {
    /**
     * Starts false on every new instance.
     */
    var handled = false

    constructor(errorCode: Int,
                errorMessage: String?,
                requestBuilder: RequestBuilder?,
                data : JsonObject? = null)
            : this(errorCode,
        errorMessage.run {
            // A null or empty message becomes fixed fallback text. The report line still uses the
            // raw message, and it prints "null" when no builder is passed.
            if (isNullOrEmpty()) {
                "接口请求失败！"
            } else {
                this
            }
        },
        "目标url请求失败（$errorCode）！${errorMessage.orEmpty()}\n${requestBuilder?.toString()}",
        data
    )

    /**
     * The typed null sends this call to the RequestBuilder constructor, so this path also gets the
     * fallback message and report text.
     */
    constructor(errorCode: Int,
                errorMessage: String?,
                data: JsonObject? = null)
            : this(errorCode, errorMessage, null as? RequestBuilder?, data)

    constructor(result: Result<*>, requestBuilder: RequestBuilder?)
            : this(result.code, result.message, requestBuilder, null)

    constructor(result: Result<*>, data: JsonObject? = null)
            : this(result.code, result.message, data)

    constructor(result: Result<*>, reportMessage: String, data: JsonObject? = null)
            : this(result.code, result.message, reportMessage, data)

    companion object {
        fun Throwable.parseCode(): Pair<Int, String?> {
            // Any Throwable that is not a ResultException yields -1 and null.
            return if (this is ResultException) {
                errorCode to errorMessage
            } else Pair(-1, null)
        }
    }
}
