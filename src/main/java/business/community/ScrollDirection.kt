/*
 * Direction of a scroll, with None for no movement.
 */
package business.community

enum class ScrollDirection {
    Up,
    Down,
    None,
}
