/*
 * Renders one chat text message as a Compose bubble: an optional quoted reply, the message text
 * with emoji and mention styling, and an optional small footer label. The body is built once as
 * the `content2` lambda and placed by one of two branches. With a bubble cover it sits over a
 * nine-patch image, and without one it sits on a rounded background. Non-friend bubbles also get a
 * side pointer from `drawNail`. That pointer is a 45°-rotated square drawn after the content, so
 * that only its outer half shows in a padding strip on one side.
 */
package business.message.widget.mesagecontentlayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.rotate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.EmojiManager
import business.mall.ChatBubbleCapInsets

import imlib.model.bean.ReplyMessage
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection

import library.extension.BorderStyle
import library.extension.ColorA
import library.extension.color666
import library.extension.color999
import library.extension.colorMessageSend
import library.extension.orZero
import library.extension.roundCornerShape
import library.widget.image.NinePatchImage
import library.widget.replaceMentionStyle

@Composable
fun TextContentLayout(
    content: TextContent,
    replyMessage: ReplyMessage? = null,
    direction: MessageDirection,
    isFriend: Boolean = true,
    textColor: Color = if (isFriend) {
        if (direction == MessageDirection.Send) 0xFBF9FC.ColorA() else 0x111111.ColorA()
    } else 0x111111.ColorA(),
    backgroundColor: Color = if (direction == MessageDirection.Send) colorMessageSend else 0xF7F7F7.ColorA(),
    footerLabel: String? = null,
    bubbleCover: String? = null,
    bubbleFontColorInt: Int? = null,
) {
    val hasCover = !bubbleCover.isNullOrEmpty()
    // The cover's font colour wins only when a cover is present and `bubbleFontColorInt` is
    // non-null; otherwise the passed or default `textColor` is used.
    val usedTextColor = if (hasCover && bubbleFontColorInt != null) {
        bubbleFontColorInt.ColorA()
    } else textColor
    // Shared body for both branches, so the reply, text and footer layout stays identical with or
    // without a cover.
    val content2 = @Composable {
        Column(
            modifier = Modifier.widthIn(max = 225.dp)
        ) {
            replyMessage?.let {
                TextContentReplyMessageLayout(replyMessage = it, isFriend = isFriend)
            }
            // Keyed on `content`, so the emoji and mention conversion reruns only when a different
            // `content` value is passed. A null `content.content` renders as empty text.
            val text = remember(content) {
                EmojiManager.emojiContent(content.content ?: "", 15.sp).replaceMentionStyle()
            }
            Text(
                text = text,
                color = usedTextColor,
                fontSize = 15.sp,
                inlineContent = EmojiManager.emojiInlineContentMap()
            )
            // A null or empty footer label adds nothing, including no 6dp top gap.
            footerLabel?.takeIf { it.isNotEmpty() }?.let {
                Text(
                    modifier = Modifier.padding(top = 6.dp),
                    text = it,
                    color = color999,
                    fontSize = 11.sp,
                )
            }
        }
    }
    if (hasCover) {
        // `matchParentSize` gives the image whatever size the padded body gives this Box, so the
        // text decides the bubble size and the image only stretches to it.
        Box(Modifier.widthIn(max = 225.dp)) {
            NinePatchImage(
                bubbleCover ?: "",
                ChatBubbleCapInsets,
                Modifier.matchParentSize(),
                mirrorHorizontal = direction == MessageDirection.Receive
            )
            Box(Modifier.padding(17.dp)) { content2() }
        }
    } else {
        // For Send the left-side arguments get 6dp and the right-side ones 18dp; Receive swaps
        // them.
        val roundCornerSizeLeft = if (direction == MessageDirection.Receive) 18.dp else 6.dp
        val roundCornerSizeRight = if (direction == MessageDirection.Send) 18.dp else 6.dp
        val modRoundCorner = if (isFriend) {
            Modifier.roundCornerShape(
                backgroundColor,
                roundCornerSizeLeft, roundCornerSizeRight,
                roundCornerSizeLeft, roundCornerSizeRight
            )
        } else {
            // `drawNail` comes before `roundCornerShape`, so its side padding lies outside the
            // rounded background and leaves room for the pointer.
            Modifier
                .drawNail(direction, backgroundColor)
                .roundCornerShape(backgroundColor, 4.dp)
        }
        // Padding is applied after the background modifier, so the 12dp/9.5dp inset sits inside
        // the coloured area.
        Column(
            modifier = Modifier
                .then(modRoundCorner)
                .padding(horizontal = 12.dp, vertical = 9.5.dp)
        ) {
            content2()
        }
    }
}

/**
 * drawNail [direction] 方向
 * [size] 正方形边长
 * [offset] 正方形上下位置偏移，通过此值来调整三角形出现的位置
 * [roundedCornerSize] 正方形的圆角大小
 * [color] 填充色
 * [borderStyle] 描边样式
 */
fun Modifier.drawNail(
    direction: MessageDirection,
    color: Color,
    size: Dp = 13.dp,
    offset: Dp = 12.dp,
    roundedCornerSize: Dp = 2.dp,
    borderStyle: BorderStyle? = null
): Modifier {
    // The pointer side gets a strip half the square's side wide, 6.5dp for the default 13dp; the
    // other side gets none.
    val startPadding = if (direction == MessageDirection.Send) 0.dp else size / 2f
    val endPadding = if (direction == MessageDirection.Send) size / 2f else 0.dp
    // `composed` gives each use its own remembered pixel sizes and paints.
    return composed {
        val density = LocalDensity.current
        val sizePx = remember(density, size) {
            with(density) { size.toPx() }
        }
        val offsetPx = remember(density, offset) {
            with(density) { offset.toPx() }
        }
        val roundedCornerSizePx = remember(density, roundedCornerSize) {
            with(density) { roundedCornerSize.toPx() }
        }
        // Without a border the stroke width is 0px.
        val strokeWidthPx = remember(density, borderStyle?.width) {
            (borderStyle?.width?.let { with(density) { it.toPx() } }).orZero()
        }
        // One remembered Paint is updated with the current colour on each recomposition, so the
        // draw lambda can read the new colour without rebuilding the paint.
        val paint = remember { Paint() }.apply {
            this.color = color
            this.isAntiAlias = true
        }
        val strokePaint = remember { Paint() }.apply {
            this.style = PaintingStyle.Stroke
            this.isAntiAlias = true
            if (borderStyle != null) {
                this.color = borderStyle.color
                this.strokeWidth = strokeWidthPx
            }
        }
        val onDraw: ContentDrawScope.() -> Unit = remember(
            sizePx, strokeWidthPx, density, direction, offsetPx, roundedCornerSize, roundedCornerSizePx,
            paint, borderStyle, strokePaint
        ) {
            {
                this.drawContent()
                drawContext.canvas.save()
                val sizeHalf = sizePx / 2f
                // The margin is three times the stroke, or 3dp when there is no border. It widens
                // the clip and shifts the square inward by the same amount, so the square's centre
                // lands exactly on the clip edge.
                val strokeWidthh = if (strokeWidthPx <= 0) with(density) { 1.dp.toPx() } * 3 else strokeWidthPx * 3
                if (direction == MessageDirection.Send) {
                    // Worked example for Send at density 2 with no border: sizeHalf is 13 and the
                    // margin is 6. The clip starts at width−19, and the square spans width−32 to
                    // width−6 with its centre at width−19, so only its right half is visible.
                    drawContext.canvas.translate(drawContext.size.width - sizeHalf, 0f)
                    drawContext.canvas.clipRect(
                        -strokeWidthh,
                        0f,
                        drawContext.size.width,
                        drawContext.size.height
                    )
                    drawContext.canvas.translate(
                        -(sizeHalf + strokeWidthh), offsetPx
                    )
                    // 起始角度 45°
                } else {
                    // Worked example for Receive at the same numbers: the clip is x 0..19, and the
                    // square spans x 6..32 with its centre at 19, so only its left half shows as a
                    // triangle.
                    drawContext.canvas.clipRect(
                        0f,
                        0f,
                        sizeHalf + strokeWidthh,
                        drawContext.size.height
                    )
                    // `offsetPx` moves the pointer down from the top edge, 24px for the default
                    // 12dp at density 2.
                    drawContext.canvas.translate(
                        strokeWidthh, offsetPx
                    )
                }
                // Rotating about the square's own centre turns it into a diamond. Its visible half
                // is a triangle pointing away from the bubble.
                drawContext.canvas.rotate(45f, sizeHalf, sizeHalf)
                if (roundedCornerSize > 0.dp) {
                    drawContext.canvas.drawRoundRect(
                        0f,
                        0f,
                        sizePx,
                        sizePx,
                        roundedCornerSizePx,
                        roundedCornerSizePx,
                        paint
                    )
                    // The border is inset by its own width so the stroke stays within the filled
                    // square.
                    if (borderStyle != null) drawContext.canvas.drawRoundRect(
                        strokeWidthPx,
                        strokeWidthPx,
                        sizePx - strokeWidthPx,
                        sizePx - strokeWidthPx,
                        roundedCornerSizePx,
                        roundedCornerSizePx,
                        strokePaint
                    )
                } else {
                    drawContext.canvas.drawRect(
                        0f,
                        0f,
                        sizePx,
                        sizePx,
                        paint
                    )
                    if (borderStyle != null) drawContext.canvas.drawRect(
                        strokeWidthPx,
                        strokeWidthPx,
                        sizePx - strokeWidthPx,
                        sizePx - strokeWidthPx,
                        strokePaint
                    )
                }
                // Restoring undoes the translate, clip and rotate so later drawing in this scope
                // is unaffected.
                drawContext.canvas.restore()
            }
        }
        // Drawing happens inside the padding modifier added below, so the draw area includes the
        // pointer strip.
        drawWithContent(onDraw)
    }.padding(PaddingValues(start = startPadding, end = endPadding))
}

/**
 * Lays out a quoted reply as a 2dp vertical bar beside "sender：summary", limited to two lines with
 * ellipsis, and puts a 2dp horizontal rule under them, spaced 8dp. `IntrinsicSize.Max` on the
 * column width lets the rule stretch to the row's width. On the row height it lets the bar match
 * the text height.
 */
@Composable
fun TextContentReplyMessageLayout(
    replyMessage: ReplyMessage,
    isFriend: Boolean
) = Column(
    modifier = Modifier.width(IntrinsicSize.Max),
    verticalArrangement = Arrangement.spacedBy(8.dp)
) {
    Row(
        modifier = Modifier.height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .width(2.dp)
                .fillMaxHeight()
                .background(0x999.ColorA(.15f))
        )
        Text(
            text = EmojiManager.emojiContent("${replyMessage.senderName}：${replyMessage.summary}"),
            color = if (isFriend) color666 else 0x0F.ColorA(.5f),
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis, maxLines = 2,
            inlineContent = EmojiManager.emojiInlineContentMap()
        )
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(2.dp)
            .background(0x999.ColorA(.15f))
    )
}

/**
 * Previews a sent bubble on black with the default send colours and no reply, footer or cover.
 */
@Preview
@Composable
private fun PreviewTextContentSendMemberSay() {
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        val content = TextContent()
        content.content = "Hello World![比心心/]"
        TextContentLayout(content, direction = MessageDirection.Send)
    }
}

/**
 * Previews the same text as a received bubble with the default receive colours.
 */
@Preview
@Composable
private fun PreviewTextContentReceiveMemberSay() {
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        val content = TextContent()
        content.content = "Hello World![比心心/]"
        TextContentLayout(content, direction = MessageDirection.Receive)
    }
}
