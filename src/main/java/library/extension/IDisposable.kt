/*
 * Contract pairing a release call with a flag reporting whether release has happened.
 */
package library.extension

interface IDisposable {
    val isDisposed: Boolean
    fun dispose()
}
