package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.tavern_lock
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.find.myDrawArc
import business.message.conversation.ConversationIMPageModel
import business.message.conversation.tavern.ProgressHeart
import business.message.model.Progress
import library.widget.image.ResImage
import platform.widget.HeadNetImage

@Composable
private fun RenderProgressLessThenThree(progress: Progress, model: ConversationIMPageModel) {
    // The box is 3dp taller than the 46dp ring box, so the 12dp lock at BottomCenter spans 37 to
    // 49dp and overlaps the ring's lower edge.
    Box(Modifier.size(width = 46.dp, height = 49.dp), Alignment.TopStart) {
        Box(Modifier.size(46.dp), Alignment.TopStart) {
            // The 40dp avatar centred in the 46dp box leaves a 3dp margin on each side for the
            // ring.
            HeadNetImage(
                headUrl = model.conversation?.target?.avatar,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .align(Alignment.Center),
                contentScale = ContentScale.Crop,
                placeholderId = Res.drawable.avatar_placeholder
            )
            Canvas(Modifier.fillMaxSize()) {
                val radius = size.minDimension / 2

                // Full background ring, then a 120° arc per progress step
                myDrawArc(radius, 1.dp, 90f, 360f, Color(0x990D100F))

                // Each step sweeps 120°. For example, number 2 gives 240°, and number 3 closes the
                // full circle.
                myDrawArc(radius, 1.dp, 90f, progress.number * 120f, Color(0xFFFF2170))
            }
        }

        ResImage(
            resource = Res.drawable.tavern_lock,
            modifier = Modifier.size(12.dp).align(Alignment.BottomCenter)
        )
    }

    // This Row and the Box are siblings, so the caller's layout arranges them.
    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Three 18dp hearts with 7dp gaps take 68dp of width.
        for (i in 0 until 3) {
            ProgressHeart(
                Modifier.padding(start = if (i == 0) 0.dp else 7.dp).size(18.dp, 15.dp),
                progress.number,
                i
            )
        }
    }
}
