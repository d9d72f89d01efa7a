/*
 * Immutable holder of the fields shown for one global broadcast.
 */
package business.gift.widget

private data class GlobalBroadcastDisplay(
    val avatarUrl: String?,
    val text: String,
    val iconUrl: String?,
    val iconIndex: Int,
    val backgroundUrl: String?,
    val jumpUrl: String?
)
