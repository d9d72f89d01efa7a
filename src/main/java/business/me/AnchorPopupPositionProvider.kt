package business.me

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

// Places the popup 64dp right of the anchor's left edge, its bottom 12dp below the anchor's top.
private class AnchorPopupPositionProvider(val density: Float) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // The dp offsets are scaled by density into pixels.
        val x = anchorBounds.left + 64 * density
        // With density 2, anchor top 500 and popup height 100, y = 500 - 100 + 24 = 424.
        val y = anchorBounds.top - popupContentSize.height + 12 * density
        return IntOffset(x.toInt(), y.toInt())
    }
}
