/*
 * Renders a chat-message card from CommonCardContent: up to two lines of title and four lines of
 * body, with optional coloured ranges, and an optional 56dp image on the right.
 * CommonCardContentLayout picks direction-specific text and highlight lists from the content and
 * converts each pair through highlightText into an AnnotatedString. Tapping the card runs the
 * caller's onClick, or else openCommonCard. openCommonCard does nothing for an empty linkUrl,
 * records tracking state for links that mention myDecoration, and then hands the link to
 * parseMediator.
 */
package business.message.widget.mesagecontentlayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.parseMediator
import business.mall.MallTrack

import imlib.model.content.message.CommonCardContent
import imlib.model.enumerate.MessageDirection

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.themeColorPurple

import platform.widget.NetImage

// 卡片容器背景色 #F3EFFF
private val CardBg = ColorA(0xF3EFFF)

/** 消息点击跳转 */
fun openCommonCard(content: CommonCardContent) {
    // An empty linkUrl makes the tap a no-op, which matches the layout only attaching a click
    // handler when the link is non-empty.
    if (content.linkUrl.isNotEmpty()) {
        // The substring match ignores case. The tracking call and the pending entry source are set
        // before parseMediator runs, so they are already in place when the link is handled.
        if (content.linkUrl.contains("myDecoration", ignoreCase = true)) {
            MallTrack.trackGiftCardClick()
            MallTrack.pendingMyDecorationEntrySource = "private_chat_card"
        }
        parseMediator(content.linkUrl)
    }
}

@Composable
fun CommonCardContentLayout(
    content: CommonCardContent,
    direction: MessageDirection = MessageDirection.Send,
    onClick: (() -> Unit)? = null,
) {
    // Title, body and both highlight lists all come from the same direction, so a sent card and a
    // received card of the same content can differ in wording and in coloured ranges.
    val displayTitle = content.displayTitle(direction)
    val displayContent = content.displayContent(direction)
    val titleHl = content.displayTitleHl(direction)
    val contentHl = content.displayContentHl(direction)

    // Keyed on the text and its ranges, so the spans are rebuilt only when either one changes, not
    // on every recomposition.
    val titleStr = remember(displayTitle, titleHl) {
        highlightText(displayTitle, titleHl, color333, themeColorPurple)
    }
    val contentStr = remember(displayContent, contentHl) {
        highlightText(displayContent, contentHl, color666, themeColorPurple)
    }

    // Clickability depends only on linkUrl, so a non-null onClick is still never attached when the
    // link is empty.
    val canClick = content.linkUrl.isNotEmpty()
    // A caller-supplied onClick replaces openCommonCard. The default lambda is remembered per
    // content, so its identity stays stable across recompositions.
    val clickAction = onClick ?: remember(content) { { openCommonCard(content) } }

    Row(
        modifier = Modifier
            .widthIn(max = 240.dp)
            .background(color = CardBg, shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .then(if (canClick) Modifier.noIndicationClickable(onClick = clickAction) else Modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 文字区（占比剩余空间）
        Column(
            modifier = Modifier.weight(1f, fill = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // An empty title emits no Text at all, so it takes up no vertical space.
            if (displayTitle.isNotEmpty()) {
                Text(
                    text = titleStr,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            if (displayContent.isNotEmpty()) {
                // The 4dp gap appears only when both title and body are shown.
                if (displayTitle.isNotEmpty()) {
                    HeightSpace(4.dp)
                }
                Text(
                    text = contentStr,
                    fontSize = 12.sp,
                    lineHeight = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                )
            }
        }
        // 图片右侧 56×56
        if (content.image.isNotEmpty()) {
            // The 10dp gap is added only together with the image, so a card without an image has
            // no trailing space.
            WidthSpace(10.dp)
            NetImage(
                url = content.image,
                modifier = Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/** 将 hl 中成对给出的区间（起点从 1 开始，含终点）内字符染为 highlightColor，区间外染为 defaultColor */
private fun highlightText(
    text: String,
    hl: List<Int>,
    defaultColor: androidx.compose.ui.graphics.Color,
    highlightColor: androidx.compose.ui.graphics.Color,
): androidx.compose.ui.text.AnnotatedString {
    // Empty text returns an empty string before the flag array is built.
    if (text.isEmpty()) return androidx.compose.ui.text.AnnotatedString("")
    // With fewer than two numbers there is no complete range, so the whole text takes the default
    // colour.
    if (hl.size < 2) {
        return androidx.compose.ui.text.buildAnnotatedString {
            withStyle(androidx.compose.ui.text.SpanStyle(color = defaultColor)) {
                append(text)
            }
        }
    }
    // One flag per character. Overlapping ranges simply set the same flags again.
    val isHighlight = BooleanArray(text.length)
    var i = 0
    // Numbers are read in pairs. An odd trailing number fails this check and is ignored.
    while (i + 1 < hl.size) {
        // The 1-based start becomes 0-based and is clamped, so out-of-range values never index
        // outside the array.
        val start = (hl[i] - 1).coerceIn(0, text.length)
        // The inclusive 1-based end equals the exclusive 0-based end. Clamping to at least start
        // turns a reversed pair into an empty range. For a 15-character title with [13,15], start
        // is 12 and end is 15, so indices 12 to 14 are coloured.
        val end = hl[i + 1].coerceIn(start, text.length)
        for (k in start until end) isHighlight[k] = true
        i += 2
    }
    return androidx.compose.ui.text.buildAnnotatedString {
        var j = 0
        while (j < text.length) {
            val isHl = isHighlight[j]
            var k = j + 1
            // Extends the run while the flag is unchanged. In the example above this gives two
            // spans: [0,12) in the default colour and [12,15) highlighted.
            while (k < text.length && isHighlight[k] == isHl) k++
            withStyle(
                androidx.compose.ui.text.SpanStyle(
                    color = if (isHl) highlightColor else defaultColor
                )
            ) {
                // Each run is appended once with its own colour. Advancing j to k covers every
                // character exactly once.
                append(text.substring(j, k))
            }
            j = k
        }
    }
}

/**
 * Preview of the send direction on a black background, using the title fields.
 */
@Preview
@Composable
private fun PreviewCardSend() {
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        CommonCardContentLayout(
            content = CommonCardContent().apply {
                title = "送给TA的魔法学园祭礼包已送达"
                titleHl = listOf(13, 15)
                image = "https://example.com/icon.png"
                recvTitle = "送给你的魔法学园祭礼包已送达"
                recvTitleHl = listOf(12, 14)
                recvContent = "去我的装扮查看 >"
                recvContentHl = listOf(1, 9)
                linkUrl = "demoapp://app.example/forward?param={\"toPage\":\"myDecoration\",\"params\":{}}"
            },
            direction = MessageDirection.Send,
        )
    }
}

/**
 * Same content as the send preview, but with Receive direction, so the recvTitle and recvContent
 * fields and their ranges are shown.
 */
@Preview
@Composable
private fun PreviewCardReceive() {
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        CommonCardContentLayout(
            content = CommonCardContent().apply {
                title = "送给TA的魔法学园祭礼包已送达"
                titleHl = listOf(13, 15)
                image = "https://example.com/icon.png"
                recvTitle = "送给你的魔法学园祭礼包已送达"
                recvTitleHl = listOf(12, 14)
                recvContent = "去我的装扮查看 >"
                recvContentHl = listOf(1, 9)
                linkUrl = "demoapp://app.example/forward?param={\"toPage\":\"myDecoration\",\"params\":{}}"
            },
            direction = MessageDirection.Receive,
        )
    }
}
