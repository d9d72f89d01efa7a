/*
 * Renders the chat-play tacit panel as one Compose tree. ChatPlayTacitPanel always draws a header
 * row, and when not collapsed it adds a tag row, the first question's text, and then either the
 * settled result view or the in-progress option list, chosen by session.status. These composables
 * keep no remembered state. Every value comes from the session bean, AccountManager.accountId or
 * the caller's parameters, and every tap goes back through the callback lambdas. PlayingContent
 * and SettledContent both read only the first question and look up answers in session.answers by
 * user id, so both depend on the current account id.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_chat_play_close
import and.composeapp.generated.resources.ic_chat_play_collapse
import and.composeapp.generated.resources.ic_check_pay_type_checked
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import business.message.model.bean.ChatPlaySessionBean
import business.message.model.bean.chatPlayTypeIcon
import business.message.model.bean.chatPlayTypeName
import business.message.model.bean.fateCollectLine
import business.message.model.bean.selfOptionIndex
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.themeColorPurple

/**
 * 默契玩法面板。
 *
 * 包含两种形态：
 * - 进行中：展示题目 + 选项；
 * - 已完成：展示默契度 + 双方各自选择的内容 + 再玩一次 / 换个玩法按钮。
 *
 * 顶部栏含：玩法图标 + 标题 + 折叠 chevron + 关闭 ✕。
 */
@Composable
fun ChatPlayTacitPanel(
    session: ChatPlaySessionBean,
    remainCount: Int,
    price: Int = 10,
    peerName: String,
    /** 对端真实用户 id，优先用于取对方答案；为空时回退到 session 的 friend / account 字段 */
    friendId: String,
    collapsed: Boolean,
    answering: Boolean,
    onToggleCollapse: () -> Unit,
    onClose: () -> Unit,
    onSelectOption: (Int) -> Unit,
    onPlayAgain: () -> Unit,
    onChangePlay: () -> Unit
) {
    // A status of 2 selects the finished title suffix and SettledContent; any other value,
    // including unexpected ones, is drawn as in progress.
    val status = session.status
    val title = chatPlayTypeName(session.playType)

    // The padding before the background leaves a 12dp/8dp margin outside the rounded fill, and the
    // second padding insets the content inside it. While collapsed, the whole panel toggles on
    // tap. While expanded, only the chevron toggles, so taps elsewhere in the open panel do not
    // collapse it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .background(PanelBg, RoundedCornerShape(12.dp))
            .padding(12.dp)
            .then(if (collapsed) Modifier.noIndicationClickable(onClick = onToggleCollapse) else Modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 图标 + 标题进行中 / 已完成
            ResImage(
                chatPlayTypeIcon(session.playType),
                modifier = Modifier.size(38.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            // weight(1f) gives the title the leftover width and lets it ellipsize, so the fixed
            // 18dp chevron and close icons always stay visible at the end of the row.
            Text(
                text = title + if (status == 2) " 已完成" else " 进行中...",
                color = ColorA(0x4C3096),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // chevron 折叠旋转 0/180°
            ResImage(
                Res.drawable.ic_chat_play_collapse,
                modifier = Modifier
                    .size(18.dp)
                    .rotate(if (collapsed) 180f else 0f)
                    .noIndicationClickable(onClick = onToggleCollapse)
            )
            Spacer(modifier = Modifier.width(13.dp))
            ResImage(
                Res.drawable.ic_chat_play_close,
                modifier = Modifier
                    .size(18.dp)
                    .noIndicationClickable(onClick = onClose)
            )
        }
        // Returning from the Column lambda here leaves only the header row, so nothing below is
        // composed while collapsed. The collapsed flag itself is owned by the caller, through
        // onToggleCollapse.
        if (collapsed) return@Column
        HeightSpace(5.dp)
        // 标签 + 剩余次数
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = ColorA(0xE649B1),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .background(ColorA(0xFFC9ED), RoundedCornerShape(28.dp))
                    .padding(horizontal = 9.dp, vertical = 3.dp)
            )
            // Only the count gets the accent span. For example, remainCount 3 renders as 剩余3次 with
            // just the 3 recoloured. The number is printed as given, with no clamping.
            Text(
                text = buildAnnotatedString {
                    append("剩余")
                    withStyle(SpanStyle(color = ColorA(0xE649B1))) { append(remainCount.toString()) }
                    append("次")
                },
                color = themeColorPurple,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        HeightSpace(10.dp)
        // Only the first question is shown. With an empty list or a null question, the text is
        // empty instead of throwing.
        val question = session.questions.firstOrNull()?.question.orEmpty()
        Text(
            text = question,
            color = color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
            modifier = Modifier.fillMaxWidth(),
        )
        if (status == 2) {
            // 已完成：默契度 + 双方各自答案
            SettledContent(
                session = session,
                peerName = peerName,
                friendId = friendId,
                remainCount = remainCount,
                price = price,
                onPlayAgain = onPlayAgain,
                onChangePlay = onChangePlay,
            )
        } else {
            // 进行中：选项 + 各自作答状态
            PlayingContent(
                session = session,
                answering = answering,
                onSelectOption = onSelectOption,
            )
        }
    }
}

/**
 * Lists the first question's options, marks the one this account picked, and adds a hint when
 * exactly one side has answered.
 */
@Composable
private fun PlayingContent(
    session: ChatPlaySessionBean,
    answering: Boolean,
    onSelectOption: (Int) -> Unit,
) {
    val accountId = AccountManager.accountId
    // Self counts as answered if either the flag is set or answers holds an entry under this
    // account id, so either source locks the options.
    val selfAnswered = session.selfAnswered || session.answers.containsKey(accountId)
    val peerAnswered = session.peerAnswered
    // The returned index decides which row shows as checked; a value that matches no option index
    // checks no row.
    val selfIndex = session.selfOptionIndex(accountId)
    val options = session.questions.firstOrNull()?.options.orEmpty()

    HeightSpace(12.dp)
    options.forEachIndexed { i, opt ->
        val checked = selfIndex == i
        // Rows are disabled once self has answered, or while answering is true, which blocks a
        // second pick during a pending submission. The callback receives the zero-based option
        // index.
        OptionRow(
            text = opt,
            selected = checked,
            enabled = !selfAnswered && !answering,
            onClick = { onSelectOption(i) }
        )
        // The gap goes only between rows, so a single option gets no trailing spacer.
        if (i != options.lastIndex) HeightSpace(8.dp)
    }
    // 状态提示：自己已选择等待 / 对方已选择等你
    val statusText = when {
        // A hint appears only when exactly one side has answered; if both or neither have,
        // statusText is null and no hint or spacer is drawn.
        selfAnswered && !peerAnswered -> "你已选择，等待对方作答"
        !selfAnswered && peerAnswered -> "ta已选择，等你作答"
        else -> null
    }
    if (statusText != null) {
        HeightSpace(12.dp)
        Text(
            text = statusText,
            color = middleTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Shows the match rate, both players' chosen option texts, the result line, and the play-again and
 * change-play buttons.
 */
@Composable
private fun SettledContent(
    session: ChatPlaySessionBean,
    peerName: String,
    friendId: String,
    remainCount: Int,
    price: Int,
    onPlayAgain: () -> Unit,
    onChangePlay: () -> Unit,
) {
    val accountId = AccountManager.accountId
    val options = session.questions.firstOrNull()?.options.orEmpty()
    // Each answers entry is a list, and its first element is taken as the chosen option index. The
    // result is null when the id is absent or the list is empty.
    val selfIdx = session.answers[accountId]?.firstOrNull()
    // 用确定的对端 uid 找 peer 答案
    val peerUserId = friendId.takeIf { it.isNotEmpty() }
        ?: session.friendId.takeIf { it.isNotEmpty() && it != accountId }
        ?: session.accountId.takeIf { it.isNotEmpty() && it != accountId }
        ?: ""
    // The peer id comes from the friendId parameter if it is non-empty. Otherwise it is
    // session.friendId, then session.accountId, and each of these is skipped when empty or equal
    // to this account. For example, an empty parameter, a session.friendId equal to the own id,
    // and a session.accountId of B make the lookup use B.
    val peerIdx = session.answers[peerUserId]?.firstOrNull()
    // Names that are blank, including whitespace-only names, fall back to TA.
    val safePeerName = peerName.ifBlank { "TA" }

    HeightSpace(10.dp)
    // matchRate is interpolated directly with a percent sign; no rounding or range check happens
    // here.
    Text(
        text = "默契度 ${session.matchRate}%",
        color = themeColorPurple,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
    )
    HeightSpace(12.dp)
    // 双方答案（你 / TA）
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The index is mapped to its option text with getOrNull, so a missing answer or an
        // out-of-range index becomes an empty string, which AnswerRevealColumn then shows as a
        // dash.
        AnswerRevealColumn(
            name = "你",
            answer = selfIdx?.let { options.getOrNull(it) }.orEmpty(),
            tagBg = YouTagPink,
            modifier = Modifier.weight(1f)
        )
        AnswerRevealColumn(
            name = safePeerName,
            answer = peerIdx?.let { options.getOrNull(it) }.orEmpty(),
            tagBg = PeerTagBlue,
            modifier = Modifier.weight(1f)
        )
    }
    HeightSpace(10.dp)
    // 结果文案
    Text(
        text = session.resultText.ifEmpty {
            // A non-empty session.resultText always wins; only when it is empty does matched pick
            // between the two fallback lines.
            if (session.matched) "心有灵犀" else "有点分歧哦~"
        },
        color = themeColorPurple,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
    )
    HeightSpace(4.dp)
    Text(
        text = session.fateCollectLine(),
        color = middleTextColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
    )

    HeightSpace(14.dp)
    // 再玩一次 / 换个玩法 双按钮
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Both buttons take weight 1f, so they split the row equally after the 10dp gap. The
        // play-again button has a filled background; the change-play button is only outlined.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .roundCornerShape(appButtonColorsPurple, 20.dp)
                .noIndicationClickable(onClick = onPlayAgain),
            contentAlignment = Alignment.Center,
        ) {
            // The label text comes from ChatPlayPlayAgainLabel, built from remainCount and price.
            // At the panel level, price defaults to 10 when the caller omits it. White is passed
            // so the label reads on the filled button.
            ChatPlayPlayAgainLabel(
                remainCount,
                price,
                Color.White,
            )
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .border(1.dp, themeColorPurple, RoundedCornerShape(20.dp))
                .noIndicationClickable(onClick = onChangePlay),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "换个玩法",
                color = themeColorPurple,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * A full-width pill for one option; being selected adds a 1.5dp purple border and a trailing check
 * icon.
 */
@Composable
private fun OptionRow(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // Modifier order matters here. The background and border are drawn at the outer bounds, and
    // the clickable comes before the inner padding, so the touch area covers the whole pill,
    // padding included.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(OptionBg, RoundedCornerShape(27.dp))
            .then(
                if (selected) Modifier.border(
                    1.5.dp,
                    themeColorPurple,
                    RoundedCornerShape(27.dp)
                ) else Modifier
            )
            .noIndicationClickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two-line limit plus weight(1f) keeps long option text from pushing the check icon
        // out of the row.
        Text(
            text = text,
            color = color333,
            fontSize = 14.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        if (selected) {
            ResImage(
                Res.drawable.ic_check_pay_type_checked,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}

/**
 * Stacks a coloured name tag above the chosen answer text, both centred within the weighted width
 * the caller supplies.
 */
@Composable
private fun AnswerRevealColumn(
    name: String,
    answer: String,
    tagBg: androidx.compose.ui.graphics.Color,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = name,
            color = androidx.compose.ui.graphics.Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .background(tagBg, RoundedCornerShape(10.dp))
                .padding(horizontal = 10.dp, vertical = 3.dp)
        )
        HeightSpace(8.dp)
        // An empty answer shows a dash, so a side with no recorded answer still displays a mark
        // under its tag.
        Text(
            text = answer.ifEmpty { "—" },
            color = color333,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Fill colour behind the whole panel, drawn inside the outer margin.
 */
private val PanelBg = Color(0xFFF1EAFB)

private val TagPink = Color(0xFFFF6B9D)

private val TagPinkBg = Color(0xFFFFE4EE)

/**
 * Option pills sit on white so they stand out against the panel fill.
 */
private val OptionBg = Color.White

/**
 * Tag background for the peer's column in SettledContent.
 */
private val PeerTagBlue = androidx.compose.ui.graphics.Color(0xFF6B9EFF)

/**
 * Tag background for the own column in SettledContent.
 */
private val YouTagPink = androidx.compose.ui.graphics.Color(0xFFFF6B9D)
