/*
 * Defines a routed screen listing the voice rooms followed by a given account in a two-column
 * paged grid. On launch the content starts a refresh. GridDataBox then calls onRequest with a page
 * token; onRequest fetches 20 rooms through getFollowedRoom, replaces or extends the saved list,
 * and returns whether more pages exist together with the next token. Tapping a room goes through
 * VoiceRoomManager.validateStart, which opens the room page only through its callback.
 */
package business.contact

import androidx.compose.runtime.Composable

import business.model.bean.AccountDetail

import platform.RouteScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.find.ChatRoomItem
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.getFollowedRoom
import business.model.bean.ChatRoom
import library.databox.GridDataBox
import library.databox.TokenDataBoxResult
import library.databox.rememberTokenDataBoxState
import library.extension.OnLaunch
import library.extension.color333
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateListOf
import library.widget.orientation.rememberOrientationVertical
import library.widget.scaffold.Scaffold

class ContactRoomPage(
    val account: AccountDetail
) : RouteScreen() {

    companion object {
        const val ROUTE = "contactRoomPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        ContactRoomPageContent(account)
    }
}

@Composable
fun ContactRoomPageContent(account: AccountDetail) {
    val mineScope = rememberCoroutineScope()
    val rememberDataBoxState = rememberTokenDataBoxState()
    // Starts the first load once the content enters composition.
    OnLaunch {
        rememberDataBoxState.startRefreshing()
    }
    // The saveable list keeps the rooms across recreation; onRequest is its only writer.
    val rooms = rememberSaveableMutableStateListOf<ChatRoom>()
    Scaffold("语音房") {
        GridDataBox(
            items = rooms,
            cells = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            orientation = rememberOrientationVertical(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ),
            dataBoxState = rememberDataBoxState,
            contentPadding = PaddingValues(horizontal = 10.dp),
            onRequest = { nextPageToken ->
                val result = getFollowedRoom(account.id, 20, nextPageToken)
                if (nextPageToken.isNullOrEmpty()) {
                    // A null or empty token marks a first-page load, either initial or a refresh,
                    // so earlier rooms are replaced rather than duplicated.
                    rooms.clear()
                }
                val data = result?.data
                data?.transform()
                rooms.addAll(data?.items.orEmpty())
                TokenDataBoxResult(data?.pageMore.orFalse(), data?.nextPageToken)
            },
        ) { room: ChatRoom ->
            ChatRoomItem(color333, room, null, null, roomClick = {
                VoiceRoomManager.validateStart(mineScope, room.id) {
                    // Runs only inside validateStart's callback, which gets the screen's coroutine
                    // scope.
                    VoiceRoomIMPage.start(room)
                }
            })
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview renders the rooms of the account currently held by AccountManager.
    ContactRoomPageContent(AccountManager.account)
}
