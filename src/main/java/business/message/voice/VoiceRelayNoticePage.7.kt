package business.message.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.delete_purple
import and.composeapp.generated.resources.gender_female_white
import and.composeapp.generated.resources.gender_male_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.getZodiacSign
import business.find.formatMillisToTime
import business.model.bean.Account
import imlib.model.content.notification.VoiceRelayReplyContent
import library.extension.noIndicationClickable
import library.extension.orZero
import library.widget.AudioPlayBar
import library.widget.image.ResImage

// This file shows part of the voice relay notice page. It holds the small
// composables that draw the sender's gender and age badge, the delete
// control, and the row that plays a voice reply with its duration.

@Composable
private fun GenderAgeSection(account: Account?) {
    Row(
        modifier = Modifier
            .padding(top = 5.dp)
            .height(16.dp)
            .background(Color(0xFFFF627D), RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Only a gender of 1 gets the male icon. Any other value, or a null account, gets the
        // female icon.
        ResImage(
            if (account?.gender == 1) Res.drawable.gender_male_white
            else Res.drawable.gender_female_white,
            modifier = Modifier.size(16.dp)
                .padding(start = 2.dp)
        )

        // A null account shows age 0. A missing birthday becomes 0 through orZero before the
        // zodiac lookup.
        Text(
            text = "${account?.age ?: 0}·${getZodiacSign(account?.birthday.orZero())}",
            color = Color(color = 0xFFFFFFFF),
            modifier = Modifier
                .padding(start = 2.dp, end = 8.dp),
            fontSize = 10.sp,
            fontWeight = FontWeight(400)
        )
    }
}


@Composable
private fun DeleteButton(
    onDelete: () -> Unit
) {
    ResImage(
        Res.drawable.delete_purple,
        modifier = Modifier.size(22.dp)
            .padding(top = 4.dp)
            .noIndicationClickable {
                onDelete()
            }
    )
}

@Composable
private fun ReplyVoicePlaySection(
    playerUrl: String,
    content: VoiceRelayReplyContent,
    current: Long,
    type: Int,
    playCallback: (String, Long) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = 15.dp)
            .size(width = 160.dp, height = 40.dp)
            .background(
                Brush.horizontalGradient(listOf(Color(0xFF49349D), Color(0xFF7B3EA4))),
                RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A type of 0 picks the reply clip. Any other value picks the merged clip, for both the
        // url and the duration.
        val url = if (type == 0) content.replyVoiceUrl else content.mergeVoiceUrl
        val duration = if (type == 0) content.replyDuration else content.mergeDuration
        // The bar animates only when the player's current url equals this row's chosen url.
        AudioPlayBar(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .size(width = 72.dp, height = 21.dp),
            isPlaying = playerUrl == url,
            barHeight = 2.dp,
            barMaxHeight = 18.dp,
            barWidth = 5.dp
        ) {
            // Hands back the url and duration of the chosen clip, so the caller plays that exact
            // clip.
            playCallback(url, duration)
        }
        // The label shows elapsed time in whole seconds while this row's clip is the one playing,
        // and the clip length otherwise. Integer division drops the remainder, so 1999 ms shows as
        // 1.
        Text(
            text = formatMillisToTime(if (url == playerUrl) current / 1000 else duration / 1000),
            modifier = Modifier.padding(end = 6.dp),
            color = Color(color = 0xFFFCFCFC),
            fontSize = 15.sp
        )
    }
}
