package business.message.room.voice

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import business.community.relation.RelationSpacePage
import business.mall.chatBubbleCoverFromExtras
import business.mall.chatBubbleFontColorIntFromExtras
import imlib.model.content.UnsupportedMessageContent
import imlib.model.content.message.GiftContent
import imlib.model.content.message.PartyHostLevelUpContent
import imlib.model.bean.Message
import library.extension.ColorA
import library.widget.lightThemeColor
import platform.navigate

/**
 * Lays out one voice room chat message, choosing its bubble, card or gift layout.
 */
@Composable
fun MessageLayout(
    message: Message,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel
) {
    val extra = message.extras
    // A member_role in the extras overrides senderAdmin. Only the value 2 marks the sender as room
    // admin.
    val senderMemberRole = extra?.get("member_role")?.toIntOrNull() ?: message.senderAdmin
    val isRoomAdmin = senderMemberRole == 2
    val isHost = message.senderId == model.chatRoom?.creatorId
    // Non-host senders get 0, an empty name and a null icon, so hasHostBadge is false for them.
    val hostLevel = if (isHost) model.hostGrowthLevel else 0
    val hostBadgeName = if (isHost) model.hostBadgeName else ""
    val hostBadgeIcon = if (isHost) model.hostBadgeIconUrl else null
    val hasHostBadge = hostBadgeName.isNotEmpty()
    // Contribution titles are shown only for non-host senders.
    val contributionTitle = if (!isHost) model.contributionTitleOf(message.senderId) else null
    val hasContributionTitle = contributionTitle != null
    val giftStarMonthIcon = model.giftStarMonthIconOf(message.senderId)
    val tailLight = model.tailLightOf(message.senderId)
    // A tail light counts only when it has a code or an icon; an empty record is treated as
    // absent.
    val hasTailLight = tailLight != null &&
        (tailLight.tailLightCode.isNotEmpty() || tailLight.icon.isNotEmpty())
    // Keyed on the sender, so these loads run once per sender, not on every recomposition.
    LaunchedEffect(message.senderId) {
        model.ensureTailLightLoaded(message.senderId)
        model.ensurePartyBadgesLoaded(message.senderId)
    }
    val partyBadges = model.partyBadgesOf(message.senderId)
    // Null badge ids become empty entries, so the key keeps one slot per badge.
    val partyBadgesKey = partyBadges.joinToString(",") { it.badgeId ?: "" }
    val coroutineScope = rememberCoroutineScope()
    val vip = extra?.get("vipType")?.toIntOrNull() ?: 0
    // Rich and charm levels default to -1 when missing or non-numeric; the other values default to
    // 0.
    val richLevel = extra?.get("richLevel")?.toIntOrNull() ?: -1
    val richSmall = extra?.get("richSmallLevel")?.toIntOrNull() ?: 0
    val charmLevel = extra?.get("charmLevel")?.toIntOrNull() ?: -1
    val charmSmall = extra?.get("charmSmallLevel")?.toIntOrNull() ?: 0
    val active = extra?.get("activeLevel")?.toIntOrNull() ?: 0
    // Refresh host level when a new message from the host arrives
    LaunchedEffect(isHost, message.id) {
        if (isHost) model.refreshHostGrowthLevelDebounced()
    }

    // 高亮逻辑
    val isHighlighted by remember { derivedStateOf { message.id == model.highlightMsgId } }
    // Fades between the highlight color and transparent over 1000 ms in both directions.
    val highlightAlpha by animateColorAsState(
        if (isHighlighted) lightThemeColor else Color.Transparent,
        animationSpec = tween(1000)
    )
    val messageContent = message.content
    // Type 292 must carry PartyHostLevelUpContent; any other payload shows the unsupported layout.
    // Both paths return before the general bubble layout.
    if (message.contentType == 292) {
        val content = messageContent as? PartyHostLevelUpContent
        if (content == null) {
            UnsupportedMessageContentLayout()
        } else {
            PartyHostLevelUpMessageCard(
                content = content,
                onClick = {
                    val targetId = content.ownerId.ifEmpty { model.chatRoom?.creatorId.orEmpty() }
                    val roomId = model.chatRoom?.id.orEmpty().ifEmpty { model.conversation?.targetId.orEmpty() }
                    if (targetId.isNotEmpty() && roomId.isNotEmpty()) {
                        navigate(
                            PartyHostLevelRewardsPage(
                                targetId,
                                roomId,
                                content.ownerName,
                                model.chatRoom?.number ?: 0,
                                content.ownerAvatar,
                                content.level,
                            )
                        )
                    }
                }
            )
        }
        return
    }

    // This holds the creator id. It is empty without a chat room, which turns off the host gift
    // card below.
    val hostRoomId = model.chatRoom?.creatorId.orEmpty()

    if (message.contentType == 15) {
        val giftContent = messageContent as? GiftContent
        if (giftContent != null) {
            val bondGiftRoomExt = parseBondGiftRoomExt(giftContent)
            if (hostRoomId.isNotEmpty() && isGiftToRoomHost(giftContent, hostRoomId, message.senderId)) {
                val hostTarget = giftContent.targets.find { it.id == hostRoomId }
                val hostName = hostTarget?.name
                    ?: model.chatRoom?.sub_topic.orEmpty().ifEmpty { model.chatRoom?.name.orEmpty() }
                val hostAvatarForNav = hostTarget?.avatar ?: ""
                val roomConvId = model.chatRoom?.id.orEmpty().ifEmpty { model.conversation?.targetId.orEmpty() }
                // A null or empty nickname falls back to senderName.
                val senderNick = message.senderNickname?.ifEmpty { message.senderName } ?: message.senderName
                val senderAvatar = message.senderAvatar.orEmpty().ifEmpty { giftContent.sender?.avatar ?: "" }
                GiftToHostSupportMessageCard(
                    giftContent = giftContent,
                    senderNickName = senderNick,
                    senderAvatar = senderAvatar,
                    contributionTitle = contributionTitle,
                    intimacyAdded = bondGiftRoomExt?.intimacyAdded ?: 0L,
                    onPrivateChatClick = bondGiftRoomExt?.let { ext -> { RelationSpacePage.open(ext.bondId) } },
                    onClick = {
                        navigate(
                            RoomMessageDetailPage(
                                hostId = hostRoomId,
                                roomId = roomConvId,
                                roomTitle = hostName,
                                number = model.chatRoom?.number ?: 0,
                                avatar = hostAvatarForNav,
                                config = model.roomConfig,
                                isRoomOwner = model.isAdmin,
                                isAnchor = model.isAnchor,
                                isBusiness = model.isBusiness
                            )
                        )
                    }
                )
                // Gifts to the host stop here; other type-15 gifts fall through to the gift layout
                // below.
                return
            }
        }
    }

    val bubbleCover = chatBubbleCoverFromExtras(message.extras)
    val chatBubbleFont = chatBubbleFontColorIntFromExtras(message.extras)
    // The font color from the extras applies only with a bubble cover, defaulting to 0xFFFFFF.
    // Without a cover the text is white.
    val chatBubbleColor = if (bubbleCover != null) (chatBubbleFont ?: 0xFFFFFF).ColorA() else Color.White
    // 通用样式
    val nickName = message.senderNickname?.ifEmpty { message.senderName } ?: message.senderName

    val openProfile = { openVoiceRoomMemberCard(message.senderId, comboModel, model) }
    // 特殊消息处理
    when (messageContent) {
        is UnsupportedMessageContent -> {
            VoiceRoomMessageBubbleContainer(bubbleCover, highlightAlpha) {
                UnsupportedMessageContentLayout()
            }
        }

        else -> {
            when (message.contentType) {

                // 礼物消息
                15,
                27 -> {
                    // Gift messages ignore the sender's bubble cover.
                    VoiceRoomMessageBubbleContainer(null, highlightAlpha) {
                        VoiceRoomGiftMessageContentLayout(message, messageContent, contributionTitle, tailLight, nickName, hasHostBadge, hostLevel, hasContributionTitle, hasTailLight, giftStarMonthIcon, partyBadgesKey, richLevel, richSmall, charmLevel, charmSmall, vip, active, hostBadgeName, hostBadgeIcon, partyBadges, coroutineScope, comboModel, model, isRoomAdmin)
                    }
                }

                // 用户消息
                1,
                2,
                50 -> {
                    VoiceRoomUserMessageItem(
                        avatar = message.senderAvatar,
                        onAvatarClick = openProfile,
                        bubbleCover = bubbleCover,
                        highlightAlpha = highlightAlpha,
                        nick = { VoiceRoomUserHeaderLayout(nickName, openProfile, isRoomAdmin, richLevel, richSmall, charmLevel, charmSmall, active, vip, giftStarMonthIcon, hasTailLight, tailLight, hasContributionTitle, contributionTitle, hasHostBadge, hostBadgeName, hostLevel, hostBadgeIcon, partyBadges, coroutineScope, message) },
                        content = { VoiceRoomTextMessageContentLayout(message, messageContent, chatBubbleColor, model, comboModel) },
                    )
                }

                // 其他
                else -> {
                    VoiceRoomMessageBubbleContainer(bubbleCover, highlightAlpha) {
                        // This call takes four arguments, so it resolves to another overload, not
                        // to this function.
                        MessageLayout(message, messageContent, comboModel, model)
                    }

                }
            }
        }
    }
}
