/*
 * Renders post or reply text with emoji, styled mentions and hashtags, an optional reply prefix,
 * an optional trailing link and a fold/unfold toggle. ExpandableEmojiText first decides whether
 * folding is needed. An effect then builds the displayed AnnotatedString in order: line
 * truncation, emoji content, mention styling, reply prefix, handleHash, the ACTION toggle span and
 * finally withInlineLink. ClickableText draws the result and turns a tap position into a character
 * offset. The tap handler maps that offset back to the string tags "HASHTAG", "MENTION", "LINK"
 * and "ACTION", so the builders and the dispatcher must use the same tags.
 */
package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.fold
import and.composeapp.generated.resources.me_edit_profile_expose
import and.composeapp.generated.resources.reply_text

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.EmojiManager
import business.common.hashtagAllowed

import library.extension.color333
import library.extension.color999
import library.widget.lightThemeColor
import library.widget.replaceMentionStyle
import library.widget.themeColorCyan
import library.widget.themeColorPurple

import org.jetbrains.compose.resources.stringResource

/**
 * Text is folded both by character count (foldMaxTextSize, measured emoji-aware) and by newline
 * count (foldMaxLine). onActionClick receives the expanded flag as it was before the tap, and
 * returning false blocks the toggle.
 */
@Composable
fun ExpandableEmojiText(
    text: String,
    hashtagColor: Color = themeColorPurple,
    onHashtagClick: ((String) -> Unit)? = null,
    onAtClick: ((Int) -> Unit)? = null,
    expandable: Boolean = true,
    // 回复账号名称显示
    replayAccountName: String = "",
    // 最大显示文本字符数
    foldMaxTextSize: Int = 50,
    // 最大折叠行数
    foldMaxLine: Int = 6,
    fontSize: TextUnit = 15.sp,
    color: Color = color333,
    actionColor: Color = themeColorCyan,
    fontWeight: FontWeight = FontWeight.W500,
    textDecoration: TextDecoration? = null,
    linkText: String = "",
    linkColor: Color = lightThemeColor,
    onLinkClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    onActionClick: ((Boolean) -> Boolean) = { true },
    lineHeight: TextUnit = TextUnit.Unspecified, // 默认不指定
    onClick: (() -> Unit)? = null, // 普通点击，没有命中指定span事件
) {
    // Empty text renders nothing at all, with no toggle and no click target.
    if (text.isEmpty()) return

    // Saved across recreation; a non-expandable text starts expanded, so it is never truncated and
    // maxLines is unbounded.
    val isExpanded = rememberSaveable { mutableStateOf(!expandable) }
    // Starts false, so no toggle is shown until the effect below has measured the text.
    val needExpanded = rememberSaveable { mutableStateOf(false) }
    // Keyed on text, so this runs on entry into composition and whenever text changes. Folding is needed when the
    // emoji-aware length exceeds foldMaxTextSize, or when the text has at least foldMaxLine
    // newlines once trailing whitespace is removed.
    LaunchedEffect(text) {
        needExpanded.value = if (expandable) {
            if (EmojiManager.calculateEmojiTextLength(text) <= foldMaxTextSize) {
                // Short text can still need folding by lines: with foldMaxLine 6, "a\n\n\n\n\n\nb"
                // has 6 newlines and folds, while trailing blank lines do not count.
                text.trimEnd().count { it == '\n' } >= foldMaxLine
            } else true
        } else false
    }

    // Holds the emoji- and mention-processed body; annotatedString holds the final text that both
    // drawing and click lookup read, and both stay empty until the effect below first runs.
    val content = remember { mutableStateOf(AnnotatedString("")) }
    val annotatedString = remember { mutableStateOf(AnnotatedString("")) }
    val replyStr = stringResource(Res.string.reply_text)
    val foldStr = stringResource(Res.string.fold)
    val fullTextStr = stringResource(Res.string.me_edit_profile_expose)

    // Only these keys restart the rebuild; values such as replayAccountName, hashtagColor or
    // actionColor are read as they were when the effect last launched.
    LaunchedEffect(
        isExpanded.value,
        text,
        needExpanded.value,
        linkText,
        linkColor,
        fontSize,
        fontWeight
    ) {
        // 先处理换行截取
        var textToProcess = text

        if (!isExpanded.value) {
            // 计算是否达到最大行数
            val lines = text.trimEnd().count { it == '\n' }
            if (lines >= foldMaxLine) {
                // 找到第foldMaxLine个换行符的位置并截取
                var newlineCount = 0
                // The predicate turns true on the foldMaxLine-th newline itself, so
                // take(breakIndex) keeps exactly foldMaxLine lines without that newline: with
                // foldMaxLine 2, "a\nb\nc" breaks at index 3 and keeps "a\nb".
                val breakIndex = text.indexOfFirst {
                    if (it == '\n') newlineCount += 1
                    newlineCount >= foldMaxLine
                }
                if (breakIndex != -1) {
                    textToProcess = text.take(breakIndex)
                }
            }
        }

        // 处理表情符号
        content.value = EmojiManager.emojiContent(
            textToProcess,
            splitSize = if (!isExpanded.value) foldMaxTextSize else -1
        )

        // 处理@提及样式
        content.value = content.value.replaceMentionStyle()
        // 构建完整的AnnotatedString
        val finalString = buildAnnotatedString {
            // 如果有回复前缀，先添加
            if (replayAccountName.isNotEmpty()) {
                // The reply prefix is appended before the body, so handleHash sees a non-zero
                // builder length and shifts the body's annotations past it.
                append(replyStr)
                withStyle(SpanStyle(color = color999)) {
                    append("${replayAccountName}：")
                }
            }
            // 处理content中的hashtag
            if (onHashtagClick != null) {
                // HASHTAG annotations exist only when a hashtag callback is given; otherwise taps
                // on '#' text fall through to the later tags.
                handleHash(content.value, hashtagColor, fontSize, fontWeight)
            } else {
                append(content.value)
            }

            // 添加展开/收起按钮
            if (needExpanded.value) {
                // 如果未展开，添加省略号
                if (!isExpanded.value) {
                    // Marks truncated text; it goes before the toggle so the label stays visible
                    // after the cut.
                    append("...")
                }

                // 展开/收起按钮作为可点击文本
                val text = "　${if (isExpanded.value) foldStr else fullTextStr}　"
                // The annotation spans the padding spaces too, so tapping next to the label also
                // toggles.
                pushStringAnnotation(tag = "ACTION", annotation = "EXPAND")
                withStyle(SpanStyle(color = actionColor, fontSize = fontSize)) {
                    append(text)
                }
                pop()
            }
        }

        // 使用withInlineLink扩展函数处理内联链接
        annotatedString.value = finalString.withInlineLink(linkText = linkText, linkColor = linkColor, fontSize = fontSize, fontWeight = fontWeight)
    }

    val annotatedText = annotatedString.value
    val composeEmojiStyle = TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textDecoration = textDecoration,
        lineHeight = lineHeight,
    )

    // maxLines with ellipsis is a second limit while folded, catching long wrapped lines that
    // newline truncation alone cannot.
    ClickableText(
        text = annotatedText,
        style = composeEmojiStyle,
        inlineContent = EmojiManager.emojiInlineContentMap(),
        maxLines = if (isExpanded.value) Int.MAX_VALUE else foldMaxLine,
        modifier = modifier.padding(end = 10.dp),
        overflow = TextOverflow.Ellipsis,
        onLongClick = onLongClick,
    ) { offset ->
        val onItemAction: ((Boolean) -> Unit) = {
            if (onActionClick(it)) {
                isExpanded.value = !isExpanded.value
            }
        }
        // Lookup follows a fixed priority: hashtag, mention, link, toggle, then plain onClick. A
        // hit on a tagged span whose callback is null does nothing and does not reach onClick.
        val annotations = annotatedString.value.getStringAnnotations("HASHTAG", offset, offset)
        if (annotations.isNotEmpty()) {
            onHashtagClick?.invoke(annotations.first().item)
        } else {
            val annotations = annotatedString.value.getStringAnnotations("MENTION", offset, offset)
            if (annotations.isNotEmpty()) {
                // Mention annotations must carry a numeric item; a non-numeric item makes toInt
                // throw.
                onAtClick?.invoke(annotations.first().item.toInt())
            } else {
                val linksAnnotation = annotatedString.value.getStringAnnotations("LINK", offset, offset)
                if (linksAnnotation.isNotEmpty()) {
                    onLinkClick?.invoke()
                } else {
                    val annotations = annotatedString.value.getStringAnnotations("ACTION", offset, offset)
                    if (annotations.isNotEmpty() && annotations.first().item == "EXPAND") {
                        onItemAction.invoke(isExpanded.value)
                    } else {
                        onClick?.invoke()
                    }
                }
            }
        }
    }
}

/**
 * 为文本中最后出现的linkText添加链接样式
 * 如果linkText在文本中存在，保留其前后的文本，将该处的linkText替换为带链接样式的linkText
 * 如果不存在，在文本末尾添加一个空格，然后拼上linkText
 */
private fun AnnotatedString.withInlineLink(
    linkText: String,
    linkColor: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
): AnnotatedString {
    if (linkText.isEmpty()) return this

    // 查找linkText在文本中的开始位置
    val linkTextStart = text.lastIndexOf(linkText)

    return buildAnnotatedString {
        if (linkTextStart >= 0) {
            // linkText存在，先添加linkText之前的文本
            append(this@withInlineLink.subSequence(0, linkTextStart))
        } else {
            // linkText不存在，在文本末尾添加一个空格，然后拼上linkText
            append(this@withInlineLink)
            // No separator space is added when the text is empty, so the result is just the link.
            if (text.isNotEmpty()) {
                append(" ")
            }
        }

        // 添加linkText
        pushStringAnnotation(tag = "LINK", annotation = linkText)
        withStyle(
            SpanStyle(
                color = linkColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(linkText)
        }
        pop()

        // 如果linkText存在，继续添加剩余的文本
        if (linkTextStart >= 0 && linkTextStart + linkText.length < text.length) {
            append(this@withInlineLink.subSequence(linkTextStart + linkText.length, text.length))
        }
    }
}

/**
 *  resolve hashtag &　mention
 */
fun AnnotatedString.Builder.handleHash(
    content: AnnotatedString,
    hashtagColor: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
    maxTopics: Int = 10,
    maxTopicLength: Int = 25,
    mentionEnabled: Boolean = false
) {
    // content's own annotations are re-added relative to the text already in the builder
    val offset = length
    var hashtagCount = 0
    // characters outside hashtagAllowed end a hashtag
    var i = 0
    while (i < content.length) {
        val c = content[i]
        // Every '#' counts toward maxTopics, even a bare one that forms no tag; with maxTopics 10,
        // the 11th '#' onward stays plain.
        if (c == '#' && ++hashtagCount > maxTopics) {
            // Treat excess hashtag as normal text
            append(c)
            i++
            continue
        } else if (c == '#') {
            var end = i + 1
            var maxCount = 0
            while (end < content.length && hashtagAllowed.contains(content[end])) {
                // Allows at most maxTopicLength characters after '#': with 30 allowed letters, the
                // first 25 are tagged and the last 5 are appended as plain text by later
                // iterations.
                if (maxCount++ >= maxTopicLength) {
                    break
                }
                end++
            }
            // A '#' followed by no allowed character falls through and is appended as plain text.
            if (end > i + 1) {
                val hashtag = content.subSequence(i + 1, end)

                // The annotation item omits the '#', while the styled text keeps it.
                pushStringAnnotation("HASHTAG", hashtag.toString())
                withStyle(SpanStyle(color = hashtagColor, fontSize = fontSize, fontWeight = fontWeight)) {
                    append(content.subSequence(i, end).toString())
                }
                pop()
                i = end
                continue
            }
        } else if (mentionEnabled && c == '@') {
            // Style @mentions like hashtags
            var end = i + 1
            // A mention runs to the next whitespace and is only styled; it gets no annotation
            // here, so mention taps depend on annotations already in content.
            while (end < content.length && !content[end].isWhitespace()) {
                end++
            }
            if (end > i + 1) {
                withStyle(SpanStyle(color = hashtagColor, fontSize = fontSize, fontWeight = fontWeight)) {
                    append(content.subSequence(i, end).toString())
                }
                i = end
                continue
            }
        }
        // Per-character appends drop content's styling, which is why annotations and span styles
        // are copied back below.
        append(c)
        i++
    }
    // Add back string annotations
    content.getStringAnnotations(0, content.length).forEach {
        addStringAnnotation(
            tag = it.tag,
            annotation = it.item,
            start = offset + it.start,
            end = offset + it.end,
        )
    }
    // Add back span styles
    content.spanStyles.forEach {
        addStyle(
            style = it.item,
            start = offset + it.start,
            end = offset + it.end,
        )
    }
}

@Composable
fun ClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onLongClick: (() -> Unit)? = null,
    onClick: (offset: Int) -> Unit
) {
    // Taps that come before the first layout are ignored because the layout result is still null.
    val layoutResult = remember {
        mutableStateOf<TextLayoutResult?>(null)
    }
    // Keyed on onClick, so a new handler restarts the gesture detector; a long press fires
    // onLongClick instead of a tap.
    val pressIndicator = Modifier.pointerInput(onClick) {
        detectTapGestures(onLongPress = {
            onLongClick?.invoke()
        }) { pos ->
            layoutResult.value?.let { layoutResult ->
                onClick(layoutResult.getOffsetForPosition(pos))
            }
        }
    }
    BasicText(
        text = text,
        modifier = modifier.then(pressIndicator),
        style = style,
        onTextLayout = {
            layoutResult.value = it
            onTextLayout(it)
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = inlineContent
    )
}
