/*
 * Requires implementers to expose a read-only integer multiType property.
 */
package library.base

interface IMultiType {
    val multiType: Int
}
