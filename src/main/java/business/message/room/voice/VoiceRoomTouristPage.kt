/*
 * Shows a paged list of the visitors in one voice room and lets the user open a private chat with
 * any of them. VoiceRoomTouristPage is the route entry, and its Content hands the room id to
 * VoiceRoomTouristPageContent. That function feeds a remembered state list into ListDataBox, whose
 * request callback loads pages through getVoiceRoomTouristList, and each account is drawn by
 * touristItem. Tapping a row's chat button fetches that account's profile, gets or creates a
 * conversation with the current account, stores the profile as the "memberInfo" extra, and then
 * navigates to MemberIMPage.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.mall.getAvatarBaseMemory
import business.model.bean.Account
import business.model.bean.MemberInfo
import business.model.api.UserApi
import business.message.conversation.member.MemberIMPage
import platform.navigate
import imlib.model.bean.setExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.ColorA
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.middleTextColor
import platform.widget.CircleNetImage
import platform.RouteScreen
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.tooling.preview.Preview
import business.model.api.getVoiceRoomTouristList
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.mutableStateListOf
import library.extension.orFalse
import library.widget.scaffold.Scaffold

/**
 * Row for one visitor account, called from ListDataBox's item slot, so it needs a LazyItemScope
 * receiver.
 */
val touristItem: @Composable LazyItemScope.(Account) -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircleNetImage(it.getAvatarBaseMemory(), 45.dp)
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = it.name,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                color = middleTextColor
            )
            Row(
                modifier = Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Missing rich or charm info falls back to level 0 for both the main and small
                // level, so the tags still render.
                val richLevel = it.richInfo?.richLevel ?: 0
                val richSmallLevel = it.richInfo?.richSmallLevel ?: 0
                RichTag(richLevel, richSmallLevel)
                val charmLevel = it.charmInfo?.charmLevel ?: 0
                val charmSmallLevel = it.charmInfo?.charmSmallLevel ?: 0
                CharmTag(charmLevel, charmSmallLevel)
            }
        }
        // The click lambda is keyed on the account, so recompositions with the same account reuse
        // it.
        val click = remember(it) {
            {
                // The profile request runs on Dispatchers.IO inside the client's work block; if it
                // fails, memberInfo returns null and the conversation gets a null extra.
                WelbelioClient.work { im ->
                    val info = withContext(Dispatchers.IO) {
                        memberInfo(it)
                    }
                    val u1 = it.toMemberSync(false)
                    val u2 = AccountManager.account.toMemberSync(false)
                    // The block's own it is a different value from the row's account; only the
                    // first component of the result is kept, and its id is used for navigation.
                    val (c, _) = im.getOrCreateMemberConversationSync(u1, u2) {
                        it.setExtra("memberInfo", try {
                            // If JSON encoding throws, the exception is printed and the extra is
                            // set to null, so navigation still goes ahead.
                            info?.let { jsonUtil.encodeToString(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        })
                    }
                    // Navigation is switched back to Dispatchers.Main after the IO and
                    // conversation work finishes.
                    withContext(Dispatchers.Main) {
                        navigate(MemberIMPage(c.id))
                    }
                }
            }
        }
        Text(
            "私聊",
            modifier = Modifier
                .background(ColorA(0xf3f3f5), RoundedCornerShape(14.dp))
                .noIndicationClickable(onClick = click)
                .padding(horizontal = 11.dp, vertical = 4.dp),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/** 游客资料（会话的 memberInfo 附加信息）；请求失败时为 null。 */
private suspend fun memberInfo(account: Account): MemberInfo? =
    UserApi.getProfile(account.id)?.data?.let { profile -> MemberInfo().apply { this.profile = profile } }

/**
 * Route screen keyed by the voice room id passed to the tourist list request.
 */
class VoiceRoomTouristPage(val id: String) : RouteScreen() {

    override val route: String get() = ROUTE

    companion object {
        const val ROUTE = "voiceRoomTouristPage"
    }

    @Composable
    override fun Content() = VoiceRoomTouristPageContent(id)
}

@Composable
fun VoiceRoomTouristPageContent(id: String) {
    Scaffold(
        title = "游客列表",
    ) {
        // The list is remembered so loaded pages survive recomposition, and the request lambda is
        // rebuilt only when id or this list changes.
        val touristList = remember {
            mutableStateListOf(emptyList<Account>())
        }
        ListDataBox(
            items = touristList,
            modifier = Modifier.fillMaxSize(),
            onRequest = remember(id, touristList) {
                { pageToken ->
                    val list = getVoiceRoomTouristList(id, pageToken.orEmpty())
                    // A null or empty token marks a first load or refresh, so old items are
                    // cleared only after the new page arrives. For example, token null gives clear
                    // then page 1, and token "x" appends page 2 after it.
                    if (pageToken.isNullOrEmpty()) {
                        touristList.clear()
                    }
                    // The current account is filtered out, so a page can add fewer items than the
                    // server sent; a null response adds nothing.
                    touristList += list?.data?.items.orEmpty().filter {
                        it.id != AccountManager.accountId
                    }
                    // A null pageMore becomes false, which stops further paging.
                    TokenDataBoxResult(list?.data?.pageMore.orFalse(), list?.data?.nextPageToken)
                }
            }
        ) { account ->
            touristItem(account)
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview uses an empty room id.
    VoiceRoomTouristPageContent(id = "")
}
