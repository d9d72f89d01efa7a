/*
 * Lists the three ways a newcomer tag's tail can point.
 */
package business.community

internal enum class NewcomerTailDirection {
    Left,
    Right,
    Down,
}
