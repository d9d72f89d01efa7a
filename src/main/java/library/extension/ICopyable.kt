/*
 * Contract for types that can produce a copy of themselves as T.
 */
package library.extension

interface ICopyable<T> {
    fun copy(): T
}
