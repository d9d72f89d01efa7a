/*
 * Maps a requested entry to its key by a case-insensitive match on key or value, else returns the
 * required fallback key.
 */
package com.welbelio.godot.sdk

internal object WelbelioEntryResolver {
    fun resolve(entries: Map<String, String>, requested: String, fallback: String): String {
        val value = requested.trim()
        if (value.isNotEmpty()) {
            entries.entries.firstOrNull {
                it.key.equals(value, true) || it.value.equals(value, true)
            }?.let { return it.key }
        }
        require(entries.containsKey(fallback)) { "default_entry 不存在：$fallback" }
        return fallback
    }
}
