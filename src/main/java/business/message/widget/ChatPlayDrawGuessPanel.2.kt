package business.message.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.bean.ChatPlaySessionBean
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import library.widget.middleTextColor
import library.widget.themeColorPurple

@Composable
private fun DrawerPlayingContent(
    session: ChatPlaySessionBean,
    submitting: Boolean,
    onSubmitEmojis: (List<String>) -> Unit,
    onInputFocusChange: (Boolean) -> Unit,
) {
    // With no questions, the prompt ends with an empty word.
    val question = session.questions.firstOrNull()?.question.orEmpty()
    // Once the session holds emojis, the editor is replaced by read-only slots and the button
    // stays disabled.
    val submitted = session.emojis.isNotEmpty()
    // Keyed on session.id, so a new session drops leftover typing; it starts from any emojis the
    // session already holds.
    var input by remember(session.id) { mutableStateOf(session.emojis.joinToString("")) }
    val emojis = remember(input) { extractEmojis(input, 5) }
    val emojiInputFocusRequester = remember { FocusRequester() }

    HeightSpace(10.dp)
    Text(
        text = "用3-5个emoji描述这个词：$question",
        color = color333,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
        lineHeight = 22.sp,
    )
    HeightSpace(14.dp)
    if (submitted) {
        EmojiSlots(session.emojis, false, -1, { })
    } else {
        // Each edit is re-extracted with a cap of 5, so input never keeps more than extractEmojis
        // returns for it.
        EmojiCodeInput(
            emojis,
            input,
            !submitting,
            emojiInputFocusRequester,
            { raw ->
                input = extractEmojis(raw, 5).joinToString("")
            },
            onInputFocusChange,
        )
        // Focus the emoji input whenever it becomes editable again.
        LaunchedEffect(session.id, submitting) {
            if (!submitting) {
                // requestFocus can throw before the requester is attached; that failure is
                // ignored.
                runCatching { emojiInputFocusRequester.requestFocus() }
            }
        }
        HeightSpace(6.dp)
        Text(
            text = "点击格子用键盘输入emoji · ${emojis.size}/5（需3-5个）",
            color = middleTextColor,
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
    HeightSpace(14.dp)
    // Submitting is allowed only with 3 to 5 emojis, before anything was submitted and while no
    // submit is in flight, which blocks double taps.
    val enabled = !submitted && emojis.size in 3..5 && !submitting
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .then(
                if (enabled) {
                    Modifier.roundCornerShape(appButtonColorsPurple, 22.dp)
                } else {
                    // The disabled button is the theme purple at 35% alpha.
                    Modifier.background(themeColorPurple.copy(alpha = 0.35f), RoundedCornerShape(22.dp))
                }
            )
            .noIndicationClickable(enabled) { onSubmitEmojis(emojis) },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = if (submitted) "已提交" else "提交",
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
    HeightSpace(10.dp)
    Text(
        text = if (submitted) "你已提交，等待对方作答" else "正在等待你出题",
        color = middleTextColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
    )
}
