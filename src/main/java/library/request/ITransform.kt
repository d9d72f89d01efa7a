/*
 * Contract for objects that convert themselves into a value of type T.
 */
package library.request

interface ITransform<T> {
    fun transform(): T
}
