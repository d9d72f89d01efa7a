/*
 * Null-tolerant string helpers: number parsing that falls back to 0, index-clamped substrings,
 * weighted truncation, ASCII filtering and query-string splitting. A second group parses JSON text
 * with kotlinx.serialization. Callers copy or reshape fields with fillTo and fillToWith inside the
 * transformJson builders. Any parse or callback failure becomes null. Each function works only on
 * its receiver and arguments, with no shared state.
 */
package library.extension

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

import library.widget.inputfilter.ChineseCharacterLengthFilter

import platform.util.unicodeLength

/**
 * 字符串转Long，转换失败返回0
 */
fun String?.toLongSafe(): Long {
    try {
        // Non-numeric or overflowing text throws inside toLong and is caught below, giving 0.
        return this?.toLong().orZero()
    } catch (e: Exception) {
        return 0
    }
}

/**
 * 字符串转Int，转换失败返回0
 */
fun String?.toIntSafe(): Int {
    try {
        // A null receiver returns 0 through the elvis. Text such as "12a", or a value beyond Int
        // range, throws and reaches the final return 0.
        return this?.toInt() ?: return 0
    } catch (e: Exception) {
    }
    return 0
}

/**
 * 找到末尾连续数字的起始下标，如果不存在返回-1
 * 例1：A1bbb234 -> 5
 * 例2：A1b2b234 -> 5
 * 例3：234bbb234 -> 6
 * 例4：ABCD -> -1
 */
fun CharSequence.findLastNumberIndex(): Int {
    val strLength = length
    if (strLength == 0) return -1
    // reduceRightIndexed returns a one-char string without calling the lambda, so this case is
    // decided here.
    if (strLength == 1) {
        if (first() in '0'..'9') return 0
        return -1
    }
    // 从末尾向前扫描，遇到第一个非数字字符时，其后一位即为结果
    reduceRightIndexed { index, char, previous ->
        if (previous !in '0'..'9') return -1
        // The accumulator starts as the last char and afterwards only holds digits, so the check
        // above can fire only on the first step. For "A1bbb234", index 6 '3' and index 5 '2' pass,
        // then index 4 'b' returns 5.
        if (char !in '0'..'9') return index + 1
        char
    }
    // Reached only when every char is a digit.
    return 0
}

/**
 * 取子序列，如果下标越界，则自动改为边界值
 */
fun String.subSequenceSafe(start: Int, end: Int): CharSequence {
    // Both indices are clamped to the bounds, and start never passes end, e.g. "abc".subSequenceSafe(-2,
    // 10) gives "abc".
    return subSequence(
        Math.min(Math.max(start, 0), Math.max(Math.min(length, end), 0)),
        Math.max(Math.min(length, end), 0)
    )
}

/**
 * 替换最后一个字符串
 */
fun String.replaceLast(
    oldValue: String,
    newValue: String,
    ignoreCase: Boolean = false
): String {
    // Only the last match is replaced, e.g. "a.b.c".replaceLast(".", "-") gives "a.b-c".
    val index = lastIndexOf(oldValue, ignoreCase = ignoreCase)
    if (index < 0){
        return this
    }
    return replaceRange(
        index,
        index + oldValue.length,
        newValue
    ).toString()
}

/**
 * ellipsize at end
 */
fun String.ellipsizeEnd(maxLength: Int, endStr: String): String {
    if (isEmpty()) return this
    if (length > maxLength) {
        // Chars are summed by unicodeLength, and the string is cut before the first char that
        // pushes the sum past twice maxLength. If each char weighed 2, "abcde" with maxLength 3
        // would pass 6 at index 3 and become "abc" plus endStr. A string whose total stays within
        // that budget is returned whole.
        val limit = maxLength * 2
        var unicodeLength = 0
        for (index in 0 until length) {
            unicodeLength += this[index].unicodeLength
            if (unicodeLength > limit) return substring(0, index) + endStr
        }
    }
    return this
}

/**
 * 截取指定区间的子字符串，如果结果超出边界，则返回原字符串
 */
fun String?.ensureSubString(startIndex: Int, endIndex: Int): String? {
    try {
        if (this.isNullOrEmpty()) return this
        val lastIndex = this.length - 1
        // An end at or beyond the last index is widened to length, so "abcdef" with (1, 5) gives
        // "bcdef". Negative or reversed indices throw in substring and are caught, returning the
        // receiver.
        if (startIndex >= lastIndex) return this
        val newEndIndex = if (endIndex >= lastIndex) this.length else endIndex//这里别引用错了
        return this.substring(startIndex, newEndIndex)
    } catch (e: Exception) {
    }
    return this
}

/**
 * 剔除非ASCII字符串
 */
fun String?.excludeNonASCII(): String? {
    if (this == null) return null
    if (this.isEmpty()) return this
    val showString = StringBuilder()
    for (i in 0 until this.length) {
        val ch = this[i]
        // Newline, carriage return and every non-ASCII char are dropped.
        if (ch.code in 0x20..0x7E || ch == '\t') {
            showString.append(ch)
        }
    }
    return showString.toString()
}

/**
 * 长度及按Unicode计算的长度都达到阈值时截断并追加后缀，空字符串返回null
 */
fun String?.indentChineseCharacter(
    threshold: Int,
    sliceLength: Int,
    suffix: String?
): String? {
    if (this.isNullOrEmpty()) return null
    if (this.length < threshold) return this
    // With 0 < sliceLength < threshold, sliceLength chars are kept, e.g. threshold 10 and
    // sliceLength 5 keep 5 chars; otherwise threshold chars are kept.
    val length = if (sliceLength in 1 until threshold) sliceLength else threshold
    if (with(ChineseCharacterLengthFilter) { this@indentChineseCharacter.getUnicodeLength() } < threshold) return this
    return this.substring(0, length) + (suffix ?: "")
}

/**
 * 解析JSON数组，对其中每个对象执行转换后生成新的JSON数组字符串，失败或为空返回null
 */
inline fun String?.transformJsonArray(action: (source: JsonObject, target:JsonObjectBuilder) -> Unit): String? {
    if (this.isNullOrEmpty()) return null
    try {
        val jsonArray = Json.parseToJsonElement(this).jsonArray
        if (jsonArray.isEmpty()) return null
        return buildJsonArray {
            jsonArray.forEach {
                // jsonObject throws for any element that is not an object, so one such element
                // makes the whole result null, as does an exception from action.
                val json = it.jsonObject
                val newJson = buildJsonObject {
                    action(json, this)
                }
                add(newJson)
            }
        }.toString()
    } catch (e: Exception) {
        return null
    }
}

/**
 * 解析JSON对象并转换后生成新的JSON字符串，失败或为空返回null
 */
inline fun String?.transformJson(action: (source: JsonObject, target:JsonObjectBuilder) -> Unit): String? {
    if (this.isNullOrEmpty()) return null
    try {
        // Array or primitive text throws here and gives null. The output holds only what action
        // writes, so fields it does not copy are dropped.
        val json = Json.parseToJsonElement(this).jsonObject
        if (json.isEmpty()) return null
        return buildJsonObject {
            action(json, this)
        }.toString()
    } catch (e: Exception) {
        return null
    }
}

/**
 * Writes under sourceKey when destinationKey is null or empty. A missing key writes nothing, while
 * an explicit JSON null is present and gets copied.
 */
fun JsonObject.fillTo(
    destination: JsonObjectBuilder,
    sourceKey: String,
    destinationKey: String? = null,
) {
    val value = this[sourceKey] ?: return
    if (destinationKey.isNullOrEmpty()) {
        destination.put(sourceKey, value)
        return
    }
    destination.put(destinationKey, value)
}

/**
 * transform receives the JsonElement typed as Any. Its result is written only if it is a Number,
 * Boolean, String or JsonElement, so returning null or any other type skips the field.
 */
inline fun JsonObject.fillToWith(
    destination: JsonObjectBuilder,
    sourceKey: String,
    destinationKey: String? = null,
    transform: (Any) -> Any?
) {
    val value = this[sourceKey] ?: return
    val path = if (destinationKey.isNullOrEmpty()) sourceKey else destinationKey
    when (val newValue = transform(value)) {
        is Number -> destination.put(path, newValue)
        is Boolean -> destination.put(path, newValue)
        is String -> destination.put(path, newValue)
        is JsonElement -> destination.put(path, newValue)
        else -> return
    }
}

/**
 * A non-object, an empty object or an exception from action all give null, indistinguishable from
 * action itself returning null.
 */
inline fun <reified T> String?.extractJson(action: (json: JsonObject) -> T): T? {
    if (this.isNullOrEmpty()) return null
    try {
        val json = Json.parseToJsonElement(this).jsonObject
        if (json.isEmpty()) return null
        return action(json)
    } catch (e: Exception) {
        return null
    }
}

/**
 * 先比较长度，长度相同再按字典序比较
 */
inline fun String.compareIdentical(other: String): Int {
    val prefix1Length = this.length
    val otherLength = other.length
    // Length decides first, so "9" sorts before "10" and "abc" before "abd"; digit strings without
    // leading zeros compare as numbers.
    return if (prefix1Length.compareTo(otherLength) > 0) {
        1
    } else if (prefix1Length == otherLength) {
        if (this > other) {
            1
        } else if (this == other) {
            0
        } else {
            -1
        }
    } else {
        -1
    }
}

fun String.subAndEllipsizeEnd(length: Int): String {
    // "abcdef" with length 3 gives "abc...", six chars long.
    if (isEmpty() || this.length <= length) return this
    val prefix = substring(0, length)
    return "$prefix..."
}

/**
 * A pair is kept only with exactly one '=' and a non-empty key and value, so "a=1&b&c=&d=2=3"
 * gives {a=1}. Later duplicates overwrite earlier ones, and no URL decoding is done.
 */
fun String.toMap(): Map<String, String> {
    val result = HashMap<String, String>()
    val pairs = split("&")
    for (pair in pairs) {
        val parts = pair.split("=")
        if (parts.count() == 2) {
            val key = parts.getOrNull(0)
            val value = parts.getOrNull(1)
            if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                result[key] = value
            }
        }
    }
    return result
}

fun String?.same(other: String?): Boolean = (this == null && other == null) || (this != null && other != null && this == other)

@OptIn(ExperimentalContracts::class)
inline fun String?.ifNullOrEmpty(action: () -> String): String {
    // The contract tells the compiler action runs at most once in place, so callers may assign a
    // val inside it.
    contract {
        callsInPlace(action, InvocationKind.AT_MOST_ONCE)
    }
    if (this.isNullOrEmpty()) return action()
    return this
}

@OptIn(ExperimentalContracts::class)
inline fun String?.ifNotNullNorEmpty(action: (String.() -> Unit)) {
    contract {
        callsInPlace(action, InvocationKind.AT_MOST_ONCE)
    }
    if (!this.isNullOrEmpty()) action(this)
}
