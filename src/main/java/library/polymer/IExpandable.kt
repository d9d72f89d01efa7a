/*
 * Describes an item exposing child items and whether it is expanded.
 */
package library.polymer

@Suppress("unused")
interface IExpandable<T : Any> {
    val childs: List<T>
    val isExpanded: Boolean
}
