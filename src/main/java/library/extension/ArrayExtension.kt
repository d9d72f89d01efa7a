package library.extension

import kotlinx.serialization.json.JsonPrimitive

/**
 * 空的ByteArray
 */
val emptyByteArray = ByteArray(0)

/**
 * 空的IntArray
 */
val emptyIntArray = IntArray(0)

/**
 * 空的FloatArray
 */
val emptyFloatArray = FloatArray(0)

/**
 * 空的LongArray
 */
val emptyLongArray = LongArray(0)

/**
 * 空的BooleanArray
 */
val emptyBooleanArray = BooleanArray(0)

/**
 * 空的StringArray
 */
val emptyStringArray = arrayOf<String>()

/**
 * Json字符串转Array
 */
fun String?.jsonToStringArray(): Array<String>? {
    // 当且仅当不为空
    this.isNullOrEmpty() && return null
    return try {
        this.toJsonArray().let { array ->
            val size = array.size
            // A string element gives its content; any other element its JSON text.
            Array(size) { (array[it] as? JsonPrimitive)?.content ?: array[it].toString() }
        }
    } catch (e: Exception) {
        // Any failure while parsing yields null, the same as empty input.
        null
    }
}

/**
 * Array字符串转Json
 */
fun Array<String>?.stringArrayToJson(): String? {
    // 当且仅当不为空
    this.isNullOrEmpty() && return null
    return try {
        // Each element is written as an escaped JSON string, e.g. arrayOf("a", "b") gives ["a","b"].
        this.toList().toJsonArray().toString()
    } catch (e: Exception) {
        null
    }
}
