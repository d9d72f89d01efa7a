package library.request

import io.ktor.http.encodeURLParameter
import kotlinx.serialization.json.JsonElement
import library.http.HttpManager

/**
 * Collects what one HTTP request sends; HttpManager.request sends it, as a POST when it has a body,
 * raw content or forcePost, else as a GET of fullUrl.
 * A null value is kept under its key and sent as an empty string.
 */
class RequestBuilder(val url: String) {
    val headers: MutableMap<String, String?> = LinkedHashMap()
    val queries: MutableMap<String, String?> = LinkedHashMap()
    /** key → (values, separator): sent as key=v1<separator>v2…, each value URL-encoded, the separator as it is. */
    val combinedQueries: MutableMap<String, Pair<List<String>, String>> = LinkedHashMap()
    val bodies: MutableMap<String, String?> = LinkedHashMap()
    val uploadPairs: MutableMap<String, UploadPair> = LinkedHashMap()

    /** Sent as the JSON body in place of bodies and uploadPairs when not empty. */
    var rawContent: String? = null
        private set

    var forcePost: Boolean = false

    val hasBody: Boolean
        get() = bodies.isNotEmpty() || uploadPairs.isNotEmpty()

    /** url with the queries appended, each key and value URL-encoded. */
    val fullUrl: String
        get() {
            if (queries.isEmpty() && combinedQueries.isEmpty()) return url
            val query = (queries.entries.map { (key, value) ->
                "${key.encodeURLParameter()}=${value.orEmpty().encodeURLParameter()}"
            } + combinedQueries.entries.map { (key, pair) ->
                "${key.encodeURLParameter()}=" + pair.first.joinToString(pair.second) { it.encodeURLParameter() }
            }).joinToString("&")
            return if (url.contains('?')) "$url&$query" else "$url?$query"
        }

    fun addHeaders(headers: Map<String, Any?>): RequestBuilder {
        headers.forEach { (key, value) -> this.headers[key] = value?.toString() }
        return this
    }

    fun addQuery(key: String, value: Any?): RequestBuilder {
        queries[key] = value?.toString()
        return this
    }

    /** Sends the values under one key (a null or empty list sends nothing), e.g. separator "&keys=" repeats the key. */
    fun addQueriesCombined(key: String, values: List<String>?, separator: String = ","): RequestBuilder {
        if (!values.isNullOrEmpty()) combinedQueries[key] = values to separator
        return this
    }

    fun addBody(key: String, value: Any?): RequestBuilder {
        bodies[key] = value?.toString()
        return this
    }

    /** Adds the body field only when the value is neither null nor empty. */
    fun addBodyNonEmpty(key: String, value: String?): RequestBuilder {
        if (!value.isNullOrEmpty()) addBody(key, value)
        return this
    }

    fun setRawContent(content: String?): RequestBuilder {
        rawContent = content
        return this
    }

    fun setRawContent(content: JsonElement): RequestBuilder = setRawContent(content.toString())

    override fun toString(): String {
        return buildString {
            append(fullUrl)
            if (bodies.isNotEmpty()) append("\nbodies: ").append(bodies)
            if (uploadPairs.isNotEmpty()) append("\nuploads: ").append(uploadPairs.keys)
            if (!rawContent.isNullOrEmpty()) append("\nrawContent: ").append(rawContent)
        }
    }
}

suspend fun requestAsString(builder: RequestBuilder, isPost: Boolean = false): String = HttpManager.request(builder, isPost)
