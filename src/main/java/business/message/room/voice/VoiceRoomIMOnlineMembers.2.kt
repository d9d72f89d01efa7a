package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_room_microphone_on
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.RoomMember
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.WeightSpace
import library.widget.appButtonColors
import org.jetbrains.compose.resources.stringResource
import platform.widget.CircleNetImage

/**
 * One row per room member. Tapping anywhere on the row calls onClick. The name, avatar, tag and
 * badge are all optional in the data.
 */
@Composable
fun OnlineMemberItem(member: RoomMember, onClick: () -> Unit) {
    // spacedBy also puts gaps around the WeightSpace spacer. So when the spacer shrinks to zero,
    // the badge still keeps at least 14 + 14 = 28.dp from the item before it.
    Row(
        modifier = Modifier.fillMaxWidth().noIndicationClickable { onClick() },
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircleNetImage(member.member?.avatar, 36.dp)
        Text(
            text = member.member?.name.orEmpty(),
            color = color333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (member.memberRole == 2) {
            OwnerTag()
        }
        // Microphone badge for members currently on a seat, pushed to the row's end
        if (member.upSeatNumber > 0) {
            // The spacer is added only with the badge. Without a badge, the owner tag sits right
            // after the name.
            WeightSpace(1f)
            Text(
                text = stringResource(Res.string.voice_room_microphone_on),
                modifier = Modifier.roundCornerShape(appButtonColors, 4.dp).padding(4.dp, 2.dp),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        }


    }
}
