/*
 * Wraps a BasicTextField so that text holding emoji sections is edited and drawn section by
 * section. The field paints its own text transparent, and its decoration box draws a Text overlay
 * built from the parsed sections with inline content, optionally with hashtag styling. A
 * remembered list of sections drives both the deletion handling and the length check, so each
 * accepted edit reparses it before calling onValueChange. An edit that lengthens the text with the
 * selection end at the end of the text also starts an animated scroll to the bottom.
 */
package library.widget.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

import business.common.EmojiManager
import business.common.EmojiVisualTransformation
import business.community.widget.handleHash

import kotlinx.coroutines.launch

import library.widget.themeColorPurple

import platform.util.toast

/**
 * 特殊表情输入框
 */
@Composable
fun EmojiTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    emojiMap: Map<String, String>? = null,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    hintText: AnnotatedString? = null,
    hintTextColor: Color = textStyle.color,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    cursorBrush: Brush = SolidColor(Color.Black),
    maxLength: Int = Int.MAX_VALUE, //最大字符限制
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    hashEnabled: Boolean = false
) {
    // Keyed on value.text, so the sections are rebuilt when the caller passes new text; the edit
    // callback also sets them directly, so the overlay matches the reported value before the
    // caller recomposes.
    val sections = remember(value.text) {
        mutableStateOf(EmojiManager.parseEmojiSections(value.text))
    }
    // The edit callback is not a suspend function, so the scroll animation is launched from this
    // scope; scrollState is shared by the verticalScroll modifier and that call.
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    BasicTextField(
        value = value,
        onValueChange = { newValue ->
            val oldTextLength = value.text.length

            //在末尾追加文本后自动滚动到底部
            val scrollToEnd = newValue.text.length > oldTextLength &&
                newValue.selection.end == newValue.text.length

            //删除表情处理
            val selectionStart = value.selection.start
            val selectionEnd = value.selection.end

            if (selectionStart == selectionEnd && newValue.text.length < value.text.length) {
                // 当前删除的表情
                for (section in sections.value) {
                    val start = section.first
                    val end = section.last
                    // The caret counts as touching a section from its start up to one past its
                    // end, so with a section at 3..6 a caret at 7 matches; the first matching
                    // section in list order wins.
                    if (start <= selectionStart && selectionStart <= end + 1) {
                        // For a section with state above zero, the whole inclusive range is cut
                        // from the old text and the caret moves to its start, e.g. 3..6 removes
                        // four characters and leaves the caret at 3; otherwise the keyboard's own
                        // edit is kept.
                        val newTextFieldValue = if (section.state > 0) {
                            value.copy(
                                text = value.text.removeRange(start, end + 1),
                                selection = TextRange(start)
                            )
                        } else {
                            newValue
                        }
                        sections.value = EmojiManager.parseEmojiSections(newTextFieldValue.text)
                        onValueChange(
                            EmojiManager.snapSelectionAroundEmoji(
                                value,
                                newTextFieldValue
                            )
                        )
                        // Leaving early also skips the scroll step, but scrollToEnd is always
                        // false when the text got shorter, so nothing is lost.
                        return@BasicTextField
                    }
                }
                // No section touches the caret, so the deletion is accepted as the keyboard made
                // it.
                sections.value = EmojiManager.parseEmojiSections(newValue.text)
                onValueChange(EmojiManager.snapSelectionAroundEmoji(value, newValue))
            } else {
                //按表情计算字符数上限
                val newTextSections = EmojiManager.parseEmojiSections(newValue.text)
                // This branch handles insertions, replacements and deletions over a selection; the
                // limit is checked on the parsed sections, not on String.length.
                if (EmojiManager.calculateEmojiTextLength(newTextSections) > maxLength) {
                    // A rejected edit is never passed to onValueChange, so the field keeps its
                    // previous value.
                    toast("超出字数限制")
                    return@BasicTextField
                }

                sections.value = newTextSections
                onValueChange(EmojiManager.snapSelectionAroundEmoji(value, newValue))
            }

            if (scrollToEnd) {
                // ScrollState clamps the target to its maximum, so Int.MAX_VALUE lands on the
                // bottom.
                coroutineScope.launch {
                    scrollState.animateScrollTo(Int.MAX_VALUE)
                }
            }
        },
        modifier = modifier
            .clipToBounds()
            .verticalScroll(scrollState),
        enabled = enabled,
        readOnly = false,
        textStyle = textStyle.copy(
            color = Color.Transparent
        ),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = EmojiVisualTransformation(textStyle.fontSize),
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        decorationBox = {
            it()
            if (value.text.isEmpty()) {
                // The hint shows only when the text is empty and the hint is neither null nor
                // empty.
                if (!hintText.isNullOrEmpty())
                    Text(text = hintText, color = hintTextColor, fontSize = textStyle.fontSize)
            } else {
                // Drawn after it(), the overlay sits on top of the transparent field text, using
                // the sections last stored by the edit callback.
                var emojiContent: AnnotatedString =
                    EmojiManager.emojiContent(sections.value, textStyle.fontSize)
                if (hashEnabled) {
                    // The hashtag pass takes the emoji content as input and replaces it with a new
                    // annotated string.
                    emojiContent = buildAnnotatedString {
                        handleHash(
                            content = emojiContent,
                            hashtagColor = themeColorPurple,
                            fontSize = textStyle.fontSize,
                            fontWeight = textStyle.fontWeight,
                        )
                    }
                }
                // Uses the full textStyle, including its colour, and the same line limits as the
                // field, so the visible text lines up with the transparent text and cursor
                // underneath.
                Text(
                    text = emojiContent,
                    maxLines = maxLines,
                    minLines = minLines,
                    inlineContent = EmojiManager.emojiInlineContentMap(textStyle.fontSize, true, emojiMap),
                    style = textStyle
                )
            }
        }
    )
}
