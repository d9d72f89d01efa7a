/*
 * Lists the user's own voice chat rooms and sends them either to the create/edit room screen or
 * into a live room. navigateEntry loads the my_rooms data off the main thread and jumps straight
 * to CreateVoiceRoomPage with the first saved room or a new one. MyVoiceRoomPageContent does a
 * similar one-time jump once the model's backgrounds have loaded. The list shown comes from
 * MyVoiceRoomPageModel, and its data is patched in place by index when CreateVoiceRoomPage returns
 * a result or a status toggle completes. Joining goes through VoiceRoomManager.validateStart, and
 * the status, edit and create actions are refused while VoiceRoomManager.chatRoom is set.
 */
package business.message.room.voice

import androidx.compose.runtime.Composable
import business.message.room.voice.model.bean.MyVoiceRooms
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.RouteScreen
import platform.navigate
import platform.util.log
import platform.util.toast
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_close
import and.composeapp.generated.resources.common_open
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.find_content_recommend_room_number
import and.composeapp.generated.resources.ic_voice_room_plus
import and.composeapp.generated.resources.me_person_edit
import and.composeapp.generated.resources.notification_friendship_ok_text
import and.composeapp.generated.resources.voice_room_already_in_room
import and.composeapp.generated.resources.voice_room_create_text
import and.composeapp.generated.resources.voice_room_my_create_rooms
import and.composeapp.generated.resources.voice_room_my_party_room
import and.composeapp.generated.resources.voice_room_start_party
import and.composeapp.generated.resources.voice_room_title
import and.composeapp.generated.resources.voice_room_user_already_in_room
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.message.room.voice.widget.VoiceRoomTopic
import library.databox.ListDataBox
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.toArrayList
import library.widget.appButtonColors
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.widget.NetImage

/**
 * Screen entry registered under ROUTE; all UI and state live in MyVoiceRoomPageContent and its
 * view model.
 */
class MyVoiceRoomPage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        MyVoiceRoomPageContent()
    }
    companion object {
        const val ROUTE = "myVoiceRoomPage"
        /**
         * 调 `/v1/chat_room/my_rooms` 拿草稿房间 + 可用背景图列表，再直接跳到创建房间页。
         */
        suspend fun navigateEntry(preferTypeV2: String? = null, preferGameId: Int? = null) {
            // The request and JSON decoding run on the IO dispatcher, so callers can invoke this
            // from a main-thread coroutine; navigation is moved back to Main below.
            withContext(Dispatchers.IO) {
                // 调用方明确指定了玩法 → 覆盖房间的 typeV2 / game_id
                fun applyPrefer(room: ChatRoom): ChatRoom {
                    if (!preferTypeV2.isNullOrBlank()) {
                        room.typeV2 = preferTypeV2.trim()
                    }
                    if (preferGameId != null && preferGameId != 0) {
                        room.game_id = preferGameId
                    }
                    return room
                }

                val builder = BaseAPI.path("v1/chat_room/my_rooms")
                // 请求失败时记录日志并提示，按无数据处理
                val result = try {
                    HttpManager.parseResult(builder.requestAsString(false), false, null) {
                        jsonUtil.decodeFromJsonElement(MyVoiceRooms.serializer(), it)
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown before the generic Exception catch, otherwise a
                    // cancelled caller would be logged, toasted and treated as "no data" instead
                    // of stopping.
                    throw e
                } catch (e: Exception) {
                    log(e)
                    toast(e)
                    null
                }
                // A null result or null data returns from withContext, so no page is opened at
                // all.
                val data = result?.data ?: return@withContext
                val background = data.backgrounds
                // 选第一个 id 非空的房间当草稿
                val draft = data.items.firstOrNull { it.id.isNotEmpty() }
                // navigate is called on the Main dispatcher.
                withContext(Dispatchers.Main) {
                    // 没草稿时用新房间预填调用方期望的玩法; an owner's room opens with the open-room
                    // button, as MyVoiceRoomPage opens it
                    navigate(CreateVoiceRoomPage(applyPrefer(draft ?: ChatRoom()), background, autoOpen = draft != null))
                }
            }
        }
    }
}

@Composable
fun MyVoiceRoomPageContent(
    model: MyVoiceRoomPageModel = viewModel { MyVoiceRoomPageModel() }
) {
    val scope = rememberCoroutineScope()
    // Recomputed only when either count changes. For example, createdNumber 2 with max 5 gives
    // "(2/5)", and with max 0 the limit is omitted, giving "(2)".
    val createLabel = remember(model.createdNumber, model.maxCreatedNumber) {
        buildString {
            append("(")
            append(model.createdNumber)
            if (model.maxCreatedNumber > 0) {
                append("/")
                append(model.maxCreatedNumber)
            }
            append(")")
        }
    }
    // Handles the Pair sent back by CreateVoiceRoomPage under the "createVoiceRoomPage" key, where
    // the Boolean marks an edit versus a new creation.
    OnNavigationResult<Pair<ChatRoom, Boolean>>("createVoiceRoomPage") { result ->
        val (room, isEdit) = result
        if (isEdit) {
            // indexOfFirst gives -1 when no id matches, and a null list falls back to 0 checked
            // against an empty range. Either way the indices check below rejects it, so only an
            // existing slot is replaced.
            val index = model.data?.indexOfFirst { it.id == room.id } ?: 0
            val list = model.data
            if (index in (list?.indices ?: emptyList<Int>())) {
                model.data?.set(index, room)
            }
        } else {
            // A newly created room takes the place of the first placeholder row (empty id); if
            // there is none, the list is left unchanged but the room is still entered below.
            val index = model.data?.indexOfFirst { it.id.isEmpty() } ?: 0
            val list = model.data
            if (index in (list?.indices ?: emptyList<Int>())) {
                model.data?.set(index, room)
            }
            // After a creation the user is taken straight into the new room, once validateStart
            // allows it.
            VoiceRoomManager.validateStart(scope, room.id) { VoiceRoomIMPage.start(room) }
        }
    }

    // 标记是否已经处理过创建/编辑房间逻辑，防止重复触发
    var hasProcessedRoomCreation by remember { mutableStateOf(false) }

    // Re-runs when the created count or the number of backgrounds changes, which covers the model
    // finishing its load. hasProcessedRoomCreation keeps the redirect to a single navigation per
    // composition lifetime.
    LaunchedEffect(model.createdNumber, model.backgrounds.size) {
        // 只有在没有处理过的情况下才执行逻辑
        if (hasProcessedRoomCreation) return@LaunchedEffect

        // 如果背景图还没加载好，暂时不处理，等待下一次 LaunchedEffect 触发
        if (model.backgrounds.isEmpty()) return@LaunchedEffect

        // If rooms exist but data has no row with a non-empty id yet, the effect returns without
        // setting the flag, so a later key change can try again.
        if (model.createdNumber != 0) {
            // 已有房间时，打开第一个已创建的房间
            val room = model.data?.firstOrNull { it.id.isNotEmpty() }
                ?: return@LaunchedEffect
            hasProcessedRoomCreation = true
            // The true third argument matches the autoOpen flag that navigateEntry passes for an
            // existing room.
            navigate(CreateVoiceRoomPage(room, model.backgrounds.toArrayList(), true))
        } else if (model.createdNumber == 0) {
            // 没有房间时，进入创建房间
            hasProcessedRoomCreation = true
            navigate(CreateVoiceRoomPage(ChatRoom(), model.backgrounds.toArrayList()))
        }
    }

    Scaffold(
        title = stringResource(Res.string.voice_room_my_party_room),
        contentBackgroundColor = colorBg,
        contentPadding = PaddingValues(16.dp)
    ) {
        // createLabel is formatted into the heading string, e.g. "(2/5)".
        Text(
            text = stringResource(Res.string.voice_room_my_create_rooms, createLabel),
            color = color333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        HeightSpace(4.dp)
        Text(
            text = stringResource(Res.string.voice_room_start_party),
            color = color999,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium
        )

        HeightSpace(16.dp)

        // ListDataBox renders model's rows; each row is either a real room (non-empty id) or a
        // placeholder that offers creation.
        ListDataBox(
            model = model, modifier = Modifier.fillMaxWidth(),
            orientation = rememberOrientationVertical(
                verticalArrangement = Arrangement.spacedBy(16.dp)
            )
        ) { room ->
            val alreadyInRoom = stringResource(Res.string.voice_room_already_in_room)
            // An empty id marks a creation slot, which is drawn as the bordered "create" tile in
            // the else branch.
            if (room.id.isNotEmpty()) {
                ChatRoomItem(
                    room = room,
                    onClick = {
                        VoiceRoomManager.validateStart(scope, room.id) {
                            // 加入房间
                            VoiceRoomIMPage.start(room)
                        }
                    },
                    onStatusClick = {
                        if (VoiceRoomManager.chatRoom != null) {
                            // Toggling status is refused while the user is already in a voice
                            // room.
                            alreadyInRoom.toast()
                        } else {
                            // The callback receives the updated room, which replaces the row with
                            // the same id. Only when its status is 1 does the user then join it.
                            model.toggleStatus(room) {
                                val index = model.data?.indexOfFirst { it.id == room.id } ?: 0
                                val list = model.data
                                if (index in (list?.indices ?: emptyList<Int>())) {
                                    model.data?.set(index, it)
                                }
                                if (it.status == 1) {
                                    VoiceRoomManager.validateStart(scope, room.id) {
                                        // 加入房间
                                        VoiceRoomIMPage.start(it)
                                    }
                                }
                            }
                        }
                    },
                    onEditClick = {
                        if (VoiceRoomManager.chatRoom != null) {
                            alreadyInRoom.toast()
                        } else {
                            // Editing opens CreateVoiceRoomPage without the third argument; the
                            // edited room comes back through OnNavigationResult above.
                            navigate(CreateVoiceRoomPage(
                                room,
                                model.backgrounds.toArrayList()
                            ))
                        }
                    }
                )
            } else {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .border(
                            1.dp,
                            color666,
                            RoundedCornerShape(6.dp)
                        )
                        .noIndicationClickable {
                            if (VoiceRoomManager.chatRoom != null) {
                                // The create tile uses a blocking dialog rather than a toast when
                                // the user is already in a room.
                                showAlertDialog(
                                    title = null,
                                    message = Res.string.voice_room_user_already_in_room,
                                    okText = Res.string.notification_friendship_ok_text
                                )
                            } else {
                                // The placeholder room itself, with its empty id, is handed to
                                // CreateVoiceRoomPage, so the returned room fills this slot in the
                                // non-edit branch above.
                                navigate(CreateVoiceRoomPage(
                                    room,
                                    model.backgrounds.toArrayList()
                                ))
                            }
                        },
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ResImage(
                        res = Res.drawable.ic_voice_room_plus,
                        modifier = Modifier.size(20.dp)
                    )
                    Text(
                        text = stringResource(
                            Res.string.voice_room_title,
                            stringResource(Res.string.voice_room_create_text)
                        ),
                        color = color999,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

/**
 * One room card: tapping the whole row joins the room, and the two buttons on the right call back
 * for status toggle and edit.
 */
@Composable
private fun ChatRoomItem(
    room: ChatRoom,
    onClick: () -> Unit,
    onStatusClick: () -> Unit,
    onEditClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .roundCornerShape(Color.White, 6.dp)
            .noIndicationClickable(onClick = onClick)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NetImage(
            url = room.cover,
            modifier = Modifier
                .size(64.dp)
                .clip(RoundedCornerShape(10.dp)),
            placeholder = Res.drawable.empty_place_holder,
            contentScale = ContentScale.Crop
        )
        // weight(1f) lets the name and info column take all width left after the 64dp cover and
        // the button column.
        Box(Modifier.weight(1f).fillMaxHeight()) {
            Text(
                text = room.name,
                color = color333,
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
                // VoiceRoomTopic receives the topic shifted down by one, so topic 1 arrives as 0,
                // along with the room's status.
                VoiceRoomTopic(room.topic-1, room.status)
                WidthSpace(8.dp)
                // A 1×9dp divider between the topic and the member count.
                Box(
                    modifier = Modifier
                        .size(1.dp, 9.dp)
                        .background(color999)
                )
                WidthSpace(8.dp)
                Text(
                    text = stringResource(
                        Res.string.find_content_recommend_room_number,
                        room.number.toString()
                    ),
                    color = color999,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // The status button sits at the top and the edit button is aligned to the bottom of this
        // full-height box, so the two stack on the card's right edge.
        Box(
            Modifier.fillMaxHeight()
        ){
            Text(
                text = if (room.status == ChatRoom.STATUS_OPEN) stringResource(Res.string.common_close) else stringResource(
                    Res.string.common_open
                ),
                modifier = Modifier
                    .roundCornerShape(appButtonColors, 4.dp)
                    .noIndicationClickable(onClick = onStatusClick)
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                fontSize = 14.sp
            )
            Text(
                text = stringResource(Res.string.me_person_edit),
                modifier = Modifier
                    .roundCornerShape(appButtonColors, 4.dp)
                    .noIndicationClickable(onClick = onEditClick)
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .align(Alignment.BottomCenter),
                color = Color.White,
                textAlign = TextAlign.Center,
                fontSize = 14.sp
            )
        }
    }
}

@Composable
private fun Preview() {
    // Builds the model directly rather than through viewModel, so the preview does not depend on a
    // ViewModelStoreOwner.
    MyVoiceRoomPageContent(MyVoiceRoomPageModel())
}
