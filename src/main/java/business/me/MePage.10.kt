package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_task_community
import and.composeapp.generated.resources.ic_task_game
import and.composeapp.generated.resources.ic_task_gift
import and.composeapp.generated.resources.ic_task_party
import and.composeapp.generated.resources.ic_task_user
import and.composeapp.generated.resources.me_page_checked
import and.composeapp.generated.resources.me_page_num_coins
import and.composeapp.generated.resources.me_page_pending
import and.composeapp.generated.resources.me_page_to_check
import and.composeapp.generated.resources.task_center_growth_reward

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Task
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.themeColorPurple

import org.jetbrains.compose.resources.stringResource

@Composable
fun TaskItem(
    task: Task,
    localStatus: Int,
    time: String,
    voiceRoomTime: String,
    pendingActionLabel: String? = null,
    claimRewardLabel: String? = null,
    useGameMissionIcon: Boolean = false,
    onClick: () -> Unit
) {

    // Any missionType not listed here falls back to the gift icon.
    val icon = when (task.missionType) {
        20, 21, 22, 29, 104, 105, 106, 107, 112 -> Res.drawable.ic_task_party
        23, 24, 25, 30, 31, 110, 113, 114 -> Res.drawable.ic_task_community
        26, 111 -> Res.drawable.ic_task_user
        // These types share the party icon unless useGameMissionIcon is set.
        32, 33, 115, 116 -> if (useGameMissionIcon) Res.drawable.ic_task_game else Res.drawable.ic_task_party
        else -> Res.drawable.ic_task_gift
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Task icon
        ResImage(icon, modifier = Modifier.padding(end = 10.dp).size(38.dp))

        // Texts
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Bottom gap is 6dp without a description, and 4dp plus the description's own 6dp with
            // one, so the reward row always sits 6dp below the text above it.
            Text(
                text = task.name,
                modifier = Modifier.padding(bottom = if (task.description.isEmpty()) 6.dp else 4.dp),
                fontSize = 14.sp,
                color = darkTextColor
            )
            if (task.description.isNotEmpty()) {
                Text(
                    text = task.description,
                    modifier = Modifier.padding(bottom = 6.dp),
                    fontSize = 12.sp,
                    color = lightTextColor
                )
            }

            // Rewards row
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Growth reward
                if (task.growthValue > 0) {
                    // The 10dp end gap is only needed when a coin reward follows.
                    Text(
                        text = stringResource(Res.string.task_center_growth_reward, task.growthValue.toInt()),
                        fontSize = 12.sp,
                        modifier = Modifier.padding(end = if (task.award > 0) 10.dp else 0.dp),
                        color = lightTextColor
                    )
                }
                // Coin reward
                if (task.award > 0) {
                    ResImage(Res.drawable.coin,modifier = Modifier.padding(end = 6.dp).size(16.dp))
                    Text(
                        text = stringResource(Res.string.me_page_num_coins, task.award.toString()),
                        fontSize = 12.sp,
                        color = lightTextColor
                    )
                } else if (task.growthValue <= 0) {
                    // When neither growth nor coins are positive, a "0 coins" entry is still shown
                    // so the reward row is never empty.
                    ResImage(Res.drawable.coin,modifier = Modifier.padding(end = 6.dp).size(16.dp))
                    Text(
                        text = stringResource(Res.string.me_page_num_coins, "0"),
                        fontSize = 12.sp,
                        color = lightTextColor
                    )
                }
            }
        }

        // Action Button
        val buttonColor = when (localStatus) {
            1 -> Color.White
            2 -> themeColorPurple
            else -> ColorA(0xC6AEFF)
        }

        // The click handler is attached for every localStatus, including the final "checked"
        // state, so onClick must cope with taps on finished tasks.
        val buttonModifier = Modifier
            .background(
                color = buttonColor,
                shape = RoundedCornerShape(36.dp)
            )
            .then(if (localStatus == 1) Modifier.border(1.dp, themeColorPurple, RoundedCornerShape(36.dp)) else Modifier)
            .noIndicationClickable(onClick = onClick)

        // Mission types 8 and 11 show the caller's time string (time or voiceRoomTime) in status 1
        // and never use pendingActionLabel; every other type falls through to the generic labels
        // below.
        val buttonText = when {
            task.missionType == 8 -> when (localStatus) {
                1 -> time
                2 -> claimRewardLabel ?: stringResource(Res.string.me_page_to_check)
                else -> stringResource(Res.string.me_page_checked)
            }
            task.missionType == 11 -> when (localStatus) {
                1 -> voiceRoomTime
                2 -> claimRewardLabel ?: stringResource(Res.string.me_page_to_check)
                else -> stringResource(Res.string.me_page_checked)
            }
            localStatus == 1 -> pendingActionLabel ?: stringResource(Res.string.me_page_pending)
            localStatus == 2 -> claimRewardLabel ?: stringResource(Res.string.me_page_to_check)
            else -> stringResource(Res.string.me_page_checked)
        }
        val textColor = if (localStatus == 1) themeColorPurple else Color.White

        Box(
            modifier = buttonModifier,
            contentAlignment = Alignment.TopStart
        ) {
            // A fixed 57dp width keeps buttons aligned across rows; longer labels wrap instead of
            // widening the button.
            Text(
                text = buttonText,
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.width(57.dp).padding(vertical = 6.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}
