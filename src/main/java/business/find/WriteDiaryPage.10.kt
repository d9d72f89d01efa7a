package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_switch_emoji_keyboard_publish_feed
import and.composeapp.generated.resources.ic_switch_keyboard_emoji_publish_feed
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import business.common.EmojiManager
import business.emoji.DrawableEmojiPanel
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.RouteScreen
import platform.util.toast

class WriteDiaryPage : RouteScreen() {
    @Composable
    private fun EmojiToggleButton(
        emojiPanelShow: Boolean,
        isImeVisible: Boolean,
        onSwitchKeyboard: () -> Unit,
    ) {
        Box(
            Modifier.fillMaxWidth().height(38.dp).background(Color.White),
        ) {
            // A 1dp divider pinned to the top edge of the 38dp bar.
            Spacer(Modifier.fillMaxWidth().height(1.dp).background(Color(0xFFE9E9E9))
                .align(Alignment.TopStart))
            Row(
                Modifier.padding(horizontal = 12.dp, vertical = 0.dp).align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The first icon shows only while the emoji panel is open and the soft keyboard is
                // hidden. Any other combination, including both visible at once, uses the second
                // icon.
                val resource = if (emojiPanelShow && !isImeVisible) {
                    Res.drawable.ic_switch_emoji_keyboard_publish_feed
                } else {
                    Res.drawable.ic_switch_keyboard_emoji_publish_feed
                }
                ResImage(resource,
                    modifier = Modifier
                        .size(26.dp)
                        .noIndicationClickable {
                            onSwitchKeyboard()
                        }
                )
            }
        }
    }

    /**
     * The panel height is fixed to maxHeight.
     */
    @Composable
    private fun EmojiPanel(
        model: WriteDiaryViewModel,
        inputLimit: Int,
        maxHeight: Dp,
        onTextChange: (TextFieldValue) -> Unit,
    ) {
        // The limit is checked on the text as it would be after insertion, measured over parsed
        // emoji sections rather than raw characters. A rejected emoji therefore never reaches the
        // input.
        DrawableEmojiPanel(
            onEmojiSelect = { emoji ->
                // 检查新文本是否会超出字数限制
                val newText = EmojiManager.insertEmoji(
                    model.input,
                    emoji.text
                )
                val newTextLength = EmojiManager.calculateEmojiTextLength(
                    EmojiManager.parseEmojiSections(newText.text)
                )
                if (newTextLength > inputLimit) {
                    // 超出限制时显示错误消息并不更新文本
                    toast("超出字数限制")
                    // This exits only the selection lambda, so onTextChange is skipped and the
                    // current input stays unchanged.
                    return@DrawableEmojiPanel
                }
                onTextChange(newText)
            },
            onBackspace = {
                onTextChange(EmojiManager.deleteEmoji(model.input))
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(maxHeight),
        )
    }

    companion object
}
