package library.extension

/**
 * Pairs a release operation with a query for whether it has run.
 */
interface IDisposable {
    fun isDisposed(): Boolean
    fun dispose()
}
