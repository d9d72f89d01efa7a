/*
 * Fixed integer indices naming the scaffold's background, pinned and content slots.
 */
package library.widget.slidepanel

/**
 * Scaffold 自身的槽位索引。
 */
internal object SlideSlot {
    const val BACKGROUND = 0
    const val PINNED = 1
    const val CONTENT = 2
}
