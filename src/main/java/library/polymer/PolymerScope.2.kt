package library.polymer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import library.widget.orientation.Orientation

val mDefaultOrientation = Orientation(0, Alignment.Start, Arrangement.Start, Alignment.Top, Arrangement.Top)

/**
 * Inert connection that reports empty, idle and unable to scroll in any direction. Every callback
 * defers to the interface's default behaviour.
 */
val mDefaultConnection: PolymerNestedConnection = object : PolymerNestedConnection {

    // These flags are mutable on a single shared object, so any write is seen by every holder.
    override var empty = true
    override var dragging = false
    override var scrolling = false
    override var canScrollTop = false
    override var canScrollLeft = false
    override var canScrollRight = false
    override var canScrollBottom = false

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return super.onPreScroll(available, source)
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        return super.onPostScroll(consumed, available, source)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return super.onPreFling(available)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return super.onPostFling(consumed, available)
    }
}

/**
 * One dispatcher instance, created once and shared by everything that references it.
 */
val mDefaultDispatcher = NestedScrollDispatcher()
