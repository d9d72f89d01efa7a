/*
 * Draws a collapsible in-chat panel for a two-person question game session. The header shows the
 * type icon, the name and the status. When the panel is expanded, it also shows a type chip with
 * the remaining count. Below that comes either the current question with selectable options or,
 * once status is 2, a side-by-side tag comparison with play-again and change-play buttons.
 * ChatPlayPersonalityPanel chooses between PersonalityPlayingContent and PersonalitySettledContent
 * from session.status. Both look up the local user's answers in session.answers using
 * AccountManager.accountId. The panel keeps no state: collapse, answering and selections come from
 * the caller, and every action goes back out through a callback.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.ic_chat_play_close
import and.composeapp.generated.resources.ic_chat_play_collapse
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.message.model.bean.chatPlayTypeIcon
import business.message.model.bean.chatPlayTypeName
import business.message.model.bean.displayOptions
import business.message.model.bean.fateCollectLine
import business.message.model.bean.selfOptionIndex
import business.message.model.bean.tagAt
import business.message.model.bean.ChatPlaySessionBean
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import library.widget.middleTextColor
import library.widget.themeColorPurple
import library.widget.image.ResImage
import platform.widget.CircleNetImage

private val PanelBg = Color(0xFFF3EBFF)
private val OptionBg = Color.White
/**
 * The blue pair colours the peer's tag chip and the pink pair colours the current user's chip in
 * the settled comparison.
 */
private val PeerTagBlue = Color(0xFF6B9EFF)
private val PeerTagBlueBg = Color(0xFFE8F0FF)
private val YouTagPink = Color(0xFFFF6B9D)
private val YouTagPinkBg = Color(0xFFFFE4EE)

/**
 * Entry point for the panel; collapsed and answering belong to the caller and must be updated
 * there for the UI to change. price is used only by the settled view's play-again label, and
 * remainCount appears both in the header chip row and in that label.
 */
@Composable
internal fun ChatPlayPersonalityPanel(
    session: ChatPlaySessionBean,
    remainCount: Int,
    price: Int = 10,
    peerName: String,
    friendId: String,
    selfAvatar: String,
    peerAvatar: String,
    collapsed: Boolean,
    answering: Boolean,
    onToggleCollapse: () -> Unit,
    onClose: () -> Unit,
    onSelectOption: (Int) -> Unit,
    onPlayAgain: () -> Unit,
    onChangePlay: () -> Unit,
) {
    val typeName = chatPlayTypeName(session.playType)
    // Only status 2 counts as finished; every other value, including unexpected ones, shows the
    // in-progress suffix. The leading space separates it from typeName in the combined header
    // text.
    val statusSuffix = if (session.status == 2) " 已完成" else " 进行中..."
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .background(color = PanelBg, shape = RoundedCornerShape(16.dp))
            .padding(12.dp)
            .then(if (collapsed) Modifier.noIndicationClickable { onToggleCollapse() } else Modifier),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ResImage(
                res = chatPlayTypeIcon(session.playType),
                modifier = Modifier.size(38.dp),
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "$typeName$statusSuffix",
                modifier = Modifier.weight(1f),
                color = color333,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                )
            ResImage(
                res = Res.drawable.ic_chat_play_collapse,
                modifier = Modifier
                    .size(18.dp)
                    .rotate(if (collapsed) 180f else 0f)
                    .noIndicationClickable { onToggleCollapse() },
            )
            Spacer(modifier = Modifier.width(13.dp))
            ResImage(
                res = Res.drawable.ic_chat_play_close,
                modifier = Modifier
                    .size(18.dp)
                    .noIndicationClickable { onClose() },
            )
        }
        // Everything below the header is composed only when expanded, so a collapsed panel is just
        // the header row.
        if (!collapsed) {
            HeightSpace(5.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = typeName,
                    modifier = Modifier
                        .background(color = ColorA(0xFFC9ED), shape = RoundedCornerShape(28.dp))
                        .padding(horizontal = 9.dp, vertical = 3.dp),
                    color = ColorA(0xE649B1),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = buildAnnotatedString {
                        append("剩余")
                        withStyle(SpanStyle(color = ColorA(0xE649B1))) {
                            append(remainCount.toString())
                        }
                        append("次")
                    },
                    color = themeColorPurple,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            // Uses the same status == 2 test as the header suffix, so the header text and the body
            // always agree on whether the session is finished.
            if (session.status == 2) {
                PersonalitySettledContent(
                    session = session,
                    peerName = peerName,
                    friendId = friendId,
                    selfAvatar = selfAvatar,
                    peerAvatar = peerAvatar,
                    remainCount = remainCount,
                    price = price,
                    onPlayAgain = onPlayAgain,
                    onChangePlay = onChangePlay,
                )
            } else {
                PersonalityPlayingContent(
                    session = session,
                    answering = answering,
                    onSelectOption = onSelectOption,
                )
            }
        }
    }
}

@Composable
private fun PersonalityPlayingContent(
    session: ChatPlaySessionBean,
    answering: Boolean,
    onSelectOption: (Int) -> Unit,
) {
    val selfId = AccountManager.accountId
    // Either source is enough: an entry under the current account id in answers marks the user as
    // answered even when the selfAnswered flag is false.
    val selfAnswered = session.selfAnswered || session.answers.containsKey(selfId)
    val peerAnswered = session.peerAnswered
    val selfIdx = session.selfOptionIndex(selfId)
    // Only the first question is shown; with no questions, the question text is empty and no
    // option rows are drawn.
    val q = session.questions.firstOrNull()
    val options = q?.displayOptions().orEmpty()
    HeightSpace(10.dp)
    Text(
        text = q?.question.orEmpty(),
        modifier = Modifier.fillMaxWidth(),
        color = color333,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 22.sp,
    )
    HeightSpace(12.dp)
    options.forEachIndexed { index, option ->
        val selected = selfIdx == index
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = OptionBg, shape = RoundedCornerShape(27.dp))
                .then(
                    if (selected) {
                        Modifier.border(1.5.dp, themeColorPurple, RoundedCornerShape(27.dp))
                    } else {
                        Modifier
                    },
                )
                .noIndicationClickable(!selfAnswered && !answering) { onSelectOption(index) }
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = option,
                modifier = Modifier.weight(1f),
                color = color333,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            if (selected) {
                ResImage(
                    res = Res.drawable.ic_check_pay_type_checked,
                    modifier = Modifier.size(20.dp),
                )
            }
        }
        // Spacing goes between rows only, so there is no trailing gap after the last option.
        if (index != options.lastIndex) HeightSpace(8.dp)
    }
    // A hint appears only when exactly one side has answered; when both or neither have answered,
    // hint is null and nothing is shown.
    val hint = when {
        selfAnswered && !peerAnswered -> "你已选择，等待对方作答"
        !selfAnswered && peerAnswered -> "ta已选择，等你作答"
        else -> null
    }
    if (hint != null) {
        HeightSpace(12.dp)
        Text(
            text = hint,
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun PersonalitySettledContent(
    session: ChatPlaySessionBean,
    peerName: String,
    friendId: String,
    selfAvatar: String,
    peerAvatar: String,
    remainCount: Int,
    price: Int,
    onPlayAgain: () -> Unit,
    onChangePlay: () -> Unit,
) {
    val selfId = AccountManager.accountId
    // Peer id: the given friendId first, otherwise whichever session party is not the current account
    val peerId = when {
        friendId.isNotEmpty() -> friendId
        session.friendId.isNotEmpty() && session.friendId != selfId -> session.friendId
        session.accountId.isNotEmpty() && session.accountId != selfId -> session.accountId
        else -> ""
    }
    // As in the playing view, only the first question is considered.
    val q = session.questions.firstOrNull()
    // Each party's first recorded answer index is used; a missing entry, an empty list or an
    // unmatched peerId gives null.
    val selfIdx = session.answers[selfId]?.firstOrNull()
    val peerIdx = session.answers[peerId]?.firstOrNull()
    // A tag is looked up only when both the index and the question exist. Null or blank tags then
    // fall back to 未知 in the labels below.
    val selfTag = if (selfIdx != null && q != null) q.tagAt(selfIdx) else null
    val peerTag = if (peerIdx != null && q != null) q.tagAt(peerIdx) else null
    val selfLabel = selfTag.orEmpty().ifBlank { "未知" }
    val peerLabel = peerTag.orEmpty().ifBlank { "未知" }
    // Matched when matchRate is at least 100, or when both labels are equal and known. For
    // example, two equal labels with matchRate 60 count as matched, giving "标签一致 匹配度60%". Two 未知
    // labels count as matched only if the rate reaches 100.
    val isMatched = session.matchRate >= 100 || (selfLabel == peerLabel && selfLabel != "未知")
    // A non-blank session.resultText takes precedence over the generated title.
    val title = session.resultText.ifBlank {
        if (isMatched) "标签一致!" else "标签对比"
    }
    val rateLine = if (isMatched) "标签一致 匹配度${session.matchRate}%" else "标签不同 匹配度${session.matchRate}%"
    // The summary sentence depends only on isMatched. When matched it names selfLabel alone, since
    // the labels may differ if the match came from the rate.
    val summary = if (isMatched) {
        "你们都是$selfLabel，是很同频的两个人哦～"
    } else {
        "你是$selfLabel，TA是$peerLabel，正好互补呢！"
    }
    HeightSpace(14.dp)
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        color = themeColorPurple,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
    HeightSpace(16.dp)
    // The current user's column is drawn on the left in pink and the peer's column on the right in
    // blue.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        TagAvatarColumn(
            avatar = selfAvatar,
            tag = selfLabel,
            tagBg = YouTagPinkBg,
            tagColor = YouTagPink,
        )
        TagAvatarColumn(
            avatar = peerAvatar,
            tag = peerLabel,
            tagBg = PeerTagBlueBg,
            tagColor = PeerTagBlue,
        )
    }
    HeightSpace(14.dp)
    Text(
        text = rateLine,
        modifier = Modifier.fillMaxWidth(),
        color = themeColorPurple,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
    )
    HeightSpace(6.dp)
    Text(
        text = "$summary ${session.fateCollectLine()}",
        modifier = Modifier.fillMaxWidth(),
        color = middleTextColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
        lineHeight = 18.sp,
    )
    HeightSpace(14.dp)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The filled play-again button's text comes from ChatPlayPlayAgainLabel, which is given
        // remainCount, price and white as the text colour.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .roundCornerShape(appButtonColorsPurple, 20.dp)
                .noIndicationClickable { onPlayAgain() },
            contentAlignment = Alignment.Center,
        ) {
            ChatPlayPlayAgainLabel(remainCount, price, Color.White)
        }
        // The outlined change-play button has the same 40dp height and weight as play-again, so
        // the two split the row evenly.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .border(1.dp, themeColorPurple, RoundedCornerShape(20.dp))
                .noIndicationClickable { onChangePlay() },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "换个玩法",
                color = themeColorPurple,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

@Composable
private fun TagAvatarColumn(
    avatar: String,
    tag: String,
    tagBg: Color,
    tagColor: Color,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (avatar.isNotEmpty()) {
            CircleNetImage(
                model = avatar,
                size = 48.dp,
                modifier = Modifier.clip(CircleShape),
            )
        } else {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(color = Color(0xFFE8E0F5), shape = CircleShape),
            )
        }
        HeightSpace(8.dp)
        Text(
            text = tag,
            modifier = Modifier
                .background(color = tagBg, shape = RoundedCornerShape(10.dp))
                .padding(horizontal = 10.dp, vertical = 4.dp),
            color = tagColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            )
    }
}
