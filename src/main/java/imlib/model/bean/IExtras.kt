/*
 * Gives any implementer a nullable string map of extras with typed accessors. Every setter turns
 * its value into a string, numbers and booleans through toString and other objects through JSON.
 * It then goes through the String? setter, which removes the key on null or empty text and sets
 * the map to null once it is emptied. Getters read the raw string and parse it, giving null or the
 * given default when the key is missing or the text does not parse.
 */
@file:JvmName("IExtrasKt")

package imlib.model.bean

import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.orFalse

interface IExtras {
    var extras: MutableMap<String, String>?
}

fun IExtras.hasExtra(key: String): Boolean {
    return extras?.containsKey(key).orFalse()
}

fun IExtras.clearExtra(key: String): String? {
    return extras?.remove(key)
}

/** A null or empty value removes the key; the map is dropped once it becomes empty. */
fun IExtras.setExtra(key: String, value: String?) {
    if (value.isNullOrEmpty()) {
        extras?.let {
            if (it.isNotEmpty()) {
                it.remove(key)
                if (it.isEmpty()) {
                    extras = null
                }
            }
        }
    } else {
        // An existing but empty map is replaced by a new one-entry map instead of being written
        // into; e.g. with extras = {} and setExtra("a", "1"), extras becomes a fresh {a=1}.
        extras?.let {
            if (it.isNotEmpty()) {
                it[key] = value
            } else {
                extras = mutableMapOf(key to value)
            }
        } ?: kotlin.run {
            extras = mutableMapOf(key to value)
        }
    }
}

fun IExtras.setExtra(key: String, value: Number) {
    setExtra(key, value.toString())
}

fun IExtras.setExtra(key: String, value: Boolean) {
    setExtra(key, value.toString())
}

/**
 * A null value, or one that jsonUtil fails to encode (its stack trace is printed), becomes null
 * and so removes the key instead of storing anything.
 */
inline fun <reified T> IExtras.setExtra(key: String, value: T) {
    val content = if (value == null) {
        null
    } else {
        try {
            jsonUtil.encodeToString<T>(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    setExtra(key, content)
}

fun IExtras.putAll(other: Map<String, String>?) {
    if (!other.isNullOrEmpty()) {
        var extras = extras
        // An existing empty map is replaced, not reused; entries in other overwrite equal keys
        // already present.
        if (extras.isNullOrEmpty()) {
            extras = mutableMapOf()
            this.extras = extras
        }
        extras.putAll(other)
    }
}

fun IExtras.putAll(vararg pairs: Pair<String, String>) {
    // No map is allocated for zero pairs; when a key repeats among the pairs, the last one wins.
    if (pairs.isEmpty()) {
        return
    }
    var extras = extras
    if (extras.isNullOrEmpty()) {
        extras = mutableMapOf()
        this.extras = extras
    }
    extras.putAll(pairs)
}

fun IExtras.getExtra(key: String): String? {
    return extras?.get(key)
}

/**
 * Parses the whole string, so "12.5" or " 3" yields null and getIntExtra then returns def.
 */
fun IExtras.getIntExtraOrNull(key: String): Int? = getExtra(key)?.toIntOrNull()

fun IExtras.getIntExtra(key: String, def: Int = 0): Int {
    return getIntExtraOrNull(key) ?: def
}

fun IExtras.getFloatExtraOrNull(key: String): Float? = getExtra(key)?.toFloatOrNull()

fun IExtras.getFloatExtra(key: String, def: Float = 0f): Float = getFloatExtraOrNull(key) ?: def

fun IExtras.getDoubleExtraOrNull(key: String): Double? = getExtra(key)?.toDoubleOrNull()

fun IExtras.getDoubleExtra(key: String, def: Double = 0.0): Double = getDoubleExtraOrNull(key) ?: def

fun IExtras.getLongExtraOrNull(key: String): Long? = getExtra(key)?.toLongOrNull()

fun IExtras.getLongExtra(key: String, def: Long = 0L): Long = getLongExtraOrNull(key) ?: def

/**
 * Only exactly "true" or "false" parse; "TRUE" or "1" give null, so getBooleanExtra returns def.
 */
fun IExtras.getBooleanExtraOrNull(key: String): Boolean? = getExtra(key)?.toBooleanStrictOrNull()

fun IExtras.getBooleanExtra(key: String, def: Boolean = false): Boolean = getBooleanExtraOrNull(key) ?: def

inline fun <reified T> IExtras.getObjectExtra(key: String): T? {
    return getExtra(key)?.let { content ->
        if (content.isEmpty()) {
            null
        } else {
            try {
                jsonUtil.decodeFromString<T>(content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
