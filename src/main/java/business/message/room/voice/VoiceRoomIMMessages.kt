/*
 * Renders a voice room's public chat. MessagesLayout hosts a bottom-aligned list with a faded top
 * edge, and each Message in it goes to MessageLayout. MessageLayout reads the sender's role and
 * levels from message extras and from VoiceRoomIMPageModel, then picks one of several layouts: a
 * host level-up card, a gift-to-host card, a gift or blind-box text bubble, a user bubble with
 * avatar and header, or a per-content-type system layout. Rich lines are built as AnnotatedString
 * with inline placeholder ids and ACTION, BADGE or MENTION annotations, which click handlers read
 * back by character offset to open member cards, badge details or relation spaces. Blocking,
 * welcome messages and picture viewing run on coroutines.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_unsupported_content
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.bean.Message
import imlib.model.content.IMessageContent
import imlib.model.content.MessageType
import library.databox.ListDataBox
import library.widget.orientation.rememberOrientationVertical
import org.jetbrains.compose.resources.stringResource
import platform.util.getScreenSizeDp
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.style.TextOverflow
import business.message.room.voice.model.bean.PartyContributionTitleItem
import business.message.room.voice.model.bean.PartyHostTailLightItem
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import platform.widget.NetImage
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import business.community.relation.RelationSpacePage
import business.mall.chatBubbleCoverFromExtras
import business.mall.chatBubbleFontColorIntFromExtras
import imlib.model.content.UnsupportedMessageContent
import imlib.model.content.message.GiftContent
import imlib.model.content.message.PartyHostLevelUpContent
import library.extension.ColorA
import library.widget.lightThemeColor
import platform.navigate
import business.me.model.ProfileWearBadge
import business.me.model.wornIcon
import and.composeapp.generated.resources.conversation_send_gift_message
import and.composeapp.generated.resources.conversation_send_gift_to
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.withStyle
import business.common.EmojiManager
import business.community.widget.ClickableText
import imlib.model.content.message.BlindBoxGiftContent
import library.widget.boyColor
import business.account.model.singleton.AccountManager
import business.message.widget.mesagecontentlayout.ImageContentLayout
import business.report.ReportPage
import imlib.model.content.message.ImageContent
import imlib.model.content.message.RoomEmotionContent
import imlib.model.content.message.TextContent
import kotlin.collections.firstOrNull
import library.widget.dialog.showBottomSheetDialog
import library.widget.replaceMentionStyle
import and.composeapp.generated.resources.common_notice
import and.composeapp.generated.resources.voice_room_welcome_enter
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import business.common.HtmlStyledText
import business.common.SilverValentineActivityTrack
import business.community.PersonMainPage
import business.community.feeddetail.handleLink
import business.h5.WebViewPage
import business.im.WelbelioClient
import business.mall.BubbleDressKind
import business.mall.applyChatBubbleExtras
import business.me.activeGrowthDisplayLevel
import imlib.model.content.message.RoomFortuneDrawResultContent
import imlib.model.content.message.SilverValentinePackContent
import imlib.model.content.message.SystemContent
import imlib.model.content.roomnotification.RoomEnterContent
import library.widget.themeColor
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.lifecycle.viewModelScope
import business.home.takePermission
import business.model.api.voiceRoomBlock
import business.model.bean.Member
import business.model.bean.Photo
import business.picture.BigPicturePage
import platform.util.toast

@Composable
fun BoxScope.MessagesLayout(
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel
) {
    //有游戏view时消息列表的高度,按屏幕高宽比决定
    val seatsViewHeightDp = if (getScreenSizeDp().height / getScreenSizeDp().width < 1.95f) 67 else 100
    /* 消息列表 */ Column(
        modifier = Modifier.fillMaxWidth()
            //没有游戏view的时候,预留空间
            .then(
                if (model.game == null) {
                    // Without a game view, the column is pushed below the seats area. The model
                    // gives seatsViewHeight in pixels, which is converted to dp with the current
                    // density, and 10 dp more is added as a gap.
                    Modifier.padding(top = LocalDensity.current.run { model.seatsViewHeight.toDp() + 10.dp })
                } else {
                    Modifier
                }
            ).align(Alignment.BottomStart),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) lets this box take all the height the column has left. That space is what the
        // fading and the list are drawn into.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f)
                //顶部渐隐
                .drawWithContent {
                    // Draws the children into an offscreen layer so the gradient below can erase
                    // pixels from them alone. Without saveLayer, the DstOut blend would also cut
                    // into whatever is drawn behind the list.
                    drawIntoCanvas {
                        // The layer covers the whole box, from the origin to its full width and
                        // height.
                        it.saveLayer(Rect(0f, 0f, size.width, size.height), Paint())
                        drawContent()
                        // The gradient runs from opaque at the top to transparent 40 dp down. With
                        // BlendMode.DstOut, opaque brush pixels remove content, so messages fade
                        // out over the top 40 dp and are untouched below it.
                        drawRect(
                            brush = Brush.verticalGradient(listOf(Color.Black, Color.Transparent), 0f, 40.dp.toPx()),
                            blendMode = BlendMode.DstOut
                        )
                        // Composites the layer back onto the canvas. It must pair with the
                        // saveLayer above, or later drawing would stay inside the layer.
                        it.restore()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Item keys come from each Message's hashCode, and every non-message item shares the
            // single key "item". Content types are split by message contentType so the list can
            // reuse compositions of the same kind.
            ListDataBox(
                model = model,
                modifier = Modifier.padding(start = 20.dp)
                    .let {
                        if (model.game == null) {
                            // With no game view, the list is 280 dp wide and fills the height left
                            // under the top padding.
                            it.width(280.dp).fillMaxHeight()
                        } else {
                            // With a game view, the list is pinned to the bottom-left at 280 dp
                            // wide and the height chosen by the screen ratio above.
                            it.align(Alignment.BottomStart).size(280.dp, seatsViewHeightDp.dp)
                        }
                    },
                orientation = rememberOrientationVertical(
                    verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.Bottom)
                ),
                itemKey = {
                    if (it is Message) "message_${it.hashCode()}"
                    else "item"
                },
                itemContentType = {
                    if (it is Message) "message_${it.contentType}"
                    else "item"
                },
            ) {
                //聊天消息体
                if (it is Message) {
                    // Only Message items produce a row; any other item type in the list renders
                    // nothing.
                    MessageLayout(it, comboModel, model)
                }
            }
        }
    }
}

//不支持的消息类型
@Composable
fun UnsupportedMessageContentLayout() {
    // Fallback shown wherever a content object cannot be cast to the type its message type
    // promises, or has no renderer.
    Text(
        text = stringResource(Res.string.common_unsupported_content),
        color = Color.White,
        fontSize = 12.sp,
    )
}

/**
 * 消息内容层
 */
@Composable
inline fun <reified T : IMessageContent> IMessageContent.Layout(
    layout: @Composable (T) -> Unit
) {
    // The reified type parameter lets the cast check against T at runtime. A content of any other
    // class falls back to the unsupported text instead of throwing.
    val content = this as? T
    if (content == null) {
        UnsupportedMessageContentLayout()
    } else {
        layout(content)
    }
}

/**
 * 发送者信息头部
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun VoiceRoomMessageSenderHeader(
    name: String,
    onNameClick: () -> Unit,
    isOwner: Boolean,
    richLevel: Int,
    richSmallLevel: Int,
    charmLevel: Int,
    charmSmallLevel: Int,
    activeLevel: Int,
    vipType: Int,
    giftStarMonthIconUrl: String?,
    // 送礼主尾灯
    showTailLight: Boolean,
    tailLight: PartyHostTailLightItem?,
    // 贡献值等级称号
    showContributionTitle: Boolean,
    contributionTitle: PartyContributionTitleItem?,
    // 主播荣耀勋章
    showHostBadge: Boolean,
    hostBadgeName: String,
    hostBadgeLevel: Int,
    hostBadgeIconUrl: String?,
    // 正在佩戴的派对勋章；点击 → 社区勋章详情
    partyBadges: List<business.me.model.ProfileWearBadge> = emptyList(),
    onBadgeClick: (business.me.model.ProfileWearBadge) -> Unit = {}
) {
    // The row wraps when tags, name and badges exceed the width. The 4 dp spacing applies both
    // across and between wrapped lines.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        itemVerticalAlignment = Alignment.CenterVertically
    ) {
        if (isOwner) {
            OwnerTag()
        }
        // A level tag is drawn only when both the level and its sub-level are zero or more.
        // Callers pass -1 to hide it; for example, richLevel -1 with richSmallLevel 0 draws no
        // RichTag.
        if (richLevel >= 0 && richSmallLevel >= 0) {
            RichTag(richLevel, richSmallLevel)
        }
        if (charmLevel >= 0 && charmSmallLevel >= 0) {
            CharmTag(charmLevel, charmSmallLevel)
        }
        // An activity level of 0 still passes this check. Only negative values hide the tag.
        if (activeLevel >= 0) {
            ActiveTag(activeLevel)
        }
        // vipType must be positive, so 0 means no VIP tag.
        if (vipType > 0) {
            VipTag(vipType)
        }
        if (!giftStarMonthIconUrl.isNullOrEmpty()) {
            GiftStarMonthTag(giftStarMonthIconUrl)
        }
        // The name is limited to one ellipsized line, so long names shorten instead of pushing
        // tags onto many lines.
        Text(
            modifier = Modifier.noIndicationClickable {
                onNameClick.invoke()
            },
            text = name, color = Color.White, fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // 派对勋章：紧跟昵称，点击进社区勋章详情
        partyBadges.forEach { b ->
            val icon = b.wornIcon()
            // Each worn party badge becomes an 18 dp high image, and tapping it hands that badge
            // to onBadgeClick.
            NetImage(
                url = icon,
                modifier = Modifier
                    .height(18.dp)
                    .noIndicationClickable { onBadgeClick(b) }
            )
        }
        // 送礼主尾灯
        if (showTailLight) PartyHostTailLightTag(tailLight)
        // 贡献值等级称号
        if (showContributionTitle) PartyContributionTitleTag(contributionTitle)
        // 主播荣耀勋章（title 右侧）
        if (showHostBadge) PartyHostBadgeTag(hostBadgeName, hostBadgeLevel, hostBadgeIconUrl)
        // A trailing full-width colon ends the header, so the message body reads as following it.
        Text(
            "：", color = Color.White, fontSize = 12.sp,
        )
    }
}

// ── 派对勋章：内联图标（点击 → 社区勋章详情）──
/** 把派对勋章作为内联占位符追加到当前文本之后 */
private fun androidx.compose.ui.text.AnnotatedString.Builder.appendPartyWornBadges(
    badges: List<business.me.model.ProfileWearBadge>,
) {
    // Each badge adds a space and then one inline placeholder with id PartyBadge followed by its
    // index. The placeholder sits inside a BADGE annotation holding the badge id, or an empty
    // string when the id is null. The ids must be produced from the same list in the same order as
    // partyWornBadgeInlineContent, or the placeholders draw the wrong icon or none.
    badges.forEachIndexed { i, b ->
        append(" ")
        // The annotation spans only the placeholder character, so openPartyWornBadge matches only
        // taps on the icon itself, not on the space before it.
        pushStringAnnotation("BADGE", b.badgeId.orEmpty())
        appendInlineContent("PartyBadge$i")
        pop()
    }
}

/**
 * Builds the inline-content map for the placeholders added by appendPartyWornBadges. Keys are
 * PartyBadge0, PartyBadge1 and so on in list order, and each key draws that badge's worn icon at
 * 18 by 18.
 */
private fun partyWornBadgeInlineContent(
    badges: List<business.me.model.ProfileWearBadge>,
): Map<String, androidx.compose.foundation.text.InlineTextContent> =
    badges.mapIndexed { i, b ->
        "PartyBadge$i" to androidx.compose.foundation.text.InlineTextContent(
            androidx.compose.ui.text.Placeholder(
                18.sp, 18.sp, androidx.compose.ui.text.PlaceholderVerticalAlign.TextCenter
            )
        ) {
            NetImage(
                url = b.wornIcon(),
                modifier = Modifier.size(18.dp)
            )
        }
    }.toMap()

/** 若命中勋章占位符则跳转并返回 true */
private fun openPartyWornBadge(
    scope: CoroutineScope,
    accountId: String,
    text: androidx.compose.ui.text.AnnotatedString,
    offset: Int,
): Boolean {
    // Reads the BADGE annotation covering exactly the tapped offset. Taps anywhere else return
    // null and fall through.
    val badgeId = text.getStringAnnotations("BADGE", offset, offset).firstOrNull()?.item
    // A missing annotation and an empty badge id are both treated as a miss. The caller then goes
    // on to its own ACTION handling.
    if (badgeId.isNullOrEmpty()) return false
    // Navigation to the badge detail runs in a coroutine on the IO dispatcher from the given
    // scope. This function returns true at once, without waiting for it.
    scope.launch(Dispatchers.IO) {
        business.community.navigateToBadgeDetail(accountId, badgeId,
            entrySource = "party_screen")
    }
    return true
}

// === 成员卡片弹窗 ===
fun openVoiceRoomMemberCard(
    userId: String,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel
) {
    // An empty id opens nothing. This guards taps on annotations whose id was blank.
    if (userId.isEmpty()) return
    // The dialog gets a fresh Account that carries only the id.
    val account = Account().apply { id = userId }
    // Looks for the user among the owner seats first, then the guest seats. The seat stays null
    // when the user holds no seat, and the dialog still opens.
    val seat = model.ownerSeats.find { it.memberId == userId }
        ?: model.guestSeats.find { it.memberId == userId }
    showMemberCardDialog(
        account = account,
        seat = seat,
        comboModel = comboModel,
        model = model
    )
}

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
    // The sender's role comes from the member_role extra when it parses as an integer; otherwise
    // the message's senderAdmin value is used. Role 2 is what marks a room admin below.
    val senderMemberRole = extra?.get("member_role")?.toIntOrNull() ?: message.senderAdmin
    val isRoomAdmin = senderMemberRole == 2
    // The sender counts as host when the sender id equals the chat room's creator id. The host
    // level, badge name and badge icon are only filled in for that sender, and contribution titles
    // only for everyone else.
    val isHost = message.senderId == model.chatRoom?.creatorId
    val hostLevel = if (isHost) model.hostGrowthLevel else 0
    val hostBadgeName = if (isHost) model.hostBadgeName else ""
    val hostBadgeIcon = if (isHost) model.hostBadgeIconUrl else null
    // The host badge is shown only when a non-empty badge name was picked above, so non-hosts
    // never get one.
    val hasHostBadge = hostBadgeName.isNotEmpty()
    val contributionTitle = if (!isHost) model.contributionTitleOf(message.senderId) else null
    val hasContributionTitle = contributionTitle != null
    val giftStarMonthIcon = model.giftStarMonthIconOf(message.senderId)
    val tailLight = model.tailLightOf(message.senderId)
    // A tail light is shown only if the model has one for this sender and it has a code or an
    // icon. An item with both empty counts as none.
    val hasTailLight = tailLight != null &&
        (tailLight.tailLightCode.isNotEmpty() || tailLight.icon.isNotEmpty())
    // Keyed by sender id, so each distinct sender asks the model to load its tail light and party
    // badges once per composition, not on every recomposition.
    LaunchedEffect(message.senderId) {
        model.ensureTailLightLoaded(message.senderId)
        model.ensurePartyBadgesLoaded(message.senderId)
    }
    val partyBadges = model.partyBadgesOf(message.senderId)
    // The worn badge ids joined with commas form one string key. The gift text is rebuilt when the
    // sender's badges change, because this key is among its remember keys.
    val partyBadgesKey = partyBadges.joinToString(",") { it.badgeId ?: "" }
    val coroutineScope = rememberCoroutineScope()
    val vip = extra?.get("vipType")?.toIntOrNull() ?: 0
    // Missing or unparsable rich and charm levels default to -1, which hides those tags.
    // Sub-levels default to 0, and the activity level defaults to 0, which still shows its tag.
    val richLevel = extra?.get("richLevel")?.toIntOrNull() ?: -1
    val richSmall = extra?.get("richSmallLevel")?.toIntOrNull() ?: 0
    val charmLevel = extra?.get("charmLevel")?.toIntOrNull() ?: -1
    val charmSmall = extra?.get("charmSmallLevel")?.toIntOrNull() ?: 0
    val active = extra?.get("activeLevel")?.toIntOrNull() ?: 0
    // Refresh host level when a new message from the host arrives
    LaunchedEffect(isHost, message.id) {
        // Runs for each new message id; for a host message it asks the model for a debounced
        // refresh of the host growth level.
        if (isHost) model.refreshHostGrowthLevelDebounced()
    }

    // 高亮逻辑
    val isHighlighted by remember { derivedStateOf { message.id == model.highlightMsgId } }
    // The highlight is drawn as a border colour that animates over 1000 ms between transparent and
    // lightThemeColor, whenever this message's id matches the model's highlightMsgId.
    val highlightAlpha by animateColorAsState(
        if (isHighlighted) lightThemeColor else Color.Transparent,
        animationSpec = tween(1000)
    )
    val messageContent = message.content
    // Host level-up messages get their own card, and the function returns before any bubble,
    // header or gift logic runs.
    if (message.contentType == MessageType.PARTY_HOST_LEVEL_UP) {
        val content = messageContent as? PartyHostLevelUpContent
        if (content == null) {
            UnsupportedMessageContentLayout()
        } else {
            PartyHostLevelUpMessageCard(
                content = content,
                onViewMoreRewards = {
                    val targetId = content.ownerId.ifEmpty { model.chatRoom?.creatorId.orEmpty() }
                    val roomId = model.chatRoom?.id.orEmpty().ifEmpty { model.conversation?.targetId.orEmpty() }
                    if (targetId.isNotEmpty() && roomId.isNotEmpty()) {
                        // The rewards page opens only when both ids resolve. The target falls back
                        // from the content's owner id to the room creator id, and the room id
                        // falls back from the chat room id to the conversation target id. If
                        // either is still empty, the tap does nothing.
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
        // Leaves here so the level-up card is the only thing drawn for this message.
        return
    }

    // The name holds the room creator's id, and it is compared with gift targets below.
    val hostRoomId = model.chatRoom?.creatorId.orEmpty()

    if (message.contentType == MessageType.GIFT) {
        val giftContent = messageContent as? GiftContent
        if (giftContent != null) {
            val bondGiftRoomExt = parseBondGiftRoomExt(giftContent)
            // A gift counts as support for the host only when the creator id is known and
            // isGiftToRoomHost accepts it. Such gifts are drawn as a dedicated card instead of the
            // generic gift bubble.
            if (hostRoomId.isNotEmpty() && isGiftToRoomHost(giftContent, hostRoomId, message.senderId)) {
                val hostTarget = giftContent.targets.find { it.id == hostRoomId }
                // The host's display name comes from the matching gift target. Without one, it
                // comes from the room's sub_topic, and from the room name if that is empty too.
                val hostName = hostTarget?.name
                    ?: model.chatRoom?.sub_topic.orEmpty().ifEmpty { model.chatRoom?.name.orEmpty() }
                val hostAvatarForNav = hostTarget?.avatar ?: ""
                val roomConvId = model.chatRoom?.id.orEmpty().ifEmpty { model.conversation?.targetId.orEmpty() }
                // A nickname is preferred; a null or empty nickname falls back to senderName.
                val senderNick = message.senderNickname?.ifEmpty { message.senderName } ?: message.senderName
                // The avatar comes from the message, or from the gift's sender object when the
                // message has none.
                val senderAvatar = message.senderAvatar.orEmpty().ifEmpty { giftContent.sender?.avatar ?: "" }
                GiftToHostSupportMessageCard(
                    giftContent = giftContent,
                    senderName = senderNick,
                    senderAvatar = senderAvatar,
                    contributionTitle = contributionTitle,
                    intimacyAdded = bondGiftRoomExt?.intimacyAdded ?: 0L,
                    onViewRelationSpace = bondGiftRoomExt?.let { ext -> { RelationSpacePage.open(ext.bondId) } },
                    onViewDetail = {
                        // The detail of the room's spirit stones is the host growth sheet.
                        showPartyHostGrowthDialog(
                            ownerId = hostRoomId,
                            roomId = roomConvId,
                            roomNumber = model.chatRoom?.number ?: 0,
                            nickName = hostName,
                            avatar = hostAvatarForNav,
                        ) { level -> model.reloadHostGrowthLevel(level) }
                    }
                )
                // Ends the function so this message is not drawn a second time as a gift bubble.
                return
            }
        }
    }

    val bubbleCover = chatBubbleCoverFromExtras(message.extras)
    val chatBubbleFont = chatBubbleFontColorIntFromExtras(message.extras)
    // Text colour depends on the bubble. With a bubble cover from the extras, the cover's font
    // colour int is used, or 0xFFFFFF when it is absent. Without a cover, the text is plain white.
    val chatBubbleColor = if (bubbleCover != null) (chatBubbleFont ?: 0xFFFFFF).ColorA() else Color.White
    // 通用样式
    val nickName = message.senderNickname?.ifEmpty { message.senderName } ?: message.senderName

    // One shared lambda opens the sender's member card; both the avatar and the name in the header
    // use it.
    val openProfile = { openVoiceRoomMemberCard(message.senderId, comboModel, model) }
    // 特殊消息处理
    when (messageContent) {
        is UnsupportedMessageContent -> {
            // Content that the message library itself marks as unsupported is drawn in the normal
            // bubble before the content type is even looked at.
            VoiceRoomMessageBubbleContainer(bubbleCover, highlightAlpha) {
                UnsupportedMessageContentLayout()
            }
        }

        else -> {
            when (message.contentType) {

                // 礼物消息
                MessageType.GIFT,
                MessageType.BLIND_BOX_GIFT -> {
                    // Gift and blind-box bubbles are passed a null cover, so they never show the
                    // sender's chat bubble skin.
                    VoiceRoomMessageBubbleContainer(null, highlightAlpha) {
                        // Everything the inline text needs is passed by name. partyBadgesKey goes
                        // in as bondKey so that badge changes rebuild the cached text.
                        messageLayoutBubbleContent(message = message, content = messageContent, senderName = nickName, showTagOwner = isRoomAdmin, richLevel = richLevel, richIndex = richSmall, charmLevel = charmLevel, charmIndex = charmSmall, vipLevel = vip, activeLevel = active, giftStarMonth = giftStarMonthIcon, bondKey = partyBadgesKey, hostBadgeLabel = hostBadgeName, hostRole = hostLevel, effectiveHostBadgeId = hostBadgeIcon, showHostBadge = hasHostBadge, contributionTitleItem = contributionTitle, showContributionTitle = hasContributionTitle, tailLightItem = tailLight, showTailLight = hasTailLight, wornBadges = partyBadges, scope = coroutineScope, viewModel = model, comboViewModel = comboModel)
                    }
                }

                // 用户消息
                MessageType.TEXT,
                MessageType.IMAGE,
                MessageType.EMOTION_ROOM -> {
                    // Text, image and room emotion messages get the avatar layout. The header
                    // carries the tags and name, and the body carries the content tinted with
                    // chatBubbleColor.
                    VoiceRoomUserMessageItem(
                        avatarUrl = message.senderAvatar,
                        onAvatarClick = openProfile,
                        bubbleCover = bubbleCover,
                        borderColor = highlightAlpha,
                        header = { MessageSenderHeaderContent(nickName, openProfile, isRoomAdmin, richLevel, richSmall, charmLevel, charmSmall, active, vip, giftStarMonthIcon, hasTailLight, tailLight, hasContributionTitle, contributionTitle, hasHostBadge, hostBadgeName, hostLevel, hostBadgeIcon, partyBadges, coroutineScope, message) },
                        content = { this.messageContent(message, messageContent, chatBubbleColor, model, comboModel) },
                    )
                }

                // 其他
                else -> {
                    // All other types go to messageLayoutContent. A type it does not handle leaves
                    // the bubble empty.
                    VoiceRoomMessageBubbleContainer(bubbleCover, highlightAlpha) {
                        // The four-argument form is the per-content-type layout below.
                        messageLayoutContent(message, messageContent, comboModel, model)
                    }

                }
            }
        }
    }
}

/**
 * Opens the host growth dialog only when both the level text and the title text are non-empty. A
 * level value returned through the callback reloads the model's host growth level.
 */
private fun openHostGrowthDialog(
    hostGrowthLevelText: String,
    hostGrowthTitleText: String,
    hostGrowthTitleIconUrl: String,
    model: VoiceRoomIMPageModel,
    hostGrowthToken: String,
) {
    if (hostGrowthLevelText.isEmpty() || hostGrowthTitleText.isEmpty()) return
    // The value here is the room's number, not its id, and it defaults to 0 when there is no chat
    // room.
    val roomId = model.chatRoom?.number ?: 0
    showPartyHostGrowthDialog(
        model.chatRoom?.creatorId.orEmpty(),
        model.chatRoom?.id.orEmpty(),
        hostGrowthLevelText,
        roomId,
    ) { extra ->
        model.reloadHostGrowthLevel(extra)
    }
}

/**
 * The arguments are forwarded by position, so these parameter names do not describe what they
 * carry. The positions line up with VoiceRoomMessageSenderHeader. For example, the eighth slot,
 * roleType, receives the activity level from MessageLayout, and the eleventh, isPinned, receives
 * the tail light flag.
 */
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
    subtitle: String?,
    isPinned: Boolean,
    tailLight: PartyHostTailLightItem?,
    isHost: Boolean,
    contributionTitle: PartyContributionTitleItem?,
    isFollowing: Boolean,
    avatarUrl: String,
    unreadCount: Int,
    remark: String?,
    badges: List<ProfileWearBadge>,
    scope: CoroutineScope,
    message: Message,
) {
    // The badge click lambda is remembered per scope and message, so the header is not handed a
    // new lambda on every recomposition.
    val onBadgeChanged: (ProfileWearBadge) -> Unit = remember(scope, message) {
        { badge -> onSenderBadgeChanged(scope, message, badge) }
    }
    // Passes every value by position, in VoiceRoomMessageSenderHeader's own parameter order, and
    // ends with the remembered badge callback.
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
    // A badge without an id is ignored, and nothing is launched for it.
    val currentSelectId = badge.badgeId.orEmpty()
    if (currentSelectId.isEmpty()) return
    // The badge is opened in a coroutine on the IO dispatcher, through the message's
    // openSenderBadge with the badge's id and the badge itself.
    scope.launch(Dispatchers.IO) {
        message.openSenderBadge(currentSelectId, badge)
    }
}

// Bubble content of a voice-room gift or blind-box message: the sender's prefix badges, name and
// worn badges, the recipients and the gift line, shown as clickable text with inline content.
@Composable
private fun BoxScope.messageLayoutBubbleContent(
    message: Message,
    content: IMessageContent,
    senderName: String,
    showTagOwner: Boolean,
    richLevel: Int,
    richIndex: Int,
    charmLevel: Int,
    charmIndex: Int,
    vipLevel: Int,
    activeLevel: Int,
    giftStarMonth: String?,
    bondKey: String?,
    hostBadgeLabel: String,
    hostRole: Int,
    effectiveHostBadgeId: String?,
    showHostBadge: Boolean,
    contributionTitleItem: PartyContributionTitleItem?,
    showContributionTitle: Boolean,
    tailLightItem: PartyHostTailLightItem?,
    showTailLight: Boolean,
    wornBadges: List<ProfileWearBadge>,
    scope: CoroutineScope,
    viewModel: VoiceRoomIMPageModel,
    comboViewModel: ComboViewModel
) {
    // Only GIFT and BLIND_BOX_GIFT are handled. Any other type draws nothing, and a content of the
    // wrong class draws the unsupported text.
    when (message.contentType) {
        // gift message
        MessageType.GIFT -> {
            (content as? GiftContent)?.let { giftContent ->
                val sendTo =
                    stringResource(Res.string.conversation_send_gift_to)
                // Both strings are read from resources during composition, outside the remember
                // block, because stringResource is composable and cannot be called inside the
                // builder.
                val sendGiftMsg =
                    stringResource(Res.string.conversation_send_gift_message)
                // The bond extension is parsed again only when the gift's ext changes.
                val bondGiftExt = remember(giftContent.ext) {
                    parseBondGiftRoomExt(giftContent)
                }
                // The text is rebuilt only when one of these keys changes; any value not listed is
                // read from the first build.
                val text = remember(
                    senderName, giftContent, showHostBadge, hostRole,
                    showContributionTitle, contributionTitleItem?.titleCode,
                    showTailLight, tailLightItem?.tailLightCode,
                    giftStarMonth,
                    bondGiftExt?.bondId,
                    bondGiftExt?.intimacyAdded,
                    bondKey
                ) {

                    // One less than the number of targets, so a separator follows every name but
                    // the last. With three targets, membersCount is 2, and indices 0 and 1 get a
                    // separator while index 2 does not. An empty target list gives -1 and adds no
                    // names.
                    val membersCount = giftContent.targets.size - 1
                    // Each appendInlineContent id here must match a key in the inlineContent map
                    // given to ClickableText; an id with no entry draws nothing. Each tag is
                    // followed by a space.
                    val messageText = AnnotatedString.Builder().apply {
                        if (showTagOwner) {
                            appendInlineContent("OwnerTag")
                            append(" ")
                        }
                        // These checks repeat the header's rules: both rich values must be zero or
                        // more, both charm values zero or more, the activity level zero or more,
                        // and the VIP level above zero.
                        if (richLevel >= 0 && richIndex >= 0) {
                            appendInlineContent("RichTag")
                            append(" ")
                        }
                        if (charmLevel >= 0 && charmIndex >= 0) {
                            appendInlineContent("CharmTag")
                            append(" ")
                        }
                        if (activeLevel >= 0) {
                            appendInlineContent("ActiveTag")
                            append(" ")
                        }
                        if (vipLevel > 0) {
                            appendInlineContent("VipTag")
                            append(" ")
                        }

                        if (!giftStarMonth.isNullOrEmpty()) {
                            appendInlineContent("GiftStarMonthTag")
                            append(" ")
                        }

                        // Wraps the sender's name in an ACTION annotation holding the sender id,
                        // so a tap on the name opens the sender's member card.
                        pushStringAnnotation(tag = "ACTION", annotation = message.senderId)

                        withStyle(SpanStyle(color = boyColor, fontSize = 12.sp)) {
                            append(senderName)
                        }

                        // The ACTION annotation is closed before the worn badges, so taps on badge
                        // icons hit only their BADGE annotations.
                        pop()
                        // Worn badges follow the name, and after them come the tail light, the
                        // contribution title and the host badge, in that order, each after a
                        // space.
                        appendPartyWornBadges(wornBadges)
                        if (showTailLight) {
                            append(" ")
                            appendInlineContent("TailLightTag")
                        }
                        if (showContributionTitle) {
                            append(" ")
                            appendInlineContent("ContributionTitleTag")
                        }
                        if (showHostBadge) {
                            append(" ")
                            appendInlineContent("HostBadgeTag")
                        }

                        append(sendTo)
                        // Each recipient name is wrapped in its own ACTION annotation holding that
                        // member's id. The separator is appended before pop, so a tap on it also
                        // opens that member.
                        giftContent.targets.forEachIndexed { index, member ->
                            pushStringAnnotation(tag = "ACTION", annotation = member.id)
                            withStyle(SpanStyle(color = boyColor, fontSize = 12.sp)) {
                                append(member.name)
                            }
                            if (index < membersCount) append("、")
                            pop()
                        }
                        append(" ")
                        // The gift part reads as the gift name, the gift icon placeholder, then
                        // "x" and the count; for example, a rose sent three times ends with the
                        // icon and " x3".
                        append(giftContent.giftName)
                        appendInlineContent("GiftIcon")
                        append(" ")
                        append("x")
                        append(giftContent.count.toString())
                        // The greeting part is added only when the greeting is non-empty, with the
                        // label and the greeting each set in quotes.
                        if (giftContent.greeting.isNotEmpty()) {
                            append("，“")
                            append(sendGiftMsg)
                            append("“")
                            append(giftContent.greeting)
                            append("”")
                        }
                        // Any intimacy suffix from the bond extension comes last, with 0 passed
                        // when there is no extension.
                        appendBondGiftIntimacySuffix(bondGiftExt?.intimacyAdded ?: 0L)
                    }.toAnnotatedString()
                    messageText
                }

                // The inline map is the emoji map plus one map per tag kind, with icons at size
                // 20, plus the worn badge entries and a GiftIcon entry drawing the gift's icon at
                // 20 by 20 dp.
                ClickableText(
                    text = text,
                    style = TextStyle(color = Color.White, fontSize = 12.sp),
                    inlineContent = EmojiManager.emojiInlineContentMap() + prefixInlineMap(
                        richLevel,
                        richIndex,
                        charmLevel,
                        charmIndex,
                        vipLevel,
                        20,
                        activeLevel
                    ) +
                        giftStarMonthInlineContent(giftStarMonth, 20) +
                        hostBadgeInlineContent(hostBadgeLabel, hostRole, effectiveHostBadgeId, 20) +
                        contributionTitleInlineContent(contributionTitleItem, 20) +
                        tailLightInlineContent(tailLightItem, 20) +
                        partyWornBadgeInlineContent(wornBadges) + mapOf(
                        "GiftIcon" to InlineTextContent(
                            Placeholder(
                                width = 20.sp,
                                height = 20.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            // The icon loads from giftIcon of the content captured when this
                            // composable ran.
                            NetImage(
                                url = giftContent.giftIcon,
                                modifier = Modifier.size(20.dp),
                            )
                        }
                    ),
                    onClick = { offset ->
                        handleBondAction(
                            scope,
                            message,
                            text,
                            bondGiftExt,
                            comboViewModel,
                            viewModel,
                            offset
                        )
                    }
                )
            } ?: UnsupportedMessageContentLayout()
        }

        // blind-box gift message
        MessageType.BLIND_BOX_GIFT -> {
            (content as? BlindBoxGiftContent)?.let { blindBoxContent ->
                val text =
                    remember(
                        senderName,
                        blindBoxContent,
                        showHostBadge,
                        hostRole,
                        showContributionTitle,
                        contributionTitleItem?.titleCode,
                        showTailLight,
                        tailLightItem?.tailLightCode,
                        giftStarMonth,
                        bondKey
                    ) {
                        // Uses the same separator count as in the gift branch, so every recipient
                        // except the last is followed by a separator.
                        val membersCount = blindBoxContent.targets.size - 1
                        // Repeats the gift branch's prefix tags, name and badges, then appends the
                        // blind-box content text followed by the recipients. No gift icon, count
                        // or greeting is added.
                        val messageText = AnnotatedString.Builder().apply {
                            if (showTagOwner) {
                                appendInlineContent("OwnerTag")
                                append(" ")
                            }
                            if (richLevel >= 0 && richIndex >= 0) {
                                appendInlineContent("RichTag")
                                append(" ")
                            }

                            if (charmLevel >= 0 && charmIndex >= 0) {
                                appendInlineContent("CharmTag")
                                append(" ")
                            }

                            if (activeLevel >= 0) {
                                appendInlineContent("ActiveTag")
                                append(" ")
                            }

                            if (vipLevel > 0) {
                                appendInlineContent("VipTag")
                                append(" ")
                            }

                            if (!giftStarMonth.isNullOrEmpty()) {
                                appendInlineContent("GiftStarMonthTag")
                                append(" ")
                            }

                            pushStringAnnotation(tag = "ACTION", annotation = message.senderId)
                            withStyle(SpanStyle(color = boyColor, fontSize = 12.sp)) {
                                append(senderName)
                            }
                            // The sender's ACTION annotation is closed before the worn badges, as
                            // in the gift branch.
                            pop()
                            appendPartyWornBadges(wornBadges)
                            if (showTailLight) {
                                append(" ")
                                appendInlineContent("TailLightTag")
                            }
                            if (showContributionTitle) {
                                append(" ")
                                appendInlineContent("ContributionTitleTag")
                            }
                            if (showHostBadge) {
                                append(" ")
                                appendInlineContent("HostBadgeTag")
                            }

                            append(blindBoxContent.content)
                            blindBoxContent.targets.forEachIndexed { index, member ->
                                pushStringAnnotation(tag = "ACTION", annotation = member.id)
                                withStyle(SpanStyle(color = boyColor, fontSize = 12.sp)) {
                                    append(member.name)
                                }
                                if (index < membersCount) append("、")
                                pop()
                            }

                        }.toAnnotatedString()

                        messageText
                    }

                // Taps go to handleMemberAction, since blind-box messages carry no bond extension.
                ClickableText(
                    text = text,
                    style = TextStyle(color = Color.White, fontSize = 12.sp),
                    inlineContent = EmojiManager.emojiInlineContentMap() + prefixInlineMap(
                        richLevel,
                        richIndex,
                        charmLevel,
                        charmIndex,
                        vipLevel,
                        20,
                        activeLevel
                    ) +
                        giftStarMonthInlineContent(giftStarMonth, 20) +
                        hostBadgeInlineContent(hostBadgeLabel, hostRole, effectiveHostBadgeId, 20) +
                        contributionTitleInlineContent(contributionTitleItem, 20) +
                        tailLightInlineContent(tailLightItem, 20) +
                        partyWornBadgeInlineContent(wornBadges),
                    onClick = { handleMemberAction(scope, message, text, comboViewModel, viewModel, it) }
                )
            } ?: UnsupportedMessageContentLayout()
        }

        else -> {}
    }
}

/**
 * Resolves a tap on a gift line in a fixed order. A badge icon wins first. Then an ACTION
 * annotation valued view_bond_space opens the relation space, and only when the bond id is
 * non-empty. Any other ACTION value is taken as a member id for the member card. A tap on plain
 * text does nothing.
 */
fun handleBondAction(
    scope: CoroutineScope,
    message: Message,
    annotatedText: AnnotatedString,
    bondGift: BondGiftRoomExt?,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    offset: Int
) {
    // Returns early when a badge was hit, so the member card does not also open for the same tap.
    if (openPartyWornBadge(scope, message.senderId, annotatedText, offset)) return
    val value = annotatedText.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.item
    if (value != null) {
        if (value == "view_bond_space") {
            bondGift?.bondId?.takeIf { it.isNotEmpty() }?.let { bondId ->
                RelationSpacePage.open(bondId)
            }
        } else {
            openVoiceRoomMemberCard(value, comboModel, model)
        }
    }
}

fun handleMemberAction(
    scope: CoroutineScope,
    message: Message,
    annotatedText: AnnotatedString,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    offset: Int
) {
    // Checks badges first, then opens the member card for any ACTION annotation at the offset.
    if (openPartyWornBadge(scope, message.senderId, annotatedText, offset)) return
    val token = annotatedText.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.item
    if (token != null) {
        openVoiceRoomMemberCard(token, comboModel, model)
    }
}

@Composable
fun BoxScope.messageContent(
    message: Message,
    content: IMessageContent?,
    textColor: Color,
    model: VoiceRoomIMPageModel,
    comboModel: ComboViewModel
) {
    // Content types: 1 text, 2 image, 50 room emotion; others render nothing
    when (message.contentType) {
        // A null text body is treated as an empty string. Emoji codes become inline content first,
        // then mention styling is applied, and the result is cached per content object.
        MessageType.TEXT -> {
            val textContent = content as? TextContent
            if (textContent == null) {
                UnsupportedMessageContentLayout()
            } else {
                val annotatedText = remember(textContent) {
                    EmojiManager.emojiContent(textContent.content ?: "").replaceMentionStyle()
                }
                ClickableText(
                    text = annotatedText,
                    inlineContent = EmojiManager.emojiInlineContentMap(),
                    onLongClick = remember(message, model) {
                        {
                            // Long press offers two options, 举报 (report) and 拉黑 (block), for other
                            // people's messages. For one's own message only 举报 is offered, and the
                            // block branch checks isSelf again.
                            val isSelf = message.senderId == AccountManager.accountId
                            showBottomSheetDialog(if (isSelf) arrayOf("举报") else arrayOf("举报", "拉黑")) {
                                when (it) {
                                    "举报" -> {
                                        // Opens the report page for the sender, with the remaining
                                        // arguments left empty, zero or false.
                                        navigate(ReportPage(message.senderId, "", "", "", 0L, "", false))
                                    }

                                    else -> {
                                        if (!isSelf) {
                                            blockUser(model, message.senderId)
                                        }
                                    }
                                }
                            }
                        }
                    },
                    onClick = remember(annotatedText, message, comboModel, model) {
                        { offset ->
                            annotatedText.getStringAnnotations("MENTION", offset, offset).firstOrNull()?.let {
                                // A MENTION annotation holds an index into the comma-separated
                                // at_ids extra. For example, item 1 with at_ids a,b opens member
                                // b. An index that does not parse, or is out of range, opens
                                // nothing.
                                it.item.toIntOrNull()?.let { index ->
                                    message.extras?.get("at_ids")?.split(',')?.getOrNull(index)?.let { atId ->
                                        openVoiceRoomMemberCard(atId, comboModel, model)
                                    }
                                }
                            }
                        }
                    },
                    style = TextStyle(color = textColor, fontSize = 12.sp)
                )
            }
        }

        MessageType.IMAGE -> {
            val imageContent = content as? ImageContent
            if (imageContent == null) {
                UnsupportedMessageContentLayout()
            } else {
                // Remembered per message and model so the click handler keeps the same identity
                // across recompositions.
                val openPhoto = remember(message, model) {
                    {
                        showBigPictures(message, model)
                    }
                }
                Box(
                    modifier = Modifier
                        .noIndicationClickable(onClick = openPhoto),
                    contentAlignment = Alignment.TopStart
                ) {
                    ImageContentLayout(imageContent)
                }
            }
        }

        MessageType.EMOTION_ROOM -> {
            val emotionContent = content as? RoomEmotionContent
            if (emotionContent == null) {
                UnsupportedMessageContentLayout()
            } else {
                // The plain and VIP room emoji maps are merged, and on a duplicate code the VIP
                // entry wins because it comes second. The resource path is the second element of
                // the entry's second pair.
                val emoji = (EmojiManager.drawableRoomEmojiMap + EmojiManager.drawableRoomVipEmojiMap)[emotionContent.code]
                val res = emoji?.second?.second as? String
                // An unknown code, or an entry whose inner value is not a String, shows the
                // unsupported text instead of an image.
                if (res == null) {
                    UnsupportedMessageContentLayout()
                } else {
                    // The resource path is turned into a URI and drawn at 30 dp.
                    NetImage(Res.getUri(res), modifier = Modifier.size(30.dp))
                }
            }
        }

        else -> {
        }
    }
}

// Lays out the content of a single message bubble, choosing a layout by the message's content type.
@Composable
private fun BoxScope.messageLayoutContent(message: Message, content: IMessageContent, comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    when (message.contentType) {
        /*房间事件通知 接受到服务器通知消息*/
        MessageType.SYSTEM -> {
            // A wrong content class returns straight away with the unsupported text drawn. The
            // same pattern is used by the branches below.
            val systemContent = content as? SystemContent ?: return UnsupportedMessageContentLayout()
            Text(text = systemContent.content.orEmpty(), color = Color.White, fontSize = 12.sp)
        }

        MessageType.ROOM_NOTICE -> {
            val textContent = content as? TextContent ?: return UnsupportedMessageContentLayout()
            val raw = textContent.content.orEmpty()
            // An enter notice must contain the phrase 已进入房间 and at least two '@' characters. For
            // example, "@A 和 @B 已进入房间" qualifies, but a notice with one '@' goes to the general
            // notice path.
            val isEnterNotice = raw.contains("已进入房间") && raw.count { ch -> ch == '@' } >= 2
            // A notice containing any of these phrases or link names counts as a bond notice. Bond
            // notices get neither the notice label nor its indent.
            val isBondNotice = listOf("缘分到了", "已自动结成", "relation_space", "relation_daily_task", "relation_bond").any { raw.contains(it) }
            // Enter notices with room_member links are shown as HTML so those links can open
            // member cards. Enter notices without such links are coloured by hand.
            if (isEnterNotice) {
                // 检查是否包含room_member链接
                if (raw.contains("room_member")) {
                    // 使用HtmlStyledText处理进入房间消息中的链接
                    HtmlStyledText(
                        text = raw,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                        color = Color.White,
                        linkColor = boyColor,
                        lineHeight = 18.sp,
                        onLinkClick = { link ->
                            // 从链接中提取accountId
                            val accountId = parseRoomMemberAccountId(link)
                            if (accountId.isNotEmpty()) {
                                // A room_member link with a usable id opens that member's card.
                                // Any other link, or one with no id, goes to the general link
                                // handler.
                                openVoiceRoomMemberCard(
                                    userId = accountId,
                                    comboModel = comboModel,
                                    model = model
                                )
                            } else {
                                // 如果无法提取accountId，使用默认处理
                                handleLink(link)
                            }
                        }
                    )
                } else {
                    // The coloured text is cached per raw string.
                    val bondEnterAnnotated = remember(raw) {
                        buildBondEnterNoticeAnnotated(raw, boyColor, Color.White)
                    }
                    Text(
                        text = bondEnterAnnotated,
                        fontSize = 12.sp,
                        lineHeight = 18.sp,
                    )
                }
            } else {
                // The notice label and the HTML text are siblings in the same box, so they stack.
                // The 30 dp start padding on the text keeps it clear of the label, and bond
                // notices drop both.
                if (!isBondNotice) {
                    // 公告标签
                    Text(
                        text = stringResource(Res.string.common_notice),
                        color = ColorA(0xFFCE1F),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // A link whose text is exactly pact opens the room's pact page; every other link
                // goes to handleLink.
                HtmlStyledText(
                    text = raw,
                    modifier = if (isBondNotice) Modifier else Modifier.padding(start = 30.dp),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                    linkColor = themeColor,
                    color = Color.White,
                    onLinkClick = { link ->
                        if (link == "pact") {
                            // Navigates to the pact page.
                            navigate(VoiceRoomPactPage())
                        } else {
                            handleLink(link)
                        }
                    }
                )
            }
        }

        MessageType.ROOM_ENTER -> {
            // 欢迎消息
            val roomEnterContent = content as? RoomEnterContent ?: return UnsupportedMessageContentLayout()
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                val welcomeText = stringResource(Res.string.voice_room_welcome_enter)
                // Cached by the operator's name only, so a later change to the operator's rich
                // levels alone does not rebuild the text.
                val welcomeAnnotated = remember(roomEnterContent.operator?.name) {
                    buildAnnotatedString {
                        append("欢迎 ")
                        // The rich tag here needs a rich level of zero or more and a sub-level
                        // strictly above zero, which is stricter than the header's check that the
                        // sub-level is zero or more.
                        if ((roomEnterContent.operator?.richInfo?.richLevel ?: -1) >= 0 && (roomEnterContent.operator?.richInfo?.richSmallLevel ?: 0) > 0) {
                            appendInlineContent("RichTag")
                            append(" ")
                        }
                        // The operator's id, or an empty string, is stored as the ACTION
                        // annotation. A tap on an empty id is then ignored by
                        // openVoiceRoomMemberCard.
                        pushStringAnnotation("ACTION", roomEnterContent.operator?.id.orEmpty())
                        withStyle(SpanStyle(color = boyColor, fontSize = 12.sp)) {
                            // The name is appended after an '@' in boyColor.
                            append("@" + roomEnterContent.operator?.name)
                        }
                        pop()
                        // The welcome text from resources follows the name.
                        append(welcomeText)
                    }
                }
                // The inline map is the emoji map plus a 20 by 20 RichTag entry with the same
                // level defaults as the check above. Tapping the name opens the operator's member
                // card.
                ClickableText(
                    text = welcomeAnnotated,
                    style = TextStyle(color = Color.White, fontSize = 12.sp),
                    inlineContent = EmojiManager.emojiInlineContentMap() + mapOf(
                        "RichTag" to InlineTextContent(
                            placeholder = Placeholder(
                                width = 20.sp,
                                height = 20.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            RichTag(
                                roomEnterContent.operator?.richInfo?.richLevel ?: -1,
                                roomEnterContent.operator?.richInfo?.richSmallLevel ?: 0
                            )
                        }),
                ) { offset ->
                    welcomeAnnotated.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.let { stringAnnotation ->
                        openVoiceRoomMemberCard(
                            userId = stringAnnotation.item,
                            comboModel = comboModel,
                            model = model

                        )
                    }
                }
                when {
                    // 仅当进入者不是自己，且自己麦位角色为 2 或与房主同公会时显示操作栏
                    roomEnterContent.operator?.mine != false || (model.mySeat?.memberRole != 2 && (model.chatRoom?.creator?.guildId.isNullOrEmpty() || model.chatRoom?.creator?.guildId != AccountManager.profile.account?.guildId)) -> {

                    }

                    else -> {
                        // The action row appears only when the operator's mine flag is exactly
                        // false and the viewer either holds a seat with role 2, or has the same
                        // non-empty guild id as the room creator.
                        Row(
                            modifier = Modifier.padding(top = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            messageLayoutButton("欢迎TA") {
                                val operator = roomEnterContent.operator
                                // The handler checks again and ignores the tap if the operator
                                // turns out to be the current user.
                                if (operator?.mine == true) return@messageLayoutButton
                                val nickname = operator?.name.orEmpty()
                                val welcomeTemplate = model.chatRoom?.welcome
                                // The room's welcome template is used as is when set. Otherwise a
                                // default greeting is built that mentions the nickname after an
                                // '@'.
                                val contentText = if (welcomeTemplate.isNullOrEmpty()) {
                                    "欢迎 @" + nickname + " 进入房间，很高兴遇见你！"
                                } else {
                                    welcomeTemplate
                                }
                                val welcomeContent = TextContent.create(contentText)
                                // Starts the extras with this user's seat role, or with an empty
                                // map when the user holds no seat. This matches how MessageLayout
                                // reads member_role for the sender's tag.
                                val extras = model.mySeat?.let {
                                    mutableMapOf("member_role" to it.memberRole.toString())
                                } ?: mutableMapOf()

                                // The operator's id alone is stored in at_ids. A mention with
                                // index 0 in the sent text therefore resolves to the member who
                                // entered, through the at_ids lookup in messageContent.
                                operator?.id?.takeIf { it.isNotEmpty() }?.let { accountId ->
                                    extras["at_ids"] = accountId
                                }
                                // Level values are written as strings with toString on nullable
                                // values, and receivers parse them with toIntOrNull and fall back
                                // to defaults.
                                extras["richLevel"] = model.selfMemberInfo?.richInfo?.richLevel.toString()
                                extras["charmLevel"] = model.selfMemberInfo?.charmInfo?.charmLevel.toString()
                                extras["richSmallLevel"] = model.selfMemberInfo?.richInfo?.richSmallLevel.toString()
                                extras["charmSmallLevel"] = model.selfMemberInfo?.charmInfo?.charmSmallLevel.toString()
                                extras["activeLevel"] = model.selfMemberInfo?.activeGrowthDisplayLevel().toString()
                                extras["vipType"] = AccountManager.profile.account?.vipType.toString()
                                // The sender's voice room chat bubble extras are added before the
                                // message is sent, so receivers can pick up the bubble cover and
                                // font colour from the extras.
                                applyChatBubbleExtras(extras, BubbleDressKind.VoiceRoom)
                                // Sent as a plain TEXT message, so it arrives as an ordinary user
                                // bubble.
                                model.sendMessage(MessageType.TEXT, welcomeContent, extras)
                            }
                            messageLayoutButton("私聊TA") {
                                // Ignores the tap when the operator is the current user; otherwise
                                // the private chat is opened through WelbelioClient.work.
                                if (roomEnterContent.operator?.mine == true) return@messageLayoutButton

                                WelbelioClient.work { showOperatorPrivateChat(roomEnterContent, model) }
                            }
                        }
                    }

                }
            }
        }

        MessageType.SILVER_VALENTINE_PACK -> {
            // The activity link is the pack's linkUrl when it is not blank, or the default
            // activity page otherwise. The chosen URL goes through resolveOpenUrl before the web
            // page opens.
            SilverValentinePackMessageLayout(
                content = content,
                onClickUser = { openVoiceRoomMemberCard(it, comboModel, model) },
                onOpenActivity = {
                    val packContent = content as? SilverValentinePackContent
                    val rawUrl = packContent?.linkUrl?.takeIf { it.isNotBlank() }
                        ?: SilverValentineActivityTrack.activityPageUrl()
                    val openUrl = SilverValentineActivityTrack.resolveOpenUrl(rawUrl)
                    navigate(WebViewPage(url = openUrl, activityName = "派对房公屏"))
                },
            )
        }

        MessageType.ROOM_FORTUNE_SOON_DROP -> {
            RoomFortuneSoonDropMessageLayout(
                content = content,
                activityName = model.luckyBagDisplayName,
                onInteract = {
                    showLuckyBagProgressSheet(model)
                },
            )
        }

        MessageType.ROOM_FORTUNE_DRAW_RESULT -> {
            // The bag id is read once here, with an empty string when the content is of another
            // class, and is captured by the winners callback.
            val bagId = (content as? RoomFortuneDrawResultContent)?.bagId.orEmpty()
            RoomFortuneDrawResultMessageLayout(
                content = content,
                activityName = model.luckyBagDisplayName,
                onViewWinners = { showLuckyBagWinnersSheet(bagId) },
                onClickUser = { openVoiceRoomMemberCard(it, comboModel, model) },
            )
        }

        MessageType.CAPSULE_DRAW_WIN -> {
            // Both the capsule and rank messages open the gift dialog with source 4, and their
            // user taps open the person's main page rather than the member card.
            CapsuleDrawWinMessageLayout(
                content = content,
                onTryCapsuleMachine = {
                    showVoiceRoomCapsuleMachineBottomDialog("RoomCapsuleWinMsg")
                },
                onOpenGiftBag = {
                    showSendGiftDialog(comboModel, model, source = 4)
                },
                onClickUser = { navigate(PersonMainPage(it)) },
            )
        }

        MessageType.ROOM_RANK_TOP -> {
            RoomRankTopMessageLayout(
                content = content,
                onOpenGiftBag = {
                    showSendGiftDialog(comboModel, model, source = 4)
                },
                onClickUser = { navigate(PersonMainPage(it)) },
            )
        }

        else -> {
        }
    }
}

// This file is one part of the top-level declarations of the voice room message
// helpers. It shows the block-user action, the seat emoji check, the big picture
// viewer and a styled button used by the message layouts.

@Composable
private fun Button(text: String, onClick: () -> Unit) {

    // The box is a fixed 60 by 25 dp with a rounded border. The click modifier comes after the
    // padding, so the tappable area is the inner region inside that padding.
    Text(
        text = text,
        modifier = Modifier
            .size(60.dp, 25.dp)
            .border(1.dp, lightThemeColor, RoundedCornerShape(14.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .noIndicationClickable { onClick() },
        color = lightThemeColor,
        fontSize = 12.sp
    )
}

/**
 * 拉黑房间成员
 * @param model VoiceRoomIMPageModel
 * @param id String
 */
fun blockUser(model: VoiceRoomIMPageModel, id: String) {
    // Refuses an empty id, one's own id and the room creator's id, and shows the same toast for
    // each of these cases.
    if (
        id.isEmpty() ||
        id == AccountManager.accountId ||
        model.chatRoom?.creatorId == id
    ) {
        toast("不能拉黑房主")
        return
    }
    // The block request runs on the IO dispatcher in the model's scope. A false result shows
    // nothing.
    model.viewModelScope.launch(Dispatchers.IO) {
        if (voiceRoomBlock(model.chatRoom?.id ?: "", id)) {
            // After a successful block, a member holding an owner or guest seat is removed from it
            // by seat number. A member without a seat needs no further step.
            toast("拉黑成功")
            // The blocked member leaves whichever seat they hold
            val seat = model.ownerSeats.find { it.memberId == id }
                ?: model.guestSeats.find { it.memberId == id }
                ?: return@launch
            model.kickOffSeat(seat.number)
        }
    }
}

/**
 * Matches exactly four room emoji codes and returns false for any other string, including the
 * empty one.
 */
fun isSeatEmoji(code: String) = when (code) {
    "[r_猜拳/]" -> true
    "[r_掷硬币/]" -> true
    "[r_倒计时/]" -> true
    "[r_抽麦序/]" -> true
    else -> false
}

fun showBigPictures(message: Message, model: VoiceRoomIMPageModel) {
    // Nothing opens unless the permission request is granted.
    takePermission(0, model.viewModelScope) { granted ->
        if (!granted) return@takePermission
        val content = message.content
        // Collects the content of every IMAGE message in the list's order, and finds the tapped
        // image by its index in that list. The index is -1 if the content is not found.
        val imageContents = model.data
            .asSequence()
            .filterIsInstance<Message>()
            .filter { message -> message.contentType == MessageType.IMAGE }
            .map {
                it.content
            }
            .toList()
        val index = imageContents.indexOf(content)
        // Only ImageContent entries become Photo items; a type of 2 is passed on as 1 and every
        // other type as 0.
        val list = imageContents.mapNotNull {
            if (it is ImageContent) {
                Photo.create(it.path,
                    it.image,
                    it.width,
                    it.height,
                    if (it.type == 2) 1 else 0
                )
            } else {
                null
            }
        }
        // Opens the viewer with the sender cast to Member, the photo list and the computed start
        // index.
        navigate(
            BigPicturePage(
                message.sender as Member,
                list,
                index
            )
        )
    }
}

/**
 * Holds a single composable lambda, scoped to BoxScope, that draws the unsupported text.
 */
internal object ComposableSingletonsVoiceRoomIMMessagesKt {
    val unsupportedMessageContent: @Composable BoxScope.() -> Unit = {
        UnsupportedMessageContentLayout()
    }
}

/**
 * 公屏进房通知里 room_member 链接带的成员 id（如 room_member?id=123、room_member/123、room_member:123）；
 * 不是 room_member 链接或没有 id 时为空串。
 */
private fun parseRoomMemberAccountId(link: String): String {
    // Any link not starting with room_member gives an empty string.
    if (!link.startsWith("room_member")) return ""
    // Takes the text after the last '=', then after the last '/', then after the last ':'. A
    // missing separator leaves the text unchanged. For example, room_member?id=123 gives 123, and
    // room_member/123 skips the '=' step and then gives 123.
    val id = link.substringAfterLast('=').substringAfterLast('/').substringAfterLast(':')
    // When no separator was found, the result equals the whole link, as with room_member alone,
    // and an empty string is returned; a blank result is also returned as empty.
    return if (id == link || id.isBlank()) "" else id.trim()
}

/**
 * 无 room_member 链接的进房通知（如 "@A 和 @B 已进入房间"）：@昵称 用 [nameColor]，其余用 [textColor]。
 * 昵称到下一个空白为止。
 */
private fun buildBondEnterNoticeAnnotated(raw: String, nameColor: Color, textColor: Color): AnnotatedString =
    buildAnnotatedString {
        // Splits the text into runs. A run starting at '@' lasts up to the next whitespace and
        // gets nameColor; every other run lasts up to the next '@' and gets textColor. For
        // example, "@A 和 @B 已进入房间" gives @A, then " 和 ", then @B, then " 已进入房间".
        var i = 0
        while (i < raw.length) {
            if (raw[i] == '@') {
                var end = i + 1
                // A name runs from the '@' to the end of the string if no whitespace follows.
                while (end < raw.length && !raw[end].isWhitespace()) end++
                withStyle(SpanStyle(color = nameColor)) { append(raw.substring(i, end)) }
                i = end
            } else {
                // A plain run always starts on a character that is not '@', so the end index moves
                // forward at least once and the loop keeps advancing.
                var end = i
                while (end < raw.length && raw[end] != '@') end++
                withStyle(SpanStyle(color = textColor)) { append(raw.substring(i, end)) }
                i = end
            }
        }
    }

/** 进房通知下的小按钮（欢迎TA、私聊TA）。 */
@Composable
private fun messageLayoutButton(text: String, onClick: () -> Unit) {
    // The background is drawn before the click and padding modifiers, so the translucent pill
    // covers the full padded label. The click modifier comes before the padding, so the padding is
    // tappable too.
    Text(
        text = text,
        color = Color.White,
        fontSize = 11.sp,
        modifier = Modifier
            .background(ColorA(0xFFFFFF, 0.2f), RoundedCornerShape(10.dp))
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 3.dp),
    )
}

/** 点公屏文字：点到 @昵称（ACTION）打开该成员的名片。 */
private fun messageLayoutTextClick(
    scope: CoroutineScope,
    message: Message,
    text: AnnotatedString,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    offset: Int,
) {
    // Opens the member card only for a non-empty ACTION value at the tapped offset; the scope and
    // message parameters are not read.
    text.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.item
        ?.takeIf { it.isNotEmpty() }
        ?.let { openVoiceRoomMemberCard(it, comboModel, model) }
}

/** 点礼物消息：点到昵称打开名片，否则有羁绊信息时进入羁绊空间。 */
private fun messageLayoutGiftClick(
    scope: CoroutineScope,
    message: Message,
    text: AnnotatedString,
    bondGiftExt: BondGiftRoomExt?,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    offset: Int,
) {
    // A member id under the tap takes priority. Otherwise, when bond data is present, any other
    // tap in the text opens the relation space with the bond id as given.
    val memberId = text.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.item
    when {
        !memberId.isNullOrEmpty() -> openVoiceRoomMemberCard(memberId, comboModel, model)
        bondGiftExt != null -> RelationSpacePage.open(bondGiftExt.bondId)
    }
}
