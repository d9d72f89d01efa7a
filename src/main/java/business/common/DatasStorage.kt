package business.common

/**
 * Values handed between pages for the running process, grouped by page name and key (e.g. the
 * music panel's play position, a pending deep link for the main page). Nothing is written to disk.
 */
object DatasStorage {

    private val pages = HashMap<String, HashMap<String, Any?>>()

    fun setData(page: String, key: String, value: Any?) {
        synchronized(pages) {
            pages.getOrPut(page) { HashMap() }[key] = value
        }
    }

    /** Same as [setData]; callers use it from coroutines. */
    fun saveData(page: String, key: String, value: Any?) = setData(page, key, value)

    fun getData(page: String, key: String): Any? = synchronized(pages) { pages[page]?.get(key) }

    fun removeData(page: String, key: String): Any? = synchronized(pages) { pages[page]?.remove(key) }
}
