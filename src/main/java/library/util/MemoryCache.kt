/*
 * Process-wide LRU cache of up to 1000 entries. get removes the entry it returns, while checkOut
 * leaves it in place.
 */
package library.util

import platform.util.LruCache

object MemoryCache {
    private val mCache = LruCache<String, Any>(1000)

    fun put(key: String, value: Any?): String? {
        if (value == null) return null
        mCache.put(key, value)
        return key
    }

    fun get(key: String): Any? = mCache.remove(key)

    fun checkOut(key: String): Any? = mCache.get(key)

    fun clear() = mCache.evictAll()
}
