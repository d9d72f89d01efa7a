/*
 * Shows the king game question panel: a card holding the current question with a next-challenge
 * button stacked below it, both reading state from KingGamePageViewModel. One enable flag,
 * computed from the countdown and the ready state, drives both the button's colours and whether a
 * tap calls requestNextChallenge.
 */
package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.king_game_next_challenge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.background
import library.extension.noIndicationClickable

import org.jetbrains.compose.resources.stringResource

@Composable
fun KingGameQuestionPanel(model: KingGamePageViewModel) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The column is pinned top-centre with a 166 dp top inset and 36 dp side insets, so the
        // card and the button stack downward from that point in call order.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = 36.dp, top = 166.dp, end = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            QuestionBox(model = model)
            NextChallengeButton(model = model)
        }
    }
}

@Composable
private fun QuestionBox(model: KingGamePageViewModel) {
    // The card fills the column width and is at least 200 dp tall, growing with longer text; only
    // the top and sides get padding.
    Box(
        modifier = Modifier
            .background(
                colors = listOf(
                    Color(0xFF480038),
                    Color(0xFF850B3B)
                ),
                shape = RoundedCornerShape(22.dp)
            )
            .fillMaxWidth()
            .heightIn(min = 200.dp)
            .padding(start = 24.dp, top = 30.dp, end = 24.dp)
    ) {
        // A null question text shows as an empty string, so the card still renders at its minimum
        // height.
        Text(
            model.currentQuestion.text ?: "",
            color = Color(0xFFC67D9D),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
private fun NextChallengeButton(model: KingGamePageViewModel) {
    // The next challenge is only available once the countdown is over and everyone is ready
    val enable = model.nextGameCountDown == 0 && model.allReady
    Box(
        modifier = Modifier
            .padding(start = 18.dp, top = 15.dp, end = 18.dp)
            .background(
                colors = if (enable) {
                    listOf(
                        Color(0xFFFF3887),
                        Color(0xFFFF1B73)
                    )
                } else {
                    // The disabled colours reuse the enabled ones at 0x33 alpha (51 of 255, about
                    // 20 percent opacity), so the button dims but keeps its size.
                    listOf(
                        Color(0x33FF3887),
                        Color(0x33FF1B73)
                    )
                },
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 24.dp, vertical = 12.dp)
            .noIndicationClickable {
                // The click handler stays attached while disabled, so this check alone makes a tap
                // a no-op, for example while the countdown is still 1.
                if (enable) model.requestNextChallenge()
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            stringResource(Res.string.king_game_next_challenge),
            color = if (enable) {
                Color(0xFFFFDFEC)
            } else {
                // The text dims by the same 0x33 alpha as the background, keeping both in step.
                Color(0x33FFDFEC)
            },
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
