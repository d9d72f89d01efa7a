package library.polymer.layout

/**
 * Span type tags for grid cells; each value must stay distinct.
 */
internal object GridLayout {

    const val SPAN_TYPE_ITEM = 0

    const val SPAN_TYPE_HEADER = 1

    const val SPAN_TYPE_FOOTER = 2

    const val SPAN_TYPE_EMPTY = 3
}
