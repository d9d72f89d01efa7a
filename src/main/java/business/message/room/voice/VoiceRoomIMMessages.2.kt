package business.message.room.voice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.PartyContributionTitleItem
import business.message.room.voice.model.bean.PartyHostTailLightItem
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import platform.widget.NetImage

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
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        itemVerticalAlignment = Alignment.CenterVertically
    ) {
        if (isOwner) {
            OwnerTag()
        }
        // A negative level hides the tag, while level 0 is still shown.
        if (richLevel >= 0 && richSmallLevel >= 0) {
            RichTag(richLevel, richSmallLevel)
        }
        if (charmLevel >= 0 && charmSmallLevel >= 0) {
            CharmTag(charmLevel, charmSmallLevel)
        }
        if (activeLevel >= 0) {
            ActiveTag(activeLevel)
        }
        // Unlike the levels, vipType 0 hides the tag.
        if (vipType > 0) {
            VipTag(vipType)
        }
        if (!giftStarMonthIconUrl.isNullOrEmpty()) {
            GiftStarMonthTag(giftStarMonthIconUrl)
        }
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
            val icon = business.me.model.wornIcon(b)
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
        // The colon is placed after all tags and badges so it always closes the header.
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
    badges.forEachIndexed { i, b ->
        append(" ")
        // The "BADGE" annotation spans only the placeholder, so openPartyWornBadge fires only on
        // the icon. pop() closes it so the text that follows is not tagged. A null badgeId is
        // stored as empty, and such clicks are ignored.
        pushStringAnnotation("BADGE", b.badgeId.orEmpty())
        // Placeholder ids are keyed by index and must match partyWornBadgeInlineContent, so pass
        // both functions the same list in the same order.
        appendInlineContent("PartyBadge$i")
        pop()
    }
}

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
                url = business.me.model.wornIcon(b),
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
    // The range offset..offset returns annotations covering that one character. If several
    // overlap, the first one wins.
    val badgeId = text.getStringAnnotations("BADGE", offset, offset).firstOrNull()?.item
    if (badgeId.isNullOrEmpty()) return false
    // Navigation runs later on the IO dispatcher. This function returns true at once, so the
    // caller treats the click as handled.
    scope.launch(Dispatchers.IO) {
        business.community.navigateToBadgeDetail(accountId, badgeId,
            from = "party_screen")
    }
    return true
}

// === 成员卡片弹窗 ===
fun openVoiceRoomMemberCard(
    userId: String,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel
) {
    // With an empty id no dialog is shown.
    if (userId.isEmpty()) return
    val account = Account().apply { id = userId }
    // Owner seats are searched before guest seats. If the user holds no seat, seat is null and the
    // card still opens.
    val seat = model.ownerSeats.find { it.memberId == userId }
        ?: model.guestSeats.find { it.memberId == userId }
    showMemberCardDialog(
        account = account,
        seat = seat,
        comboModel = comboModel,
        model = model
    )
}
