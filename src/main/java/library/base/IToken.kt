/*
 * Requires implementers to expose a read-only token of the type parameter T.
 */
package library.base

interface IToken<T> {
    val token: T
}
