/*
 * Describes a member target with a number, a frame and a mine flag; makeUniqueId derives a
 * uniqueId as a cached MD5 of the master and member ids.
 */
package imlib.model.bean

import platform.util.LruCache
import platform.util.md5

interface IMember : ITarget {
    var frame: String?
    var number: Long
    var uniqueId: String
    var mine: Boolean

    companion object {
        private val mCache = LruCache<String, String>(500)

        /**
         * Hashes "masterId-memberId", e.g. ("g1", "u7") hashes "g1-u7", and keeps up to 500
         * results in one cache shared by all callers.
         */
        fun makeUniqueId(masterId: String, memberId: String): String {
            val key = "$masterId-$memberId"
            return mCache.get(key) ?: run {
                val md5 = md5(key).orEmpty()
                mCache.put(key, md5)
                md5
            }
        }
    }

    fun fillIn(other: IMember, combineExtras: Boolean = true)
}
