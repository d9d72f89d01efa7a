/*
 * Caches a Long stored under key, so reads after set skip storage; clear drops both the cache and
 * the stored value.
 */
package business.model.bean

import platform.util.clearKey
import platform.util.readLong
import platform.util.writeLong

/**
 * 存储Long，自带缓存，减少系统读取IO
 */
data class StateLong(
	private val key: String,
	private var value: Long? = null
) {
	fun get(defaultValue: Long = 0L): Long {
		// Before any set, each call reads storage again, because the result is not cached.
		return value ?: readLong(key, defaultValue)
	}
	
	fun set(value: Long) {
		if (value != this.value) {
			this.value = value
			writeLong(key, value)
		}
	}
	
	fun clear() {
		value = null
		clearKey(key)
	}
}
