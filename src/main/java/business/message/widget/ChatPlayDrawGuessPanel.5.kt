package business.message.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.bean.ChatPlaySessionBean
import business.message.model.bean.fateCollectLine
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import library.widget.middleTextColor
import library.widget.themeColorPurple

private val ResultChipBg = Color(0xFFEDE4FF)

// Settled-round content of the draw-guess panel: the result line, the emoji row,
// the answer chip and the action buttons.
@Composable
private fun DrawSettledContent(
    bean: ChatPlaySessionBean,
    iAmDrawer: Boolean,
    remainCount: Int,
    price: Int,
    onPlayAgain: (explicit: Boolean) -> Unit,
    onChangePlay: () -> Unit,
) {
    // With no questions this is an empty string, and the answer line then shows a blank answer
    // rather than failing.
    val targetWord = bean.questions.firstOrNull()?.question.orEmpty()
    val guessed = bean.guessText
    val matched = bean.matched
    // Keyed by bean.id, so the swap-roles checkbox goes back to unchecked whenever a different
    // session is shown, and one round's choice never carries into the next.
    var autoPlay by remember(bean.id) { mutableStateOf(false) }

    // Wording depends on both the outcome and the role. The drawer reads about the other side's
    // guess, while the guesser reads about their own.
    val resultTitle = when {
        matched && iAmDrawer -> "TA猜对了！"
        matched && !iAmDrawer -> "答对了！"
        !matched && iAmDrawer -> "TA猜错了！"
        else -> "猜错了！"
    }
    // Labels whose guess guessText is on the answer line, chosen by the same role split as the
    // title.
    val guesser = if (iAmDrawer) "TA猜" else "你猜"
    val valueHint = if (matched) "默契值上升" else "下次加油~"

    HeightSpace(8.dp)
    // The whole row is the tap target, not just the 14dp box, and each tap flips the checkbox.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable { autoPlay = !autoPlay },
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The border is always drawn, and the fill and tick are added only when checked, so the
        // box keeps its size in both states.
        Box(
            modifier = Modifier
                .size(14.dp)
                .border(1.dp, themeColorPurple, RoundedCornerShape(3.dp))
                .then(
                    if (autoPlay) Modifier.background(themeColorPurple, RoundedCornerShape(3.dp))
                    else Modifier
                ),
            contentAlignment = Alignment.Center
        ) {
            if (autoPlay) {
                Text(text = "✓", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(Modifier.width(6.dp))
        Text(text = "⇄ 互换角色", color = themeColorPurple, fontSize = 12.sp)
    }
    HeightSpace(8.dp)

    EmojiSlots(bean.emojis, false, 0, {})

    HeightSpace(14.dp)
    Text(
        text = resultTitle,
        modifier = Modifier.fillMaxWidth(),
        color = themeColorPurple,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
    HeightSpace(8.dp)
    Text(
        text = "正确答案：$targetWord  $guesser：$guessed",
        modifier = Modifier.fillMaxWidth(),
        color = color333,
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
    )
    HeightSpace(10.dp)
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(
            text = valueHint,
            modifier = Modifier
                .background(ResultChipBg, RoundedCornerShape(10.dp))
                .padding(horizontal = 12.dp, vertical = 4.dp),
            color = themeColorPurple,
            fontSize = 12.sp,
        )
    }

    HeightSpace(6.dp)
    Text(
        text = fateCollectLine(bean),
        modifier = Modifier.fillMaxWidth(),
        color = middleTextColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )

    HeightSpace(14.dp)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The checkbox state is passed as the explicit flag, so play-again tells the caller
        // whether swap-roles was ticked at the moment of the tap.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .border(1.dp, themeColorPurple, RoundedCornerShape(20.dp))
                .noIndicationClickable { onPlayAgain(autoPlay) },
            contentAlignment = Alignment.Center
        ) {
            ChatPlayPlayAgainLabel(remainCount, price, themeColorPurple)
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .roundCornerShape(appButtonColorsPurple, 20.dp)
                .noIndicationClickable { onChangePlay() },
            contentAlignment = Alignment.Center
        ) {
            Text(text = "换个玩法", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
