/*
 * Draws text clipped to maxLines and, when it overflows, overlays a separate clickable ellipsis
 * label at the end of the last visible line. The label is measured once to get its pixel width.
 * The main Text's layout callback then finds the character on the last line where that width fits,
 * stores the label's x/y in state, and swaps the hidden tail of the string for four ideographic
 * spaces so the label does not sit over visible glyphs. This rewrite happens only once, guarded by
 * isInitTextLayout, and an OnLaunch block keyed on text resets that state when a really different
 * string arrives.
 */
package library.widget.text

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import business.common.EmojiManager

import library.extension.ColorA
import library.extension.LogCompositions
import library.extension.OnLaunch
import library.extension.noIndicationClickable

/**
 * 自定义省略文本
 */
@Composable
fun EllipsisText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight = FontWeight.Normal,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    inlineContent: Map<String, InlineTextContent> = EmojiManager.emojiInlineContentMap(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    // Ellipsis配置
    ellipsisText: String = "...全文",
    ellipsisColor: Color = ColorA(0x516BA1),
    ellipsisFontSize: TextUnit = if (fontSize == TextUnit.Unspecified) fontSize else (fontSize.value + 2).sp,
    ellipsisFontWeight: FontWeight = FontWeight.W500,
    onClick: () -> Unit = {},
    onEllipsisClick: () -> Unit = {},
) {
    LogCompositions("EllipsisText:text=$text")
    // Remembered with the ellipsis color, size and weight as keys.
    val ellipsisStyle = remember(ellipsisColor, ellipsisFontSize, ellipsisFontWeight) {
        // The same style is used to measure and to draw the label, so the measured width matches
        // what is drawn.
        TextStyle.Default.copy(
            color = ellipsisColor,
            fontSize = ellipsisFontSize,
            fontWeight = ellipsisFontWeight
        )
    }
    val textStyle = remember(color, fontSize, fontWeight) {
        TextStyle.Default.copy(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight
        )
    }
    // Bottom of the last laid-out line in px; the label is shifted up from here by its own height.
    var topOffset by remember {
        mutableStateOf(0f)
    }
    // X position in px where the ellipsis label starts.
    var leftOffset by remember {
        mutableStateOf(0f)
    }
    val measurer = rememberTextMeasurer()
    //ellipsis宽度计算
    val ellipsisTextLayout =
        remember(ellipsisText, ellipsisStyle) {
            measurer.measure(ellipsisText, ellipsisStyle)
        }
    // Stays true until the string has been rewritten, so the extra layout caused by that rewrite
    // does not move the offsets or replace text a second time.
    var isInitTextLayout by remember { mutableStateOf(true) }
    var showText by remember {
        mutableStateOf(text)
    }
    var showEllipsis by remember {
        // This is only a first guess; every layout callback overwrites it from the real overflow
        // state.
        mutableStateOf(maxLines != Int.MAX_VALUE)
    }

    // Inclusive character range of showText that was replaced; OnLaunch reuses it to work out how
    // much shorter showText became.
    var replaceEndOffset by remember {
        mutableStateOf(0)
    }
    var replaceStartOffset by remember {
        mutableStateOf(0)
    }

    val ellipsisWidth = ellipsisTextLayout.size.width

    Box(
        modifier = modifier.animateContentSize(),
    ) {
        val ellipsisString =
            buildAnnotatedString {
                append(showText)
            }

        Text(
            ellipsisString,
            modifier = Modifier
                .noIndicationClickable {
                    onClick()
                },
            fontWeight = fontWeight,
            lineHeight = lineHeight,
            overflow = TextOverflow.Clip,
            maxLines = maxLines,
            inlineContent = inlineContent,
            onTextLayout = { textLayout ->
                var locationOffset = -1
                if (isInitTextLayout) {
                    topOffset = textLayout.getLineBottom(textLayout.lineCount - 1)
                    //求得lineOffset终点横向偏移位置,求得最后一行能容纳ellipsisWidth的位置
                    val lineOffset = textLayout.getLineRight(textLayout.lineCount - 1) - if (maxLines == Int.MAX_VALUE) 0 else ellipsisWidth
                    val leftOffsetY = textLayout.getLineTop(textLayout.lineCount - 1)
                    // Finds the character nearest to the point one label width left of the last
                    // line's end; e.g. a line ending at 300px with a 60px label is probed at
                    // x=240.
                    locationOffset = textLayout.getOffsetForPosition(
                        Offset(lineOffset, leftOffsetY),
                    )
                    leftOffset = textLayout.getHorizontalPosition(locationOffset, true)
                    //越界兜底, 则按照maxLines规则
                    if (leftOffset + ellipsisWidth > textLayout.size.width) {
                        // If the label would run past the layout edge (e.g. left 280 + 60 > width
                        // 320), probe again at width minus label width, here 260.
                        locationOffset = textLayout.getOffsetForPosition(
                            Offset((textLayout.size.width - ellipsisWidth).toFloat(), textLayout.getLineTop(textLayout.lineCount - 1)),
                        )

                        leftOffset = textLayout.getHorizontalPosition(locationOffset, true)
                    }
                }

                //state是否展示Ellipsis
                val showEllipsisState = textLayout.multiParagraph.didExceedMaxLines || textLayout.hasVisualOverflow
                val lineCount = textLayout.lineCount
                showEllipsis = showEllipsisState

                //只有在行数超过或者等于maxLines且文本溢出时才展示Ellipsis
                if (lineCount >= maxLines && showEllipsis) {
                    //获取上一行尾部偏移量
                    val preLineEnd = textLayout.multiParagraph.getLineEnd(maxLines - 1, true)
                    //越界判断是被修改情况
                    val lineStart = textLayout.multiParagraph.getLineStart(maxLines - 1)
                    // Line indices beyond text length mean this layout is not of the current text;
                    // the early return also skips the caller's onTextLayout.
                    if (lineStart > text.length || preLineEnd > text.length || lineStart < 0) {
                        return@Text
                    }
                    if (isInitTextLayout) {
                        //记录需要替换为省略占位的区间
                        replaceEndOffset = preLineEnd - 1
                        // preLineEnd - 1 is the last visible character. If the probed position
                        // falls before the start of the last line, only that one character is
                        // replaced.
                        replaceStartOffset = locationOffset
                        if (replaceStartOffset < lineStart) {
                            replaceStartOffset = replaceEndOffset
                        }
                        if (replaceEndOffset >= showText.length || replaceStartOffset < 0) {
                            return@Text
                        }

                        // E.g. range 40..47 replaces 8 characters with 4 spaces, so the string
                        // shrinks by 4; text after the line stays, clipped.
                        showText = showText.replaceRange(
                            replaceStartOffset..replaceEndOffset,
                            "\u3000".repeat(4),
                        )
                        isInitTextLayout = false
                    }
                } else {
                    // Fewer lines than maxLines, or no overflow, hides the overlay.
                    showEllipsis = false
                }
                onTextLayout(textLayout)
            },
            style = textStyle,
        )

        if (showEllipsis) {
            Text(
                text = ellipsisText,
                modifier = Modifier
                    .graphicsLayer {
                        translationX = leftOffset
                        // Subtracting the label's own height lines its bottom up with the last
                        // line's bottom.
                        translationY = topOffset - size.height
                    }
                    .noIndicationClickable {
                        onEllipsisClick()
                    },
                color = ellipsisColor,
                fontSize = ellipsisFontSize,
                fontWeight = ellipsisFontWeight,
                style = ellipsisStyle,
            )
        }
    }
    //监听文本的变化重置text
    OnLaunch(text) {
        if (showText != text) {
            if (!isInitTextLayout) {
                // The replaced length is end - start + 1 and the replacement is 4 characters, so
                // showText is shorter by end - start - 3; e.g. 47 - 40 - 3 = 4.
                val threePointLength =
                    replaceEndOffset - replaceStartOffset - 3
                when {
                    // The layout is reset only when the new text looks different: either string is
                    // empty, the first or last character differs, or the length does not match
                    // showText plus the shrink. Otherwise the rewritten string is kept.
                    showText.isEmpty() ||
                        text.isEmpty() ||
                        showText.getOrNull(0) != text.getOrNull(0) ||
                        showText.lastOrNull() != text.lastOrNull() ||
                        showText.length + threePointLength != text.length -> {
                        showText = text
                        isInitTextLayout = true
                        leftOffset = 0f
                        topOffset = 0f
                    }

                    else -> {
                    }
                }
            } else {
                // Before any rewrite, showText is simply replaced by the new text.
                showText = text
            }
        }
    }
}
