package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.king_game_need_compassion
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.Progress
import library.widget.lightTextColor
import business.message.conversation.tavern.ProgressHeart
import org.jetbrains.compose.resources.stringResource

/**
 * Row of three progress hearts, one step per ten non-system messages.
 * When the step changes after the first composition, a [Progress] entry is added to the message list.
 */
@Composable
private fun RenderProgressContent(model: KingGamePageViewModel) {
    var count = model.nonSystemMessageCount
    // Integer division gives the step, so 25 messages is step 2 and 9 messages is step 0.
    val intCount = count / 10
    val isLoadComplete = remember { mutableStateOf(false) }

    LaunchedEffect(intCount) {
        // The first launch only records the initial state; later changes add a progress entry.
        if (isLoadComplete.value) {
            // Only steps 1 to 3 add an entry, matching the three hearts. A change in either
            // direction within that range adds one.
            if (intCount > 0 && intCount <= 3) {
                val progress = Progress()
                progress.number = intCount
                model.data.add(progress)
            }
        }
        // This is set after the check, so the step present at first composition is never added as
        // progress.
        isLoadComplete.value = true
    }

    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!model.isFold) {
            Text(
                stringResource(Res.string.king_game_need_compassion),
                color = lightTextColor,
                fontSize = 12.sp
            )
        }
        for (index in 0..2) {
            // Hearts after the first get a 5dp gap.
            val startPadding = if (index == 0) 0.dp else 5.dp
            ProgressHeart(
                Modifier.padding(start = startPadding).size(13.dp, 11.dp),
                intCount,
                index
            )
        }
    }
}
