package business.find

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.widget.AccountAvatar
import business.find.bean.AskPlanetQuestion

import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.util.toast

private val LightUpHotRowBg = Color(0xFF5A3D6A)

/**
 * Every exit of submitLightUpBid calls this, so focus is released and the keyboard is closed
 * before the toast or the submit callback runs.
 */
private fun hideBidKeyboard(focusRequester: FocusRequester, keyboardController: SoftwareKeyboardController?) {
    focusRequester.freeFocus()
    keyboardController?.hide()
}

// The selected question must be in the list and the bid must reach the minimum before it is submitted.
private fun submitLightUpBid(
    questions: List<AskPlanetQuestion>,
    selectedQuestionId: String?,
    bidText: String,
    minBid: Long,
    onSubmit: (String, Long) -> Unit,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    // A stale selectedQuestionId that is no longer in the list falls through to the "ask first"
    // toast rather than submitting.
    if (questions.isNotEmpty() && !selectedQuestionId.isNullOrEmpty() &&
        questions.any { it.id == selectedQuestionId }
    ) {
        // Empty, non-numeric or out-of-range text parses as 0, so it is rejected whenever minBid
        // is above 0.
        val bid = bidText.toLongOrNull() ?: 0L
        if (bid < minBid) {
            hideBidKeyboard(focusRequester, keyboardController)
            toast("本次替换需花费 " + minBid + "咩币 及以上")
            return
        }
        // The keyboard is closed before onSubmit, so it is already gone whatever the callback
        // shows next.
        hideBidKeyboard(focusRequester, keyboardController)
        onSubmit(selectedQuestionId, bid)
        return
    }
    hideBidKeyboard(focusRequester, keyboardController)
    toast("请先去提问发布问题哦")
}

/**
 * Formats as mm:ss with minutes not capped at 59. For example, 125 gives "02:05", 3700 gives
 * "61:40", and negative input gives "00:00".
 */
private fun formatRemain(seconds: Long): String {
    val s = seconds.coerceAtLeast(0)
    val m = s / 60L
    val r = s % 60L
    return "${if (m < 10) "0$m" else "$m"}:${if (r < 10) "0$r" else "$r"}"
}

@Composable
private fun LightUpHotQuestionCard(
    question: AskPlanetQuestion,
    remainSeconds: Long,
    onAnswer: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box lets the countdown badge be drawn over the Row instead of taking space in it.
    Box(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .shadow(
                    6.dp,
                    RoundedCornerShape(16.dp),
                    clip = false,
                    ambientColor = Color(0x66E05A9A),
                    spotColor = Color(0x44C4B0FF)
                )
                .border(BorderStroke(1.dp, Color(0x88E8B0D0)), RoundedCornerShape(16.dp))
                .background(LightUpHotRowBg, RoundedCornerShape(16.dp))
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Anonymous questions never show the account avatar. A null account makes the gender
            // test false.
            if (question.isAnonymous) {
                ResImage(
                    res = getAnonymousAvatar(question.account?.gender == 1),
                    modifier = Modifier.size(32.dp)
                )
            } else {
                AccountAvatar(
                    account = question.account,
                    size = 32.dp
                )
            }
            Text(
                text = question.content,
                modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
                color = Color.White,
                fontSize = 13.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // There is no answer button on the user's own question.
            if (!question.isOwnQuestion) {
                Text(
                    text = "回答",
                    modifier = Modifier
                        .background(
                            Brush.horizontalGradient(listOf(Color(0xFF6B5AE0), Color(0xFF4A3CB0))),
                            RoundedCornerShape(50)
                        )
                        .noIndicationClickable(onClick = onAnswer)
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }
        // At 0 or below the badge is hidden rather than showing "00:00".
        if (remainSeconds > 0) {
            Text(
                text = formatRemain(remainSeconds),
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(x = (-2).dp, y = (-8).dp)
                    .background(
                        Brush.horizontalGradient(listOf(Color(0xFFC94A8A), Color(0xFFE86AB0))),
                        RoundedCornerShape(50)
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
