package business.community.feeddetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import library.extension.WidthSpace
import library.extension.color333
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.widget.lightTextColor
import library.widget.text.EmojiTextField

// Bottom input bar: the text field with its mention and emoji icons, followed by the action icons.
@Composable
private fun InputRow(
    model: FeedDetailPage2ViewModel,
    focusRequester: FocusRequester,
    hint: String,
    onTextChange: (String) -> Unit,
    emojiIconClick: () -> Unit,
    sendBtnClick: (String) -> Unit,
    giftBtnClick: () -> Unit,
    scope: CoroutineScope
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        InputField(model, focusRequester, hint, onTextChange, emojiIconClick)
        // InputField is weighted, so Row measures these icons first at their natural width, and
        // the field takes whatever width remains.
        ActionIcons(model, sendBtnClick, giftBtnClick, scope)
    }
}

@Composable
private fun RowScope.InputField(
    model: FeedDetailPage2ViewModel,
    focusRequester: FocusRequester,
    hint: String,
    onTextChange: (String) -> Unit,
    emojiIconClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .weight(1f)
            .background(colorBg, RoundedCornerShape(4.dp))
            .noIndicationClickable {
                // Tapping anywhere on the rounded box, not just the text, focuses the input. This
                // relies on the same requester being attached to the EmojiTextField below.
                focusRequester.requestFocus()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The cursor-minus-one index is clamped at 0. With the cursor at the start, the slice is
        // empty, so the mention list hides instead of the call throwing. The send button follows
        // plain non-emptiness, so whitespace-only text still enables it. The field grows with its
        // content between 22 and 98 dp; lines are unlimited, and only the height is capped.
        EmojiTextField(
            textInputContent = model.textInputContent,
            onValueChange = {
                // Show the mention list when the character just before the cursor is "@"
                val string = it.text.substring(max(0, it.selection.start - 1), it.selection.start)
                model.showMention = string == "@"
                model.textInputContent = it
                model.enableSendBtn = model.textInputContent.text.isNotEmpty()
                onTextChange(model.textInputContent.text)
            },
            imageMap = model.emojiMap,
            modifier = Modifier
                .align(Alignment.Bottom)
                .weight(1f)
                .padding(
                    start = 8.dp,
                    top = 6.dp,
                    end = 0.dp,
                    bottom = 5.dp
                )
                .focusRequester(focusRequester)
                .heightIn(
                    min = 22.dp,
                    max = 98.dp
                ),
            textStyle = TextStyle(
                fontSize = 14.sp,
                color = color333
            ),
            placeholder = AnnotatedString(hint),
            placeholderColor = lightTextColor,
            maxLines = Int.MAX_VALUE
        )
        WidthSpace(space = 4.dp)
        MentionIcon(model)
        WidthSpace(space = 8.dp)
        EmojiIcon(model, emojiIconClick)
        WidthSpace(space = 10.dp)

    }
}
