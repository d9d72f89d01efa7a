package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_card_tavern
import and.composeapp.generated.resources.tavern_welcome_card_highlight
import and.composeapp.generated.resources.tavern_welcome_card_task1
import and.composeapp.generated.resources.tavern_welcome_card_task2
import and.composeapp.generated.resources.tavern_welcome_card_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.background
import library.extension.color333
import library.extension.color666
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

/**
 * Renders in two palettes keyed by isMessageUnlocked: dark text on TavernWelcomeCardUnlockedBrush
 * when unlocked, light text on a dark bubble otherwise.
 */
@Composable
private fun TavernWelcomeCard(modifier: Modifier = Modifier, isMessageUnlocked: Boolean = false) {
    val title = stringResource(Res.string.tavern_welcome_card_title)
    val highlight = stringResource(Res.string.tavern_welcome_card_highlight)
    val task1 = stringResource(Res.string.tavern_welcome_card_task1)
    val task2 = stringResource(Res.string.tavern_welcome_card_task2)
    val contentColor = if (isMessageUnlocked) color333 else Color.White
    val taskColor = if (isMessageUnlocked) color666 else Color(0xFFDDDDDD)
    val bubbleModifier = if (isMessageUnlocked) {
        Modifier.background(TavernWelcomeCardUnlockedBrush, TavernWelcomeCardShape)
    } else {
        Modifier.background(
            ColorA(0x222222),
            TavernWelcomeCardShape
        )
    }
    // The strip starts semi-transparent and fades out, so title text under it stays readable; 0x80
    // alpha is 128/255, about 50%.
    val fadeColors = if (isMessageUnlocked) {
        listOf(Color(0x80D1C4E9), Color.Transparent)
    } else {
        listOf(ColorA(0x5E61B3, 0.5f), Color.Transparent)
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(bubbleModifier)
            .padding(start = 13.dp, top = 12.dp, end = 15.dp, bottom = 12.dp),
    ) {
        // The strip is declared after the Row, so it is drawn over the lower 10.dp of the title
        // text rather than below it.
        Box {
            // Bottom alignment puts the 15.sp title and 20.sp highlight on one bottom edge, which
            // the strip anchors to.
            Row(verticalAlignment = Alignment.Bottom) {
                Text(
                    text = title,
                    color = contentColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = highlight,
                    color = contentColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(start = 3.dp)
                )
            }
            // Gradient strip along the bottom of the title row
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(fadeColors)
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // weight(1f) gives the task texts only the width left after the fixed 81x68 image and
            // the 8.dp gap, so long tasks wrap instead of squeezing the image.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = task1,
                    color = taskColor,
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    modifier = Modifier.padding(top = 8.dp)
                )
                Text(
                    text = task2,
                    color = taskColor,
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    modifier = Modifier.padding(top = 6.dp)
                )
            }
            ResImage(
                res = Res.drawable.ic_card_tavern,
                modifier = Modifier.size(81.dp, 68.dp)
            )
        }
    }
}

/**
 * Both bubble backgrounds use this shape, so switching state keeps the same corners.
 */
private val TavernWelcomeCardShape = RoundedCornerShape(10.dp)
private val TavernWelcomeCardUnlockedBrush = Brush.horizontalGradient(
    TravernMessageDragColor
)
