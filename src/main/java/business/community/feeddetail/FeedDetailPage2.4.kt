package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.discuss_together
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import business.common.EmojiManager
import business.community.widget.CommentPinnedEmojiBar
import business.emoji.model.bean.DrawableEmoji
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource

@Composable
fun FeedDetailInputPanel(
    hint: String = stringResource(Res.string.discuss_together),
    model: FeedDetailPage2ViewModel,
    focusRequester: FocusRequester = remember { FocusRequester() },
    showPinnedEmojis: Boolean = false,
    emojiIconClick: () -> Unit,
    giftBtnClick: () -> Unit,
    onTextChange: (String) -> Unit,
    sendBtnClick: (String) -> Unit,
) {
    // This scope is tied to this composition and is passed to InputRow; its coroutines are
    // cancelled when the panel leaves composition.
    val scope = rememberCoroutineScope()
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .hoverable(remember { MutableInteractionSource() })
            .focusable(true, remember { MutableInteractionSource() })
            // Consumes clicks on the panel without a ripple
            .noIndicationClickable {  },
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
        ) {
            InputRow(model, focusRequester, hint, onTextChange, emojiIconClick, sendBtnClick, giftBtnClick, scope)
            if (showPinnedEmojis) {
                // Keyed on model and onTextChange so the cached lambda is rebuilt when either
                // changes; otherwise it would keep writing to an old model or calling an old
                // callback.
                val emojiClick = remember(model, onTextChange) {
                    { emoji: DrawableEmoji ->
                        val newText = EmojiManager.insertEmoji(model.textInputContent, emoji.text)
                        model.textInputContent = newText
                        // The send button is enabled only when the text after insertion is
                        // non-empty, so it follows the emoji just added.
                        model.enableSendBtn = newText.text.isNotEmpty()
                        onTextChange(newText.text)
                    }
                }
                CommentPinnedEmojiBar(emojiClick)
            }
        }
    }
}
