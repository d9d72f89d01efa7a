package business.message.kinggame

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable

/**
 * Pill showing a nickname; its fill follows the model's countdown, bright pink while
 * countDownValue is above zero and dark once it reaches zero or below.
 */
@Composable
fun NicknameCard(text: String, model: KingGamePageViewModel, modifier: Modifier) {
    Box(
        modifier = modifier
            .background(
                color =
                    if (model.countDownValue > 0) Color(0xFFFF498E) else Color(0xFF910041),
                shape = CircleShape
            )
            .noIndicationClickable {}
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Long nicknames stop at two lines with an ellipsis; align(Center) overrides the box's
        // TopStart alignment.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFFFFCFE1),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
