/*
 * Extension functions for maps and collections. They read the first entry or value in the map's
 * iteration order, remove entries through an iterator, and convert string-keyed maps to and from
 * JSON text with kotlinx.serialization. They also merge two nullable maps and group a collection
 * into lists by key. The JSON helpers return null on null or empty input and on any exception. No
 * function shares state with another.
 */
package library.extension

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * "First" means first in the map's iteration order. A LinkedHashMap gives the earliest inserted
 * entry, while a HashMap gives no fixed choice.
 */
fun <K, V> Map<K, V>.first(): Map.Entry<K, V> {
    return when (isEmpty()) {
        true -> throw NoSuchElementException("Map is empty.")
        else -> this.entries.iterator().next()
    }
}

fun <K, V> Map<K, V>.firstValue(): V {
    return when (isEmpty()) {
        true -> throw NoSuchElementException("Map is empty.")
        else -> this.entries.iterator().next().value
    }
}


fun <K, V> Map<K, V>.firstOrNull(): Map.Entry<K, V>? {
    return when (isEmpty()) {
        true -> null
        else -> this.entries.iterator().next()
    }
}

fun <K, V> Map<K, V>.firstValueOrNull(): V? {
    return when (isEmpty()) {
        true -> null
        else -> this.entries.iterator().next().value
    }
}

/**
 * The isEmpty check changes only the exception message, since a search over no entries would also
 * find no match.
 */
fun <K, V> Map<K, V>.first(predicate: (K, V) -> Boolean): Map.Entry<K, V> {
    if (isEmpty()) throw NoSuchElementException("Map is empty.")
    return entries.firstOrNull {
        predicate.invoke(
            it.key,
            it.value
        )
    } ?: throw NoSuchElementException("Map contains no element matching the predicate.")
}

fun <K, V> Map<K, V>.firstValue(predicate: (V) -> Boolean): V {
    if (isEmpty()) throw NoSuchElementException("Map is empty.")
    for (value in values) {
        if (predicate.invoke(value)) return value
    }
    throw NoSuchElementException("Map contains no element matching the predicate.")
}

fun <K, V> Map<K, V>.firstOrNull(predicate: (K, V) -> Boolean): Map.Entry<K, V>? {
    if (isEmpty()) return null
    return entries.firstOrNull {
        predicate.invoke(
            it.key,
            it.value
        )
    }
}

fun <K, V> Map<K, V>.firstValueOrNull(predicate: (V) -> Boolean): V? {
    if (isEmpty()) return null
    return values.firstOrNull { predicate.invoke(it) }
}

/**
 * Removing through the entry-set iterator keeps the walk valid. For example, {a=1, b=2, c=3} with
 * the predicate value > 1 loses b and c, and the function returns 2.
 */
fun <K, V> MutableMap<K,V>.removeWhen(predicate: (K,V) -> Boolean):Int {
    if(entries.isEmpty()) return 0
    var count = 0
    val iterator = entries.iterator()
    while (iterator.hasNext()) {
        val it = iterator.next()
        if(predicate(it.key,it.value)){
            iterator.remove()
            count++
        }
    }
    return count
}

fun <K, V> MutableMap<K,V>.removeFirst(predicate: (K,V) -> Boolean):Map.Entry<K,V>?{
    if(entries.isEmpty()) return null
    val iterator = entries.iterator()
    while (iterator.hasNext()) {
        val it = iterator.next()
        if(predicate(it.key,it.value)){
            iterator.remove()
            return it
        }
    }
    return null
}

/**
 * A null receiver makes this a no-op. A null value removes the key instead of storing null.
 */
fun <K : Any, V> MutableMap<K, V>?.putOrRemove(key: K, value: V?) {
    this ?: return
    if (value == null) {
        remove(key)
    } else {
        put(key, value)
    }
}

/**
 * Each value is written as a JSON string, so {a=1} becomes {"a":"1"}.
 */
fun Map<String, String>?.stringMapToJson(): String? {
    if (this.isNullOrEmpty()) return null
    return try {
        buildJsonObject {
            forEach { (key, value) ->
                put(key, value)
            }
        }.takeIf { it.isNotEmpty() }?.toString()
    } catch (_: Exception) {
        null
    }
}

/**
 * The converter's result is stored as a JSON string, not parsed, so "[1]" is written as
 * {"k":"[1]"}.
 */
inline fun <T> Map<String, T>?.mapToJson(crossinline valueConverter: (T) -> String): String? {
    if (this.isNullOrEmpty()) return null
    return try {
        buildJsonObject {
            forEach { (key, value) ->
                put(key, valueConverter(value))
            }
        }.toString()
    } catch (_: Exception) {
        null
    }
}

/**
 * Primitives are read by content without quotes, so {"a":"x","b":2} gives a=x, b=2, while objects
 * and arrays stay as JSON text. Entries go straight into the given map, so on failure it may keep
 * earlier entries. Null is returned when that map ends up empty.
 */
fun String?.jsonToStringMap(map: MutableMap<String, String> = HashMap()): Map<String, String>? {
    if (this.isNullOrEmpty() || this.equals("null", ignoreCase = true)) return null
    try {
        toJsonObject().forEach { (key, value) ->
            map[key] = (value as? JsonPrimitive)?.content ?: value.toString()
        }
    } catch (_: Exception) {
        return null
    }
    return map.takeIf { it.isNotEmpty() }
}

/**
 * On equal keys, other's value wins because it is put second. When either map is null, the other
 * map itself is returned, not a copy.
 */
fun <K, V> Map<K, V>?.combine(other: Map<K, V>?): Map<K, V>? {
    if (this == null) return other
    if (other == null) return this
    val newMap = HashMap<K, V>().apply {
        putAll(this@combine)
        putAll(other)
    }
    return newMap
}

/**
 * Unlike jsonToStringMap, the converter gets each value's toString, so a JSON string arrives with
 * its quotes, as "x" in quotes rather than x.
 */
inline fun <T> String?.jsonToMap(
    map: MutableMap<String, T> = HashMap(),
    crossinline valueConverter: (String) -> T
): Map<String, T>? {
    if (this.isNullOrEmpty()) return null
    return try {
        toJsonObject().forEach { (key, value) ->
            map[key] = valueConverter(value.toString())
        }
        map
    } catch (_: Exception) {
        return null
    }
}

// ==================== 集合工具 ====================

inline fun <T, R> Collection<T>.associateMapListByTo(
    target: MutableMap<R, ArrayList<T>> = HashMap(),
    keySelector: (T) -> R
): MutableMap<R, ArrayList<T>> {
    forEach { element ->
        val key = keySelector(element)
        // getOrPut creates a list the first time a key is seen, and each list keeps the
        // collection's order. Lists already in target are appended to.
        target.getOrPut(key) { arrayListOf() }.add(element)
    }
    return target
}

inline fun <T, R> Collection<T>.associateMapListBy(keySelector: (T) -> R): MutableMap<R, ArrayList<T>> {
    return associateMapListByTo(HashMap(), keySelector)
}
