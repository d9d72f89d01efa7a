/*
 * Draws one voice-room card and its optional more menu. The card shows the cover, name, topic and
 * online count, and calls roomClick on tap. The more icon appears only when onSetTop or
 * superviseCallback is given, and opens a bottom sheet whose options come from those same two
 * callbacks. The chosen option is matched against the label constants and run through an action
 * object's execute on the IO dispatcher. That work runs in the card's remembered coroutine scope,
 * so it is cancelled if the card leaves composition.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.find_content_recommend_room_number
import and.composeapp.generated.resources.more_horizon_gray
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.widget.VoiceRoomTopic
import business.model.bean.ChatRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.WidthSpace
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.widget.NetImage

/**
 * Each label is both the shown text and the key the sheet's choice is matched on, so all six must
 * stay distinct.
 */
private const val MENU_SET_TOP = "置顶"
private const val MENU_UNSET_TOP = "取消置顶"
private const val MENU_COVER_WARN = "封面警告"
private const val MENU_NAME_WARN = "名称警告"
private const val MENU_COVER_RECOVER = "恢复封面"
private const val MENU_NAME_RECOVER = "恢复名称"

/**
 * 语音房卡片：封面、房名、话题与在线人数，点击进房。
 * onSetTop 非空时“更多”菜单提供置顶/取消置顶（结果回调 true/false）；superviseCallback 非空时提供
 * 管理员的封面/名称警告与恢复（恢复成功后回调）。两者都为空时不显示“更多”。
 */
@Composable
fun ChatRoomItem(
    textColor: Color,
    room: ChatRoom,
    onSetTop: ((Boolean) -> Unit)?,
    superviseCallback: (() -> Unit)?,
    roomClick: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .roundCornerShape(Color.White, 6.dp)
            .noIndicationClickable(onClick = roomClick)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NetImage(
            url = room.cover,
            modifier = Modifier.size(64.dp).clip(RoundedCornerShape(10.dp)),
            placeholder = Res.drawable.empty_place_holder,
            contentScale = ContentScale.Crop
        )
        // The name sits at the top and the info row is aligned to the bottom of this full-height
        // box, so both fit in the 64 dp left by the 80 dp row after 8 dp padding on each side.
        Box(Modifier.weight(1f).fillMaxHeight()) {
            Text(
                text = room.name,
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Row(
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The topic is shifted down by one before it is passed on; for example, topic 1
                // arrives as 0.
                VoiceRoomTopic(room.topic - 1, room.status)
                WidthSpace(8.dp)
                // A 1 by 9 dp grey divider separates the topic from the online count.
                Box(modifier = Modifier.size(1.dp, 9.dp).background(color999))
                WidthSpace(8.dp)
                Text(
                    text = stringResource(Res.string.find_content_recommend_room_number, room.number.toString()),
                    color = color999,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        if (onSetTop != null || superviseCallback != null) {
            ResImage(
                res = Res.drawable.more_horizon_gray,
                modifier = Modifier
                    .size(20.dp)
                    .noIndicationClickable { showChatRoomItemMoreMenu(scope, room, onSetTop, superviseCallback) }
            )
        }
    }
}

/**
 * The options are rebuilt on every open, so the menu reflects the room's state and the callbacks
 * present at that moment.
 */
private fun showChatRoomItemMoreMenu(
    scope: CoroutineScope,
    room: ChatRoom,
    onSetTop: ((Boolean) -> Unit)?,
    superviseCallback: (() -> Unit)?,
) {
    val options = buildList {
        // Only one of set and unset is offered, chosen from room.isTop when the menu opens.
        if (onSetTop != null) add(if (room.isTop) MENU_UNSET_TOP else MENU_SET_TOP)
        if (superviseCallback != null) {
            add(MENU_COVER_WARN)
            add(MENU_NAME_WARN)
            add(MENU_COVER_RECOVER)
            add(MENU_NAME_RECOVER)
        }
    }
    // The sheet returns the chosen label, and the when below maps it back to an action; a label
    // outside the six matches no branch.
    showBottomSheetDialog(options.toTypedArray()) { option ->
        scope.launch(Dispatchers.IO) {
            when (option) {
                // Set and unset receive onSetTop, which is non-null whenever those labels were
                // offered. The warn actions take no callback.
                MENU_SET_TOP -> ChatRoomItemMoreSetTop(room, onSetTop).execute()
                MENU_UNSET_TOP -> ChatRoomItemMoreUnsetTop(room, onSetTop).execute()
                MENU_COVER_WARN -> ChatRoomItemMoreCoverWarn(room).execute()
                MENU_NAME_WARN -> ChatRoomItemMoreNameWarn(room).execute()
                // The recover actions need the non-null callback, so ?.let unwraps it; these
                // labels appear only when superviseCallback is set.
                MENU_COVER_RECOVER -> superviseCallback?.let { ChatRoomItemMoreCoverRecover(room, it).execute() }
                MENU_NAME_RECOVER -> superviseCallback?.let { ChatRoomItemMoreNameRecover(room, it).execute() }
            }
        }
    }
}
