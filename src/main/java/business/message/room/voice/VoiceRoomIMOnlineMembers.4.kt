package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.model.api.BaseAPI
import business.model.bean.RoomOnlineRankMember
import business.model.bean.RoomOnlineRankMemberContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe

@Composable
fun OnlineMembersList(
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    dismiss: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        val selfOnlineRankState = remember {
            mutableStateOf<RoomOnlineRankMember?>(null)
        }
        with(model) {
            ListDataBox(
                record = onlineRoomMembers,
                modifier = Modifier
                    .padding(bottom = 75.dp)
                    .padding(start = 12.dp, top = 16.dp, end = 12.dp)
                    .fillMaxSize()
                    .background(
                        color = ColorA(0x5237A4),
                        shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp),
                    ),
                fetchPage = remember(model, selfOnlineRankState) {
                    {
                        // A local copy lets the null check hold. Without a room no request is made
                        // and the list reports no more pages.
                        val room = chatRoom
                        if (room != null) {
                            BaseAPI.run {
                                val response = path("v1/rank/chat_room/list_gift_online_ranks")
                                    .addQuery("room_id", room.id)
                                    .getPage(it)
                                    .requestAsObjectResultSafe<RoomOnlineRankMemberContainer>()
                                // A failed request or a missing body ends paging, and the self row
                                // keeps its last value.
                                response?.data?.let { container ->
                                    // Self rank row is refreshed on the main thread with each loaded page
                                    withContext(Dispatchers.Main) {
                                        selfOnlineRankState.value = container.self
                                    }
                                    TokenDataBoxResult(
                                        hasMore = container.pageMore,
                                        nextPageToken = container.nextPageToken,
                                    )
                                } ?: TokenDataBoxResult.noMore
                            }
                        } else TokenDataBoxResult.noMore
                    }
                },
                each = {
                    val onClick = remember(dismiss, it, comboModel, model) {
                        Click@{
                            dismiss()
                            // dismiss runs before the account check, so a row with no account
                            // still closes the list.
                            val account = it.account ?: return@Click
                            showMemberCardDialog(account, null, comboModel, model)
                        }
                    }
                    OnlineRankMemberItem(
                        member = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(75.dp)
                            .noIndicationClickable(onClick = onClick)
                    )
                }
            )
            // Until the first page returns, an empty member fills the self row so the bottom bar
            // is always drawn.
            val selfOnlineRank = selfOnlineRankState.value ?: RoomOnlineRankMember()
            val onClick = remember(selfOnlineRankState, dismiss, model, comboModel) {
                Click@{
                    dismiss()
                    // The state is read at click time, not from the value captured at composition,
                    // so the tap uses the latest self rank. If it has not loaded or has no
                    // account, the list is dismissed and no card opens.
                    val account = (selfOnlineRankState.value ?: return@Click).account ?: return@Click
                    // Only the self row passes the user's seat; list rows pass null.
                    showMemberCardDialog(account, model.mySeat, comboModel, model)
                }
            }
            // Drawn after the list in the same Box, so it sits on top, pinned into the 75 dp the
            // list leaves free by its bottom padding.
            OnlineRankMemberItem(
                member = selfOnlineRank,
                index = 28,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(75.dp)
                    .align(Alignment.BottomStart)
                    .background(ColorA(0x7C52FC))
                    .noIndicationClickable(onClick = onClick),
            )
        }
    }
}
