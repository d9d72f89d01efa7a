/*
 * Shows a voice-room search page with a title bar holding a digits-only search box, a clear button
 * and a search label. Below it is a list whose header shows rooms decoded from the
 * VOICE_ROOM_HISTORY string, followed by a second section title. A search starts from the
 * keyboard's Done action or the search label and goes through performSearch. performSearch queries
 * the room-list endpoint for one room with the typed number; if one comes back, it passes that
 * room to VoiceRoomManager.validateStart with a callback that opens VoiceRoomIMPage, and every
 * room row is entered the same way. footPrints is refilled from storage on first launch and on
 * each list request. Taps on blank space, list drags, the back icon and room entry each clear
 * focus and hide the keyboard.
 */
package business.home

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.exit
import and.composeapp.generated.resources.ic_search
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.widget.WaveRing
import business.mall.getUrlBaseMemory
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import business.model.bean.ChatRoomContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.ColorA
import library.extension.OnFirstLaunch
import library.extension.background
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.requestAsString
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.http.HttpManager
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.orientation.rememberOrientationVertical
import library.widget.scaffold.Scaffold
import library.widget.themeColorCyan
import library.widget.themeColorPurple
import library.widget.titlebar.NavigationIcon
import platform.pop
import platform.util.log
import platform.util.readString
import platform.util.toast
import platform.widget.CircleNetImage
import kotlin.coroutines.cancellation.CancellationException

/**
 * Navigation entry that wraps SearchVoiceRoomPageContent under ROUTE.
 */
class SearchVoiceRoomPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        SearchVoiceRoomPageContent()
    }

    companion object {
        const val ROUTE = "searchVoiceRoomPage"
    }
}

/**
 * Upper bound on the query length, applied after non-digits are removed.
 */
private const val SEARCH_VOICE_ROOM_MAX_INPUT_LENGTH = 10

@Composable
private fun Preview() {
    SearchVoiceRoomPageContent()
}

@Composable
fun SearchVoiceRoomPageContent() {
    val searchKey = rememberSaveableMutableStateOf("")
    val searchResults = rememberSaveableMutableStateListOf<ChatRoom>()
    val footPrints = rememberSaveableMutableStateListOf<ChatRoom>()
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Hides the keyboard as soon as the user drags the list.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Only user-input scrolls with a non-zero delta react; scrolls from other sources
                // leave focus alone.
                if (source == NestedScrollSource.UserInput && available != Offset.Zero) {
                    dismissKeyboard(focusManager, keyboardController)
                }

                // Returning Offset.Zero consumes none of the scroll, so the list still moves by
                // the full drag.
                return Offset.Zero
            }
        }
    }

    // Reads the stored history into footPrints through OnFirstLaunch, so the header can show it
    // before any pull.
    OnFirstLaunch {
        refreshHistories(footPrints)
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(
                listOf(
                    ColorA(0xD7C7FF),
                    Color(0xFFFFFFFF),
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // A transparent layer fills the page behind the Scaffold, and a tap that reaches it hides
        // the keyboard.
        Box(Modifier.matchParentSize().noIndicationClickable { dismissKeyboard(focusManager, keyboardController) })

        Scaffold(
            title = {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(15.dp))
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    ResImage(
                        Res.drawable.ic_search,
                        Modifier.padding(end = 7.dp).size(20.dp),
                        colorFilter = ColorFilter.tint(ColorA(0xBBBBBB))
                    )

                    BasicTextField(
                        value = searchKey.value,
                        onValueChange = {
                            searchKey.value = it.filter(Char::isDigit).take(SEARCH_VOICE_ROOM_MAX_INPUT_LENGTH)
                        },
                        modifier = Modifier
                            .padding(start = 2.dp, end = 5.dp)
                            .weight(1f),
                        textStyle = TextStyle(color = darkTextColor, fontSize = 14.sp),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            performSearch(coroutineScope, searchKey, focusManager, keyboardController)
                        }),
                        singleLine = true,
                        decorationBox = {
                            it()

                            // Placeholder shown while nothing has been typed
                            if (searchKey.value.isEmpty()) {
                                Text(
                                    "输入编号搜索好友/派对房",
                                    style = TextStyle(color = ColorA(0xC1C1C1), fontSize = 14.sp)
                                )
                            }
                        }
                    )

                    ResImage(
                        Res.drawable.exit,
                        Modifier.noIndicationClickable {
                            // Clearing empties only the query and leaves footPrints and the list
                            // below untouched.
                            searchKey.value = ""
                        }.size(16.dp).background(ColorA(0xBEBEBE), CircleShape).padding(1.dp),
                        colorFilter = ColorFilter.tint(ColorA(0xF2F5F6))
                    )
                }
            },
            titleBarBackgroundColor = Color.Transparent,
            contentBackgroundColor = Color.Transparent,
            navigationIcon = {
                NavigationIcon {
                    // The keyboard is hidden before pop so it is not left open when the page
                    // closes.
                    dismissKeyboard(focusManager, keyboardController)
                    pop()
                }
            },
            actions = {
                Text(
                    "搜索",
                    Modifier.noIndicationClickable {
                        performSearch(coroutineScope, searchKey, focusManager, keyboardController)
                    },
                    color = darkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        ) {
            Box(
                Modifier.fillMaxSize().noIndicationClickable { dismissKeyboard(focusManager, keyboardController) },
                contentAlignment = Alignment.TopStart
            ) {
                // ListDataBox renders searchResults as rows. Its onRequest only reloads footPrints
                // and returns TokenDataBoxResult(false, null), where the first value is the
                // more-pages flag, the same way ChatRoomPageLoader fills it.
                ListDataBox(
                    searchResults,
                    Modifier
                        .fillMaxSize()
                        .padding(horizontal = 18.dp)
                        .nestedScroll(nestedScrollConnection),
                    rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(10.dp)),
                    onRequest = {
                        refreshHistories(footPrints)
                        // The results come from the search action; a pull only reloads the footprints.
                        TokenDataBoxResult(false, null)
                    },
                    headerContent = {
                        Column(
                            Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The footprint title and rows are composed only when the history is
                            // non-empty. The second section title below is always shown.
                            if (footPrints.isNotEmpty()) {
                                Text(
                                    "派对足迹",
                                    Modifier.padding(bottom = 10.dp),
                                    color = darkTextColor,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Medium
                                )
                                Column(
                                    Modifier.padding(bottom = 14.dp).fillMaxWidth(),
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Footprint rows are built with forEach inside the header
                                    // rather than as list items, so all of them compose at once.
                                    // Each row enters its room through enterRoomFromHistory.
                                    footPrints.forEach {
                                        RoomItem(it) {
                                            enterRoomFromHistory(coroutineScope, it, focusManager, keyboardController)
                                        }
                                    }
                                }
                            }

                            Text(
                                "热门派对",
                                Modifier.padding(bottom = 10.dp),
                                color = darkTextColor,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                ) { room: ChatRoom ->
                    RoomItem(room) {
                        // Rows from searchResults are entered through enterRoomFromSearch, which
                        // takes the same steps as the history path.
                        enterRoomFromSearch(coroutineScope, room, focusManager, keyboardController)
                    }
                }
            }
        }
    }
}

/**
 * clearFocus(true) forces focus off the text field. hide() is skipped when there is no keyboard
 * controller, since the controller may be null.
 */
private fun dismissKeyboard(focusManager: FocusManager, keyboardController: SoftwareKeyboardController?) {
    focusManager.clearFocus(true)
    keyboardController?.hide()
}

private fun performSearch(
    coroutineScope: CoroutineScope,
    searchKey: MutableState<String>,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) {
    // An empty query returns here, before hiding the keyboard or sending any request.
    if (searchKey.value.isEmpty()) return

    dismissKeyboard(focusManager, keyboardController)
    // The request and decoding run on IO; only the validateStart call is switched to Main below.
    coroutineScope.launch(Dispatchers.IO) {
        val searchResult = try {
            // Uses the same list endpoint as ChatRoomPageLoader, but with page_size 1, no page
            // token and the typed number as 'no'. searchKey is read when the request is built
            // inside the coroutine, not at the moment of the tap.
            BaseAPI.path("v1/chat_room/list")
                .addQuery("page_size", 1)
                .addQuery("page_token", null)
                .addQuery("no", searchKey.value)
                .requestAsString(false)
                .let {
                    // Decodes the JSON element with ChatRoomContainer's generated serializer,
                    // giving the same result as ChatRoomContainerDecoder1.
                    HttpManager.parseResult(it, false, null) { json ->
                        jsonUtil.decodeFromJsonElement(ChatRoomContainer.serializer(), json)
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
        val data = searchResult?.data
        // transform() is applied before the first item is read, matching the step
        // ChatRoomPageLoader runs before it adds items.
        data?.transform()
        // A failed request, missing data or an empty item list each end the coroutine here without
        // navigating.
        val room = data?.items?.getOrNull(0) ?: return@launch

        withContext(Dispatchers.Main) {
            // Passes the page's coroutineScope and the room id. VoiceRoomIMPage.start appears only
            // inside the callback handed to validateStart.
            VoiceRoomManager.validateStart(coroutineScope, room.id) {
                VoiceRoomIMPage.start(room)
            }
        }
    }
}

/**
 * Key of the stored string that refreshHistories decodes as a JSON array of ChatRoom.
 */
const val VOICE_ROOM_HISTORY = "VOICE_ROOM_HISTORY"

private fun refreshHistories(footPrints: SnapshotStateList<ChatRoom>) {
    // An absent entry falls back to an empty list through orEmpty.
    val histories = readString(VOICE_ROOM_HISTORY)
        ?.let { jsonUtil.decodeFromString(ListSerializer(ChatRoom.serializer()), it) }
        .orEmpty()
        .toMutableList()

    // Clearing and then calling addAll makes footPrints match the stored list exactly, in stored
    // order and with any duplicates kept.
    footPrints.clear()
    footPrints.addAll(histories)
}

/**
 * Hides the keyboard, then hands the room id to validateStart with a callback that opens
 * VoiceRoomIMPage for this room.
 */
private fun enterRoomFromSearch(
    coroutineScope: CoroutineScope,
    room: ChatRoom,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) {
    dismissKeyboard(focusManager, keyboardController)

    VoiceRoomManager.validateStart(coroutineScope, room.id) {
        VoiceRoomIMPage.start(room)
    }
}

/**
 * Takes the same two steps as enterRoomFromSearch and is used by the footprint rows in the header.
 */
private fun enterRoomFromHistory(
    coroutineScope: CoroutineScope,
    room: ChatRoom,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) {
    dismissKeyboard(focusManager, keyboardController)

    VoiceRoomManager.validateStart(coroutineScope, room.id) {
        VoiceRoomIMPage.start(room)
    }
}

@Composable
private fun RoomItem(room: ChatRoom, onClick: () -> Unit) {
    // The box is 55 + 10 = 65dp square. WaveRing gets ringSize / 2 = 27.5dp and 27.5 + 10 =
    // 37.5dp, and the avatar gets ringSize.
    val ringSize = 55.dp
    val ringStrokeWidth = 10.dp
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(Modifier.size(ringSize + ringStrokeWidth), contentAlignment = Alignment.Center) {
            // Only a room whose status is 1 gets the ring; any other status shows the avatar
            // alone.
            if (room.status == 1) {
                WaveRing(
                    ringSize / 2,
                    ringSize / 2 + ringStrokeWidth,
                    themeColorCyan,
                    1.5.dp,
                    1250L,
                    1000L
                )
            }

            // getUrlBaseMemory receives the creator's three avatar URLs, so a room without a
            // creator passes three nulls.
            CircleNetImage(
                getUrlBaseMemory(
                    room.creator?.avatar, room.creator?.avatarSmallUrl, room.creator?.avatarStaticUrl
                ), ringSize, Modifier.border(1.dp, ColorA(0xC6C7DB), CircleShape)
            )
        }

        Column(
            Modifier
                .padding(start = 13.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A missing creator shows an empty name, and long names are cut to one line with an
            // ellipsis.
            Text(
                room.creator?.name ?: "",
                color = darkTextColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // sub_topic is shown as it is, with the same one-line ellipsis rule.
            Text(
                room.sub_topic,
                Modifier.padding(top = 8.dp),
                color = middleTextColor,
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Only this label is tappable, not the whole row. The clickable comes before the padding,
        // so the padded area is part of the tap target.
        Text(
            "进入",
            Modifier
                .background(themeColorPurple, RoundedCornerShape(13.dp))
                .noIndicationClickable { onClick() }
                .padding(horizontal = 12.dp, vertical = 5.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
