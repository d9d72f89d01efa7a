/*
 * Wraps androidx.collection.LruCache, forwarding every call directly, so eviction, size counting
 * and locking follow that class.
 */
package platform.util

class LruCache<K : Any, V : Any>(maxSize: Int) {
    private val mCache = androidx.collection.LruCache<K, V>(maxSize)

    val size: Int
        get() = mCache.size()

    fun resize(maxSize: Int) {
        mCache.resize(maxSize)
    }

    operator fun get(key: K): V?{
       return mCache.get(key)
    }

    /**
     * Returns the value previously stored under key, or null if there was none.
     */
    fun put(key:K,value:V):V?{
         return mCache.put(key,value)
    }

    fun remove(key:K):V?{
        return mCache.remove(key)
    }

    fun evictAll(){
        mCache.evictAll()
    }
}
