package business.message.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.conversation.team.TeamIMPageModel

import library.extension.noIndicationClickable
import library.widget.themeColorPurple

/**
 * Pill telling how many unread messages lie above the first screen of a team chat. It shows while
 * model.popupHistoryUnreadCount is above 0; a tap hands over to onClick, which scrolls up to them.
 */
@Composable
fun HistoryUnreadCountPopup(model: TeamIMPageModel, modifier: Modifier, onClick: () -> Unit) {
    val count = model.popupHistoryUnreadCount
    if (count <= 0) return
    Text(
        text = "${count}条新消息",
        color = themeColorPurple,
        fontSize = 13.sp,
        modifier = modifier
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp))
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp)
    )
}
