/*
 * Remembers in memory which image URLs have loaded, and ignores null or empty URLs.
 */
package platform.widget

object ImageLoadCache {
    private const val MAX_SIZE = 512
    private val loadedUrls = mutableSetOf<String>()

    fun markLoaded(url: String?) {
        val key = url?.takeIf { it.isNotEmpty() } ?: return
        // When the set is full and a new URL arrives, the whole set is cleared instead of dropping
        // one entry, so at most 512 URLs are kept.
        if (loadedUrls.size >= MAX_SIZE && key !in loadedUrls) {
            loadedUrls.clear()
        }
        loadedUrls.add(key)
    }

    fun isLoaded(url: String?): Boolean =
        !url.isNullOrEmpty() && loadedUrls.contains(url)
}
