package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.king_game_left_time
import and.composeapp.generated.resources.tavern_time
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.formatDuration
import library.widget.LightTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

@Composable
private fun RenderHeartBoxContent(model: KingGamePageViewModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Column stacks its children top-down, so the time row always sits above the progress
        // content.
        RenderTimeContent(model)
        RenderProgressContent(model)
    }
}

@Composable
private fun RenderTimeContent(model: KingGamePageViewModel) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Folded layout shows a clock icon instead of the "time left" label
        if (model.isFold()){
            // The end padding keeps the clock icon from touching the time text that follows it.
            ResImage(
                Res.drawable.tavern_time,
                Modifier.padding(end=4.dp).size(13.dp)
            )
        }else{
            Text(
                text = stringResource(Res.string.king_game_left_time),
                color = LightTextColor,
                fontSize = 12.sp,
            )
        }
        // The time value is shown in both layouts and only the prefix changes. timeLeft is divided
        // by 1000 before formatDuration, so 65000 becomes 65.
        Text(
            text = (model.timeLeft/1000).formatDuration(),
            color = LightTextColor,
            fontSize = 12.sp,
        )
    }
}
