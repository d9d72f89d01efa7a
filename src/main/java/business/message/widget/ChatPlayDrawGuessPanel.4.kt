package business.message.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.ChatPlayTrack
import business.message.model.bean.ChatPlaySessionBean
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import library.widget.middleTextColor
import library.widget.themeColorPurple

private val SlotBg = Color.White
private val HintBubbleBg = Color(0xFFEDE4FF)

/** 猜题方视图：提示 + 表情槽 + 输入框 + 提交；对方未出题时显示等待文案。 */
@Composable
private fun GuesserPlayingContent(
    bean: ChatPlaySessionBean,
    peerName: String,
    submitting: Boolean,
    onSubmitGuess: (String) -> Unit,
    onInputFocusChange: (Boolean) -> Unit
) {
    // Only the first question is used. With no question, category and hint fall back to empty
    // strings.
    val q = bean.questions.firstOrNull()
    val category = q?.category.orEmpty()
    val hint = q?.hint.orEmpty()
    // Whether the maker has answered is read from the emoji list, not the questions. An empty list
    // shows the waiting view even if a question exists.
    val waitingMaker = bean.emojis.isEmpty()
    // Keyed on bean.id, so the revealed hint and the typed guess survive recomposition but reset
    // when a different session arrives.
    val showHint = remember(bean.id) { mutableStateOf(false) }
    val guessText = remember(bean.id) { mutableStateOf("") }
    val otherName = peerName.ifBlank { "TA" }

    // Reports focus as lost when this view leaves composition, so the parent does not keep a stale
    // focused state. Keyed on Unit, so it registers once per entry into composition.
    DisposableEffect(Unit) {
        onDispose { onInputFocusChange(false) }
    }

    if (!waitingMaker) {
        HeightSpace(8.dp)
        Text(
            text = "${otherName}出的题：类别-${category.ifBlank { "神秘" }}",
            modifier = Modifier.fillMaxWidth(),
            color = color333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        HeightSpace(8.dp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The click is enabled only when there is a hint, so an empty hint never sets
            // showHint.
            Text(
                text = if (showHint.value) "[已提示]" else "[提示]",
                modifier = Modifier.noIndicationClickable(
                    hint.isNotEmpty()
                ) {
                    // The guard makes the hint click report tracking only once per session. Later
                    // taps on "[已提示]" do nothing.
                    if (!showHint.value) {
                        showHint.value = true
                        ChatPlayTrack.emojiHintClick(category.ifBlank { "神秘" })
                    }
                },
                color = themeColorPurple,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
            if (showHint.value && hint.isNotEmpty()) {
                Spacer(Modifier.width(8.dp))
                Text(
                    text = hint,
                    modifier = Modifier
                        .weight(1f)
                        .background(HintBubbleBg, RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = middleTextColor,
                    fontSize = 12.sp
                )
            }
        }
        HeightSpace(12.dp)
        // The guesser only views the slots, so taps are disabled and ignored.
        EmojiSlots(emojiList = bean.emojis, clickable = false, onSlotClick = {})
        HeightSpace(12.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val textInputStyle = TextStyle(color = color333, fontSize = 13.sp)
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(SlotBg, RoundedCornerShape(12.dp))
                    .padding(horizontal = 12.dp, vertical = 0.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The placeholder sits under the field in the same Box and is shown only while the
                // guess is empty.
                if (guessText.value.isEmpty()) {
                    Text("输入你的答案...", color = middleTextColor, fontSize = 13.sp)
                }
                BasicTextField(
                    value = guessText.value,
                    onValueChange = { guessText.value = it.take(20) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { onInputFocusChange(it.isFocused) },
                    enabled = !submitting,
                    textStyle = textInputStyle,
                    singleLine = true,
                    cursorBrush = SolidColor(themeColorPurple)
                )
            }
            // A whitespace-only guess cannot be submitted. The value sent is trimmed, so "  猫 " is
            // sent as "猫".
            val canSubmit = guessText.value.isNotBlank() && !submitting
            Box(
                modifier = Modifier
                    .height(40.dp)
                    .run {
                        if (canSubmit) roundCornerShape(appButtonColorsPurple, 12.dp)
                        else background(
                            themeColorPurple.copy(alpha = 0.35f),
                            RoundedCornerShape(12.dp)
                        )
                    }
                    .padding(horizontal = 16.dp)
                    .noIndicationClickable(canSubmit) { onSubmitGuess(guessText.value.trim()) },
                contentAlignment = Alignment.Center
            ) {
                Text("提交", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        HeightSpace(10.dp)
        Text(
            text = "TA已出题，等待你作答",
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    } else {
        HeightSpace(28.dp)
        Text(
            text = "对方正在出题，耐心等待吧...",
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        HeightSpace(28.dp)
        Text(
            text = "正在等待对方出题",
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}
