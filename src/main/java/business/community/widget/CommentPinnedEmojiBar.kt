/*
 * Shows a fixed row of pinned emoji images for comments and inserts a chosen emoji into text under
 * a length limit. CommentPinnedEmojiBar resolves its keys once, reports each tap through onInsert
 * and records the emoji as recent; insertPinnedCommentEmoji builds the new text and hands it to
 * onTextChange only when it fits maxLength.
 */
package business.community.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import business.common.EmojiManager
import business.emoji.DrawableEmojiModel
import business.emoji.model.bean.DrawableEmoji
import library.extension.noIndicationClickable
import library.polymer.polymerModelOf
import library.widget.image.ResImage
import platform.util.toast

/**
 * List order sets the row order; keys without an entry in EmojiManager.drawableEmojiMap are
 * dropped.
 */
private val COMMENT_PINNED_EMOJI_KEYS = listOf(
    "[点赞/]",
    "[比心心/]",
    "[666/]",
    "[超级嗨/]",
    "[cpdd/]",
    "[带我一个/]",
    "[流泪/]"
)

@Composable
fun CommentPinnedEmojiBar(
    onInsert: (DrawableEmoji) -> Unit,
    modifier: Modifier = Modifier
) {
    val emojiModel = polymerModelOf { DrawableEmojiModel() }
    // Resolved only on first composition, so later changes to the emoji map are not picked up
    // here.
    val items = remember {
        COMMENT_PINNED_EMOJI_KEYS.mapNotNull { key ->
            EmojiManager.drawableEmojiMap[key]
        }
    }
    // When no key resolves, nothing is drawn.
    if (items.isEmpty()) return
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 15.dp, top = 4.dp, end = 15.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(17.dp),
        verticalAlignment = Alignment.Top
    ) {
        items.forEach { emoji ->
            ResImage(
                emoji.drawable,
                modifier = Modifier
                    .size(32.dp, 25.dp)
                    .noIndicationClickable {
                        onInsert(emoji)
                        emojiModel.insertRecentEmoji(emoji)
                    }
            )
        }
    }
}

fun insertPinnedCommentEmoji(
    emoji: DrawableEmoji,
    textInputContent: TextFieldValue,
    maxLength: Int,
    beyondLimitToast: String,
    onTextChange: (TextFieldValue) -> Unit
) {
    val newText = EmojiManager.insertEmoji(textInputContent, emoji.text)
    // Int.MAX_VALUE means no limit, so parsing is skipped; otherwise a length equal to maxLength
    // passes, e.g. limit 10 with length 11 toasts and leaves the text unchanged.
    if (maxLength != Int.MAX_VALUE) {
        val emoList = EmojiManager.parseEmojiSections(newText.text)
        if (EmojiManager.calculateEmojiTextLength(emoList) > maxLength) {
            toast(beyondLimitToast)
            return
        }
    }
    onTextChange(newText)
}
