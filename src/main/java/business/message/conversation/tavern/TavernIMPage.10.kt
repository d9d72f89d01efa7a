package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.tavern_cheer_background
import and.composeapp.generated.resources.tavern_cherrs
import and.composeapp.generated.resources.tavern_success_card_desc
import and.composeapp.generated.resources.tavern_success_card_title
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.conversation.ConversationIMPageModel
import library.extension.color333
import library.extension.color666
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.widget.HeadNetImage

private val MatchProgressSuccessCardShape = RoundedCornerShape(14.dp)

/**
 * The end offset is in pixels, not dp, so the fade from white to lavender spans the top 240 px
 * whatever the card height. Below that the last color is held.
 */
private val MatchProgressSuccessCardBrush = Brush.linearGradient(
    colors = listOf(
        Color(0xFFFFFFFF),
        Color(0xFFDBD0FF)
    ),
    start = Offset(0f, 0f),
    end = Offset(0f, 240f)
)

// Card frame: white rounded background with a gradient overlay and a cheer banner on top.
@Composable
private fun MatchProgressSuccessCardShell(
    content: @Composable () -> Unit
) {
    // Later background modifiers paint over earlier ones, so the gradient sits on top of the white
    // fill in the same rounded shape.
    Box(
        Modifier
            .padding(horizontal = 63.dp)
            .fillMaxWidth()
            .background(Color.White, MatchProgressSuccessCardShape)
            .background(MatchProgressSuccessCardBrush, MatchProgressSuccessCardShape)
    ) {
        // Box stacks children in order, so the banner is drawn first and the content paints over
        // it.
        ResImage(
            res = Res.drawable.tavern_cheer_background,
            modifier = Modifier
                .size(width = 166.dp, height = 90.dp)
                .align(Alignment.TopCenter),
            contentScale = ContentScale.Fit
        )
        content()
    }
}

/**
 * Avatar pair, title and description, centered in a column inside the card shell.
 */
@Composable
private fun MatchProgressSuccessContent(model: ConversationIMPageModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Overlapping avatars of the target and the sender with a cheers icon below.
        Box(modifier = Modifier.size(width = 84.dp, height = 54.dp)) {
            // The url is null when conversation or target is null. The border is applied outside
            // the clip, so it stays visible around the cropped circle.
            HeadNetImage(
                url = model.conversation?.target?.avatar,
                modifier = Modifier
                    .border(1.dp, Color(0xFF573F44), CircleShape)
                    .size(44.dp)
                    .clip(CircleShape),
                placeholder = Res.drawable.avatar_placeholder,
                contentScale = ContentScale.Crop
            )

            // Two 44dp avatars in an 84dp-wide box overlap by 4dp (44 + 44 - 84). Declared later,
            // the sender is drawn on top.
            HeadNetImage(
                url = model.conversation?.sender?.avatar,
                modifier = Modifier
                    .border(1.dp, Color(0xFF573F44), CircleShape)
                    .size(44.dp)
                    .clip(CircleShape)
                    .align(Alignment.TopEnd),
                placeholder = Res.drawable.avatar_placeholder,
                contentScale = ContentScale.Crop
            )

            // The box is 54dp tall, so this 28dp icon starts at 26dp and covers the avatars'
            // bottom 18dp.
            ResImage(
                res = Res.drawable.tavern_cherrs,
                modifier = Modifier.size(28.dp).align(Alignment.BottomCenter)
            )
        }

        Text(
            text = stringResource(Res.string.tavern_success_card_title),
            modifier = Modifier
                .padding(top = 10.dp),
            color = color333,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )

        Text(
            text = stringResource(Res.string.tavern_success_card_desc),
            modifier = Modifier
                .padding(start = 13.dp, end = 13.dp, top = 10.dp),
            color = color666,
            fontSize = 13.sp
        )
    }
}
