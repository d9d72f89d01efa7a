package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.king_game_match_progress0
import and.composeapp.generated.resources.king_game_match_progress1
import and.composeapp.generated.resources.king_game_match_progress2
import and.composeapp.generated.resources.king_game_match_progress3
import and.composeapp.generated.resources.king_game_match_progress4
import and.composeapp.generated.resources.tavern_cherrs
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.HtmlStyledText
import business.community.PersonMainPage
import business.message.conversation.ConversationIMPageModel
import business.message.model.Progress
import library.widget.LightTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.widget.HeadNetImage

// Target and sender avatars side by side, with the cheers badge below them.
@Composable
private fun RenderProgressEqualsThree(model: ConversationIMPageModel) {
    // Two 44dp avatars in an 84dp-wide box overlap by 4dp (44 + 44 - 84). The 28dp badge at the
    // bottom of the 54dp height covers their lower 18dp (54 - 28 = 26).
    Box(modifier = Modifier.size(84.dp, 54.dp), contentAlignment = Alignment.TopStart) {
        // The border comes before the clip, so the clip does not cut off the outline.
        HeadNetImage(
            url = model.conversation?.target?.avatar,
            modifier = Modifier
                .border(1.dp, Color(0xFF573F44), CircleShape)
                .size(44.dp)
                .clip(CircleShape),
            placeholder = Res.drawable.avatar_placeholder,
            contentScale = ContentScale.Crop,
        )
        HeadNetImage(
            url = model.conversation?.sender?.avatar,
            modifier = Modifier
                .border(1.dp, Color(0xFF573F44), CircleShape)
                .size(44.dp)
                .clip(CircleShape)
                .align(Alignment.TopEnd),
            placeholder = Res.drawable.avatar_placeholder,
            contentScale = ContentScale.Crop,
        )
        ResImage(
            res = Res.drawable.tavern_cherrs,
            modifier = Modifier.size(28.dp).align(Alignment.BottomCenter),
        )
    }
}


@Composable
private fun RenderProgressTextContent(progress: Progress, model: ConversationIMPageModel) {
    Text(
        text = getProgressTitle(progress.number),
        modifier = Modifier.padding(top = 5.dp),
        color = Color.White,
        fontSize = 13.sp,
    )
    // Only step 3 gets the progress3 text, and every other number falls back to progress4. Any
    // link in the text opens the target's profile page. If the conversation or its targetId is
    // null, that page gets an empty id.
    HtmlStyledText(
        html = if (progress.number != 3) stringResource(Res.string.king_game_match_progress4) else stringResource(Res.string.king_game_match_progress3),
        modifier = Modifier.padding(top = 4.dp),
        fontSize = 13.sp,
        color = LightTextColor,
        linkColor = Color(0xFFF02B77),
        onHandleClick = { url ->
            val id = model.conversation?.targetId ?: ""
            navigate(PersonMainPage(id))
        }
    )
    // The best-time section appears only at step 3, the same step that picks the progress3 text.
    if (progress.number == 3) {
        RenderBestTimeSection(model)
    }
}


@Composable
private fun getProgressTitle(number: Int) = when (number) {
    1 -> stringResource(Res.string.king_game_match_progress1)
    2 -> stringResource(Res.string.king_game_match_progress2)
    else -> stringResource(Res.string.king_game_match_progress0)
}
