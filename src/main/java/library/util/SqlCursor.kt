package library.util

/**
 * Rows of a query, read forward: moveToNext before the first row, columns by index.
 */
interface SqlCursor {
    fun moveToNext(): Boolean
    fun getString(index: Int): String?
    fun close()
}
