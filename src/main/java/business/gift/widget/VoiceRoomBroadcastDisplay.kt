/*
 * Immutable holder of what a voice room broadcast shows. The avatar and background default to
 * null.
 */
package business.gift.widget

private data class VoiceRoomBroadcastDisplay(
    val text: String,
    val iconUrl: String?,
    val iconIndex: Int,
    val avatarUrl: String? = null,
    val backgroundUrl: String? = null,
)
