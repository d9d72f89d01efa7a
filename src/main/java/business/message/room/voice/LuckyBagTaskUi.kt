package business.message.room.voice

import org.jetbrains.compose.resources.DrawableResource

/**
 * Private to this file; icon is required, iconUrl defaults to empty.
 */
private data class LuckyBagTaskUi(
    val id: String,
    val title: String,
    val rewardText: String,
    val icon: DrawableResource,
    val iconUrl: String = "",
)
