package business.me.party

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.im.WelbelioClient
import business.me.model.GiftSenderRank
import library.extension.ColorA
import library.widget.middleTextColor
import platform.widget.CircleNetImage

/**
 * One ranking row with the avatar, name, level, score and action buttons.
 */
@Composable
fun MyVoiceRoomUser(rank: GiftSenderRank, owner: Boolean) {
    Row(
        modifier = Modifier
            .padding(top = 15.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CircleNetImage(
            url = rank.account?.avatar,
            size = 45.dp
        )
        Column(
            modifier = Modifier
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A missing account or name shows as empty text instead of the string "null".
            Text(
                text = "${rank.account?.name ?: ""}",
                color = middleTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            LevelImage(rank, owner)
            // The owner flag switches the verb between 收 and 送 in front of the same score value.
            Text(
                text = "累计${if (owner) "收" else "送"}礼${rank.score}\u54a9\u5e01",
                modifier = Modifier
                    .padding(top = 4.dp),
                color = ColorA(0xFA6400),
                fontSize = 11.sp
            )
            // Keyed on rank so the lambda stays the same across recompositions. The remember(chat)
            // calls below then reuse their callbacks and are rebuilt only when rank changes.
            val chat = remember(rank) {
                { isGift: Boolean -> WelbelioClient.work { rank.chat(isGift) } }
            }
            // The owner only gets the chat action; others can also send a gift
            val operationMap = if (owner) {
                listOf(
                    "私聊" to remember(chat) { { chat(false) } },
                )
            } else {
                // List order sets the button order from left to right. Only the second entry
                // passes isGift = true.
                listOf(
                    "私聊" to remember(chat) { { chat(false) } },
                    "送礼" to remember(chat) { { chat(true) } },
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.Top
            ) {
                operationMap.forEach { item ->
                    ActionButtonItem(item.first, item.second)
                }
            }

        }
    }
}
