package library.extension

import androidx.compose.runtime.saveable.Saver
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * The Json every request, cache and saver decodes with. Fields the backend adds are skipped, a
 * null or wrongly typed value falls back to the field's default.
 */
val jsonUtil = Json {
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
    encodeDefaults = true
    explicitNulls = false
}

/**
 * Saves a value as its JSON text, so that a @Serializable model survives recreation.
 */
inline fun <reified T> JsonSaver(): Saver<T, String> = Saver(
    save = { jsonUtil.encodeToString(jsonUtil.serializersModule.serializer<T>(), it) },
    restore = { jsonUtil.decodeFromString(jsonUtil.serializersModule.serializer<T>(), it) }
)

/** Parses the text as a JSON object; throws when it is null or not one. */
fun String?.toJsonObject(): JsonObject = jsonUtil.parseToJsonElement(this.orEmpty()).jsonObject

/** Parses the text as a JSON array; throws when it is null or not one. */
fun String?.toJsonArray(): JsonArray = jsonUtil.parseToJsonElement(this.orEmpty()).jsonArray

fun String?.toJsonObjectSafe(): JsonObject? = try {
    this?.let { it.toJsonObject() }
} catch (e: Exception) {
    null
}

// The call forms below share JVM signatures with the extensions above, hence the JVM names.
@JvmName("toJsonObjectSafeOf")
fun toJsonObjectSafe(json: String?): JsonObject? = json.toJsonObjectSafe()

fun String?.toJsonArraySafe(): JsonArray? = try {
    this?.let { it.toJsonArray() }
} catch (e: Exception) {
    null
}

fun List<String>?.toJsonArray(): JsonArray? = this?.let { list -> JsonArray(list.map { JsonPrimitive(it) }) }

fun JsonArray?.orEmpty(): JsonArray = this ?: JsonArray(emptyList())

/**
 * List字符串转Json，空列表给出 null
 */
fun List<String>?.stringListToJson(): String? {
    if (this.isNullOrEmpty()) return null
    return try {
        toJsonArray().toString()
    } catch (e: Exception) {
        null
    }
}

@JvmName("stringListToJsonOf")
fun stringListToJson(list: List<String>?): String? = list.stringListToJson()

/**
 * Json字符串转List，空或无法解析时给出 null
 */
fun String?.jsonToStringList(): List<String>? {
    if (this.isNullOrEmpty()) return null
    return try {
        toJsonArray().map { (it as? JsonPrimitive)?.content ?: it.toString() }
    } catch (e: Exception) {
        null
    }
}

/**
 * Adds the strings of the JSON array to list; nothing is added when the text can't be read.
 */
fun jsonToStringList(json: String?, list: MutableList<String>) {
    json.jsonToStringList()?.let { list.addAll(it) }
}

/** The key's text, null when it is missing or JSON null. */
fun JsonObject.getString(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is kotlinx.serialization.json.JsonNull }?.content

/** The key's number, 0 when it is missing or not a number. */
fun JsonObject.getInt(key: String): Int = (this[key] as? JsonPrimitive)?.let { it.intOrNull ?: it.content.toDoubleOrNull()?.toInt() } ?: 0

/** The key's boolean, false when it is missing or not a boolean. */
fun JsonObject.getBoolean(key: String): Boolean = (this[key] as? JsonPrimitive)?.let { it.booleanOrNull ?: (it.intOrNull?.let { n -> n != 0 }) } ?: false
