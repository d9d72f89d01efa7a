/*
 * Extension functions on RequestBuilder that send a request through HttpManager and turn the
 * response text into a raw string, a JsonObject or JsonArray, or a Result holding a decoded object
 * or ListPage. Every variant first fetches through requestAsString, then parses; the Result
 * variants hand the text to an HttpManager parse function, and some also pass a lambda that
 * decodes the element it receives. Each throwing function has a Safe twin that rethrows
 * cancellation, logs any other exception, optionally toasts it, and returns null (or false).
 * getErrorMessage turns a throwable into the text shown to the user.
 */
package library.extension

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import library.http.HttpManager
import library.request.ITransform
import library.request.ListPage
import library.request.RequestBuilder
import library.request.Result
import library.request.ResultException
import platform.util.log
import platform.util.toast
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Single point where the network call happens; isPost is passed unchanged to HttpManager.request,
 * and every other function here builds on this one.
 */
suspend fun RequestBuilder.requestAsString(isPost: Boolean = false) = HttpManager.request(this, isPost)

suspend fun RequestBuilder.requestAsStringSafe(isPost: Boolean = false, toastError: Boolean = true): String? {
    return try {
        requestAsString(isPost)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        if (toastError) toast(e)
        null
    }
}

/**
 * The body must be a JSON object at top level; a body such as [1,2] parses but then fails at
 * .jsonObject with IllegalArgumentException, which the Safe variant turns into null.
 */
suspend fun RequestBuilder.requestAsJsonObject(isPost: Boolean = false): JsonObject = jsonUtil.parseToJsonElement(requestAsString(isPost)).jsonObject

suspend fun RequestBuilder.requestAsJsonObjectSafe(isPost: Boolean = false, toastError: Boolean = true): JsonObject? {
    return try {
        requestAsJsonObject(isPost)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        if (toastError) toast(e)
        null
    }
}

suspend fun RequestBuilder.requestAsJsonArray(isPost: Boolean = false): JsonArray = jsonUtil.parseToJsonElement(requestAsString(isPost)).jsonArray

suspend fun RequestBuilder.requestAsJsonArraySafe(isPost: Boolean = false, toastError: Boolean = true): JsonArray? {
    return try {
        requestAsJsonArray(isPost)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        if (toastError) toast(e)
        null
    }
}

/**
 * The lambda decodes the element it receives from parseResult as ListPage<T>, building T's
 * serializer from the reified type. The function is inline so that T is known at runtime.
 */
suspend inline fun <reified T> RequestBuilder.requestAsListPageResult(
    isPost: Boolean = false,
    allowNullData: Boolean = false,
    dataKey: String? = null,
) = HttpManager.parseResult(requestAsString(isPost), allowNullData, dataKey) { jsonUtil.decodeFromJsonElement(ListPage.serializer(jsonUtil.serializersModule.serializer<T>()), it) }

suspend inline fun <reified T> RequestBuilder.requestAsListPageResultSafe(
    isPost: Boolean = false,
    toastError: Boolean = true,
    allowNullData: Boolean = false,
    dataKey: String? = null,
): Result<ListPage<T>>? {
    return try {
        requestAsListPageResult(isPost, allowNullData, dataKey)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        if (toastError) toast(e)
        null
    }
}

/**
 * R is the type decoded from the element, and its transform() then converts it into ListPage<T>,
 * so the Result holds the transformed value rather than R.
 */
suspend inline fun <reified T, reified R : ITransform<ListPage<T>>> RequestBuilder.requestAsTransformListPageResult(
    isPost: Boolean = false,
    allowNullData: Boolean = false,
    dataKey: String? = null,
) = HttpManager.parseResult(requestAsString(isPost), allowNullData, dataKey) {
    jsonUtil.decodeFromJsonElement(jsonUtil.serializersModule.serializer<R>(), it).transform()
}

suspend inline fun <reified T, reified R : ITransform<ListPage<T>>> RequestBuilder.requestAsTransformListPageResultSafe(
    isPost: Boolean = false,
    toastError: Boolean = true,
    allowNullData: Boolean = false,
    dataKey: String? = null,
): Result<ListPage<T>>? {
    return try {
        // Both type arguments must be given explicitly, because R appears in no parameter and
        // cannot be inferred.
        requestAsTransformListPageResult<T, R>(isPost, allowNullData, dataKey)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        if (toastError) toast(e)
        null
    }
}

/**
 * Same flow as requestAsListPageResult, but the element is decoded straight into T with no page
 * wrapper.
 */
suspend inline fun <reified T> RequestBuilder.requestAsObjectResult(
    isPost: Boolean = false,
    allowNullData: Boolean = false,
    dataKey: String? = null,
) = HttpManager.parseResult(requestAsString(isPost), allowNullData, dataKey) { jsonUtil.decodeFromJsonElement<T>(jsonUtil.serializersModule.serializer(), it) }

suspend inline fun <reified T> RequestBuilder.requestAsObjectResultSafe(
    isPost: Boolean = false,
    toastError: Boolean = true,
    allowNullData: Boolean = false,
    dataKey: String? = null,
): Result<T>? {
    return try {
        requestAsObjectResult(isPost, allowNullData, dataKey)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        if (toastError) toast(e)
        null
    }
}

/**
 * R is decoded first and transform() then yields T, matching the list-page transform variant for
 * single objects.
 */
suspend inline fun <reified T, reified R : ITransform<T>> RequestBuilder.requestAsTransformObjectResult(
    isPost: Boolean = false,
    allowNullData: Boolean = false,
    dataKey: String? = null,
) = HttpManager.parseResult(requestAsString(isPost), allowNullData, dataKey) {
    jsonUtil.decodeFromJsonElement<R>(jsonUtil.serializersModule.serializer(), it).transform()
}

suspend inline fun <reified T, reified R : ITransform<T>> RequestBuilder.requestAsTransformObjectResultSafe(
    isPost: Boolean = false,
    toastError: Boolean = true,
    allowNullData: Boolean = false,
    dataKey: String? = null,
): Result<T>? {
    return try {
        requestAsTransformObjectResult<T, R>(isPost, allowNullData, dataKey)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        if (toastError) toast(e)
        null
    }
}

/**
 * No decoding lambda is passed; the data part is handled by HttpManager.parseJsonObjectResult
 * itself.
 */
suspend fun RequestBuilder.requestAsJsonObjectResult(
    isPost: Boolean = false,
    allowNullData: Boolean = false,
    dataKey: String? = null,
) = HttpManager.parseJsonObjectResult(requestAsString(isPost), allowNullData, dataKey)

suspend fun RequestBuilder.requestAsJsonObjectResultSafe(
    isPost: Boolean = false,
    toastError: Boolean = true,
    allowNullData: Boolean = false,
    dataKey: String? = null,
): Result<JsonObject>? {
    return try {
        requestAsJsonObjectResult(isPost, allowNullData, dataKey)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        if (toastError) toast(e)
        null
    }
}

suspend fun RequestBuilder.requestAsJsonArrayResult(
    isPost: Boolean = false,
    allowNullData: Boolean = false,
    dataKey: String? = null,
) = HttpManager.parseJsonArrayResult(requestAsString(isPost), allowNullData, dataKey)

suspend fun RequestBuilder.requestAsJsonArrayResultSafe(
    isPost: Boolean = false,
    toastError: Boolean = true,
    allowNullData: Boolean = false,
    dataKey: String? = null,
): Result<JsonArray>? {
    return try {
        requestAsJsonArrayResult(isPost, allowNullData, dataKey)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        if (toastError) toast(e)
        null
    }
}

suspend fun RequestBuilder.requestAsSuccessResult(isPost: Boolean = false) = HttpManager.parseSuccessResult(requestAsString(isPost))

suspend fun RequestBuilder.requestAsSuccessResultSafe(isPost: Boolean = false, toastError: Boolean = true): Boolean {
    return try {
        // The returned value of parseSuccessResult is ignored; success means only that it returned
        // without throwing.
        requestAsSuccessResult(isPost)
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        if (toastError) toast(e)
        // Unlike the other Safe variants this returns false rather than null, so the failure
        // reason is only in the log or toast.
        false
    }
}

fun Throwable.getErrorMessage(): String {
    // Branch order matters: serialization errors get a fixed message first, a ResultException uses
    // its own errorMessage (empty if null), and all others search their cause chain before falling
    // back.
    return when (this) {
        is SerializationException -> "无法解析数据！"
        is ResultException -> errorMessage ?: ""
        // Use the first non-blank message of a ResultException along the cause chain
        else -> generateSequence(cause, { it.cause }).firstNotNullOfOrNull {
            // The search starts at cause, not at this. Messages are trimmed and blank ones are
            // skipped, so a wrapper whose cause is a ResultException with errorMessage " bad "
            // yields "bad". If no usable message is found, an IOException gets a fixed
            // load-failure message and anything else gets its own message or an empty string.
            if (it is ResultException) it.errorMessage?.trim().orEmpty().takeIf { msg -> msg.isNotEmpty() } else null
        } ?: when (this) {
            is IOException -> "无法加载数据！"
            else -> message ?: ""
        }
    }
}
