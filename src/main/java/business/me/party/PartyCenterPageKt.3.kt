package business.me.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.add_points
import and.composeapp.generated.resources.me_page_checked
import and.composeapp.generated.resources.me_page_pending
import and.composeapp.generated.resources.wait_to_accept
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.LevelPrivilegePage
import business.me.model.GiftSenderRank
import business.message.room.voice.getCharmUpgradeIc
import business.message.room.voice.getRichUpgradeIc
import business.model.bean.Task
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.darkTextColor
import library.widget.backgroundColor
import library.widget.lightTextColor
import library.widget.lightThemeColor
import library.widget.middleTextColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate

// With owner set the charm level icon is shown, otherwise the rich level icon.
@Composable
private fun LevelImage(rank: GiftSenderRank, owner: Boolean) {
    ResImage(
        if (owner) {
            // A missing account, charm info or level falls back to the level 0 icon.
            getCharmUpgradeIc(rank.account?.charmInfo?.charmLevel ?: 0)
        } else {
            // A missing account, rich info or level falls back to the level 0 icon.
            getRichUpgradeIc(rank.account?.richInfo?.richLevel ?: 0)
        },
        Modifier.padding(vertical = 4.dp).size(width = 69.dp, height = 24.dp)
            .noIndicationClickable {
                // The page argument follows the same owner flag as the icon: 1 when the charm icon
                // is shown, 0 for the rich icon.
                navigate(LevelPrivilegePage(if (owner) 1 else 0))
            }
    )
}

@Composable
private fun ActionButtonItem(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier.noIndicationClickable { onClick.invoke() }
            .background(backgroundColor, RoundedCornerShape(12.dp)).padding(horizontal = 10.dp, vertical = 4.dp),
        color = middleTextColor,
        fontSize = 14.sp
    )
}

@Composable
fun PartyTaskItem(task: Task, color: Color = lightThemeColor) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment
                .Start
        ) {
            Text(
                text = task.name, color = darkTextColor, fontSize = 14.sp, fontWeight = FontWeight.Medium
            )
            Text(
                text = stringResource(resource = Res.string.add_points, task.award),
                color = lightTextColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // One color drives both the badge border and its text.
        TaskStatusBadge(task.status, color)
    }
}

@Composable
private fun TaskStatusBadge(status: Int, color: Color) {
    // Any status other than 0 or 1, including unexpected values, falls through to the checked
    // text, so the badge never shows blank.
    val statusText = when (status) {
        0 -> stringResource(Res.string.wait_to_accept)
        1 -> stringResource(Res.string.me_page_pending)
        else -> stringResource(Res.string.me_page_checked)
    }
    Text(
        text = statusText, modifier = Modifier.border(
            width = 1.dp, color = color, RoundedCornerShape(12.dp)
        ).padding(horizontal = 13.dp, vertical = 5.dp), color = color, fontSize = 10.sp, fontWeight = FontWeight.Medium
    )
}
