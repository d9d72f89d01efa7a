/*
 * Integer ids for the content slot and the top and bottom indicator slots.
 */
package library.polymer

internal object PolymerSlot {
    const val CONTENT = 0
    const val INDICATOR_TOP = 1
    const val INDICATOR_BOTTOM = 2
}
