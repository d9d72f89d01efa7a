package library.polymer

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * Adds writable scroll, drag, empty and edge-reach flags to nested-scroll callbacks.
 */
interface PolymerNestedConnection : NestedScrollConnection {

    var scrolling: Boolean
    var dragging: Boolean
    var empty: Boolean
    var canScrollTop: Boolean
    var canScrollBottom: Boolean
    var canScrollLeft: Boolean
    var canScrollRight: Boolean

}
