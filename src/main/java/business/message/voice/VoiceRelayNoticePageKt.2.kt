package business.message.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_voice_relay_send_gift_incrse_favorability
import and.composeapp.generated.resources.me_voice_relay_thumbup_your_voice
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import business.community.PersonMainPage
import imlib.model.content.notification.VoiceGiftContent
import imlib.model.content.notification.VoiceLikeContent
import library.extension.ColorA
import org.jetbrains.compose.resources.stringResource
import platform.navigate

/**
 * Header row of a voice relay notice: the sender's avatar, name and VIP badge, then one line of
 * notice text.
 */
@Composable
private fun SenderInfoSection(content: VoiceLikeContent) {
    Row(
        modifier = Modifier.padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AccountAvatar(
            account = content.sender,
            size = 50.dp,
            onClick = {
                content.sender?.id?.let {
                    navigate(PersonMainPage(it))
                }
            }
        )

        Column(
            modifier = Modifier
                .padding(vertical = 4.dp)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = content.sender?.name ?: "",
                    color = Color(0xCCFFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
                VipIcon(
                    content.sender?.vipType,
                    modifier = Modifier
                        .height(24.dp)
                        .padding(start = 4.dp)
                )
            }
            // Gift notices get a gift line built from the gift's name and price; any other like
            // content gets the thumbs-up line. A missing gift still renders, with an empty name
            // and a price of 0.
            Text(
                text = if (content is VoiceGiftContent) {
                    stringResource(
                        Res.string.me_voice_relay_send_gift_incrse_favorability,
                        content.gift?.name ?: "",
                        content.gift?.price ?: 0
                    )
                } else {
                    stringResource(
                        Res.string.me_voice_relay_thumbup_your_voice
                    )
                },
                modifier = Modifier.padding(top = 8.dp),
                color = ColorA(0xFFFFFF, 0.5f),
                fontSize = 12.sp,
            )
        }
    }
}
