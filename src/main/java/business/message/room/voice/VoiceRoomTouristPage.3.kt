package business.message.room.voice

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import business.account.model.singleton.AccountManager
import business.model.api.getVoiceRoomTouristList
import business.model.bean.Account
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.mutableStateListOf
import library.extension.orFalse
import library.widget.scaffold.Scaffold

@Composable
fun VoiceRoomTouristPageContent(id: String) {
    Scaffold(
        title = "游客列表",
    ) {
        val touristList = remember {
            mutableStateListOf(emptyList<Account>())
        }
        ListDataBox(
            list = touristList,
            modifier = Modifier.fillMaxSize(),
            onLoadPage = remember(id, touristList) {
                { pageToken ->
                    val list = getVoiceRoomTouristList(id, pageToken.orEmpty())
                    // A null or empty token means the first page or a refresh, so old items are
                    // dropped before appending.
                    if (pageToken.isNullOrEmpty()) {
                        touristList.clear()
                    }
                    // The signed-in account is excluded, so a page may add fewer items than
                    // returned; a failed call adds none.
                    touristList += list?.data?.items.orEmpty().filter {
                        it.id != AccountManager.accountId
                    }
                    // A null response reports no further pages, which stops paging.
                    TokenDataBoxResult(list?.data?.pageMore.orFalse(), list?.data?.nextPageToken)
                }
            }
        ) { account ->
            VoiceRoomTouristItem(account)
        }
    }
}

@Preview
@Composable
private fun Preview() {
    VoiceRoomTouristPageContent(id = "")
}
