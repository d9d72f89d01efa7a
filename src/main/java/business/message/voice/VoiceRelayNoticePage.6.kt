package business.message.voice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.common.VipIcon
import imlib.model.content.notification.VoiceRelayReplyContent
import platform.navigate

/**
 * Shows the reply sender's avatar, name, VIP mark and gender/age, plus a button that runs
 * deleteCallback.
 */
@Composable
private fun ReplySenderInfoSection(
    content: VoiceRelayReplyContent,
    deleteCallback: () -> Unit
) {
    Row(
        modifier = Modifier.padding(top = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        AccountAvatar(
            account = content.sender,
            size = 50.dp,
            onClick = {
                if (content.sender?.id != null) {
                    // The `!!` relies on the id check just above. Without a sender id, tapping the
                    // avatar does nothing.
                    navigate(business.community.PersonMainPage(content.sender!!.id))
                }
            }
        )
        // 左侧信息
        Column(
            modifier = Modifier.padding(start = 12.dp, top = 4.dp, bottom = 4.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // 用户名和VIP标识
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A missing sender shows an empty name instead of failing.
                Text(
                    text = content.sender?.name ?: "",
                    color = Color(0xCCFFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
                // vipType is null when there is no sender and is passed through unchanged.
                VipIcon(
                    vipType = content.sender?.vipType,
                    modifier = Modifier
                        .height(24.dp)
                        .padding(start = 4.dp)
                )
            }
            GenderAgeSection(content.sender)

        }
        // The weighted spacer takes all leftover width, which pushes the delete button to the far
        // right of the row.
        Spacer(modifier = Modifier.width(1.dp).weight(1f))
        DeleteButton(onClick = { deleteCallback() })
    }

}
