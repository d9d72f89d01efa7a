/*
 * Renders one ranking row from CapsuleRankData: rank, avatar, nickname, room state and score. Taps
 * go either to the account's page or, after the caller's sheet is closed, into the voice room.
 * showType only changes the unit shown after the score.
 */
package business.game.capsuleMachine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PersonMainPage
import business.message.room.voice.VoiceRoomIMPage
import library.extension.noIndicationClickable
import platform.navigate
import platform.widget.CircleNetImage

/**
 * One row of a capsule ranking: rank, avatar, nickname, a "在房间" tag when the account sits in a
 * voice room, and the score, labelled by what the ranking counts. Tapping the avatar opens the
 * account's page; tapping the tag closes the sheet and enters the room.
 */
@Composable
fun CapsuleRankList(
    data: CapsuleRankData,
    showType: RankShowType,
    onDismissSheet: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A rank of 0 or less shows a dash. Ranks 1 to 3 are pink and the rest grey, so rank 4 is
        // grey.
        Text(
            text = if (data.rank > 0) data.rank.toString() else "-",
            modifier = Modifier.width(28.dp),
            color = if (data.rank in 1..3) Color(0xFFFF73AC) else Color(0xFF666666),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // A null avatar URL is passed on as an empty string.
        CircleNetImage(
            model = data.avatarUrl ?: "",
            size = 40.dp,
            modifier = Modifier.noIndicationClickable {
                // An empty account id makes the avatar tap do nothing.
                if (data.accountId.isNotEmpty()) navigate(PersonMainPage(data.accountId))
            },
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = data.nickname,
                color = Color(0xFF333333),
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The tag needs both the flag and a non-empty room id, so a room flag without an id
            // shows nothing.
            if (data.isInRoom && data.roomId.isNotEmpty()) {
                Text(
                    text = "在房间",
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .background(Color(0xFFFF73AC), RoundedCornerShape(8.dp))
                        .padding(horizontal = 6.dp, vertical = 1.dp)
                        .noIndicationClickable {
                            // The sheet is closed first, and then the room check and entry start.
                            onDismissSheet()
                            VoiceRoomIMPage.checkAndStart(data.roomId)
                        },
                    color = Color.White,
                    fontSize = 10.sp,
                )
            }
        }
        // Draw rankings count draws, so a score of 12 reads 12抽. Both gift rankings count items,
        // so the same score reads 12个.
        Text(
            text = when (showType) {
                RankShowType.DrawRank -> "${data.score}抽"
                RankShowType.GiftRank, RankShowType.SingleGiftRank -> "${data.score}个"
            },
            color = Color(0xFF999999),
            fontSize = 13.sp,
        )
    }
}
