package business.message.room.voice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.me.model.ProfileWearBadge
import business.message.room.voice.model.bean.PartyContributionTitleItem
import business.message.room.voice.model.bean.PartyHostTailLightItem
import imlib.model.bean.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private fun openHostGrowthDialog(
    hostGrowthLevelText: String,
    hostGrowthTitleText: String,
    hostGrowthTitleIconUrl: String,
    model: VoiceRoomIMPageModel,
    hostGrowthToken: String,
) {
    // Both the level and the title text must be non-empty to open the dialog. The icon URL and the
    // token may be empty.
    if (hostGrowthLevelText.isEmpty() || hostGrowthTitleText.isEmpty()) return
    // Without a chat room, the room id 0 is passed.
    val roomId = model.chatRoom?.number ?: 0
    showPartyHostGrowthDialog(
        hostGrowthLevelText,
        hostGrowthTitleText,
        hostGrowthTitleIconUrl,
        roomId,
        hostGrowthToken,
    ) { extra ->
        model.reloadHostGrowthLevel(extra)
    }
}

@Composable
private fun MessageSenderHeaderContent(
    nickname: String,
    onClick: () -> Unit,
    isMine: Boolean,
    level: Int,
    rank: Int,
    score: Int,
    seatIndex: Int,
    roleType: Int,
    style: Int,
    subtitle: String,
    isPinned: Boolean,
    tailLight: PartyHostTailLightItem,
    isHost: Boolean,
    contributionTitle: PartyContributionTitleItem,
    isFollowing: Boolean,
    avatarUrl: String,
    unreadCount: Int,
    remark: String,
    badges: List<Any>,
    scope: CoroutineScope,
    message: Message,
) {
    // Keyed on scope and message, so the header receives the same callback instance across
    // recompositions and only gets a new one when either changes.
    val onBadgeChanged: (ProfileWearBadge) -> Unit = remember(scope, message) {
        { badge -> onSenderBadgeChanged(scope, message, badge) }
    }
    VoiceRoomMessageSenderHeader(
        nickname,
        onClick,
        isMine,
        level,
        rank,
        score,
        seatIndex,
        roleType,
        style,
        subtitle,
        isPinned,
        tailLight,
        isHost,
        contributionTitle,
        isFollowing,
        avatarUrl,
        unreadCount,
        remark,
        badges,
        onBadgeChanged,
    )
}

private fun onSenderBadgeChanged(
    scope: CoroutineScope,
    message: Message,
    badge: ProfileWearBadge,
) {
    val currentSelectId = badge.badgeId.orEmpty()
    // A null or empty badge id launches no load.
    if (currentSelectId.isEmpty()) return
    // The badge load runs on the IO dispatcher, off the calling thread.
    scope.launch(Dispatchers.IO) {
        loadSenderBadge(message, currentSelectId, badge)
    }
}
