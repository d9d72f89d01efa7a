/*
 * Caches a String stored under key, so reads after set skip storage; clear drops both the cache
 * and the stored value.
 */
package business.model.bean

import platform.util.clearKey
import platform.util.readString
import platform.util.writeString

data class StateString(
	private val key: String,
	private var value: String? = null
) {
	fun get(defaultValue: String = ""): String {
		// A null read from storage also falls back to defaultValue.
		return value ?: readString(key, defaultValue) ?: defaultValue
	}
	
	fun set(value: String) {
		if (value != this.value) {
			this.value = value
			writeString(key, value)
		}
	}
	
	fun clear() {
		value = null
		clearKey(key)
	}
}
