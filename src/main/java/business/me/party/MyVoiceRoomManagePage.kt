/*
 * A guild manager's screen of streamer rankings, opened through the "myVoiceRoomManagePage" route.
 * An outer pager switches between the streamer list and the new-streamer list. Each outer page
 * holds a row of period chips and an inner pager, and each inner page loads its own paged ranking
 * through ListDataBox. Outer tabs and period chips both scroll their pagers through the one
 * coroutine scope created at the top. Each fetched page is filled in with the account and
 * private-chat count for every item, taken from maps in the response, before being appended to the
 * list.
 */
package business.me.party

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.size
import business.community.PersonMainPage
import business.im.WelbelioClient
import business.me.InviteStreamerPage
import business.me.LevelPrivilegePage
import business.message.room.voice.getCharmUpgradeIc
import library.widget.image.ResImage
import library.widget.lightThemeColor
import library.widget.middleTextColor
import platform.navigate
import platform.widget.CircleNetImage
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.GiftSenderRank
import business.model.api.getVoiceRoomNewStreamerList
import business.model.api.getVoiceRoomStreamerList
import kotlinx.coroutines.launch
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateListOf
import library.widget.darkTextColor
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import library.widget.themeColor
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Route screen for the manager page; guildId is passed through to the content and only reaches the
 * new-streamer request.
 */
class MyVoiceRoomManagePage(val guildId: String) : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "myVoiceRoomManagePage"
    }

    @Composable
    override fun Content() {
        MyVoiceRoomManagePageContent(guildId)
    }
}

@Composable
fun MyVoiceRoomManagePageContent(guildId: String) {
    // Shared by TabView and the period chips to run pager scrolls, which are suspend calls and
    // cannot run directly in a click handler.
    val scope = rememberCoroutineScope()

    Scaffold(
        title = "我的管理",
        actions = {
            Text(
                text = "邀请主播",
                color = darkTextColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.noIndicationClickable {
                    navigate(InviteStreamerPage())
                }
            )
        }
    ) {

        // The number of names here sets the page count of the outer pager, so adding a name adds a
        // page.
        val tab = listOf("主播榜单", "新人榜单")
        val pager1 = rememberPagerState(0) { tab.size }

        TabView(
            tabNames = tab,
            pagerState = pager1,
            scope = scope,
            modifier = Modifier.fillMaxWidth(),
        )

        HorizontalPager(
            state = pager1,
            modifier = Modifier
                .background(ColorA(0xf6f7f9))
                .padding(horizontal = 15.dp, vertical = 10.dp),
        ) { page1 ->

            val tab = if (page1 == 0) listOf("昨日", "今日", "7日", "总榜") else listOf("今日", "7日")
            // The chip list depends on the outer page, with four periods for the streamer list and
            // two for the new list, so pager2's page count follows it.
            val pager2 = rememberPagerState(0) { tab.size }

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    // Selection is read from pager2.currentPage, so the highlighted chip also
                    // follows a swipe and not only a tap.
                    tab.forEachIndexed { index, s ->
                        val selected = index == pager2.currentPage
                        val color = if (selected) themeColor else darkTextColor
                        val border = if (selected) themeColor else ColorA(0xdddddd)

                        Text(
                            text = s,
                            modifier = Modifier
                                .noIndicationClickable {
                                    // Jumps to the chip's page without animation.
                                    scope.launch { pager2.scrollToPage(index) }
                                }
                                .border(1.dp, border, RoundedCornerShape(16.dp))
                                .padding(horizontal = 12.dp, vertical = 4.dp),
                            fontSize = 13.sp,
                            color = color
                        )
                    }
                }

                HorizontalPager(
                    state = pager2,
                    modifier = Modifier.padding(top = 10.dp)
                ) { page2 ->

                    val users = rememberSaveableMutableStateListOf<GiftSenderRank>()

                    // onRequest receives a null or blank token for the first page, which clears
                    // the list so a refresh replaces the rows rather than appending to them. On
                    // the streamer list, inner page 0 (昨日) sends type 4 and pages 1 to 3 send
                    // their own index; on the new list, type is page2 + 1, so 今日 sends 1 and 7日
                    // sends 2. The rank passed to each row is its zero-based position found by
                    // indexOf.
                    ListDataBox(
                        users,
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White, RoundedCornerShape(8.dp)),
                        itemContent = { item ->

                            StarRankItem(
                                item = item,
                                modifier = Modifier.padding(10.dp),
                                rank = users.indexOf(item)
                            )

                        },
                        onRequest = { token ->
                            val data = if (page1 == 0) getVoiceRoomStreamerList(
                                type = if (page2 == 0) 4 else page2,
                                20,
                                token
                            ) else getVoiceRoomNewStreamerList(
                                id = guildId,
                                type = page2 + 1,
                                pageSize = 20,
                                pageToken = token
                            )

                            if (token.isNullOrBlank()) users.clear()

                            val items = data?.data?.items.orEmpty()
                            items.forEach { item ->
                                item.account = data?.data?.accountMap?.get(item.id)
                                // An item missing from either map keeps a null account or gets a
                                // userNum of 0. The result reports more pages only when pageMore
                                // is true, so a null response ends paging.
                                item.userNum = data?.data?.chat_user_num_map?.get(item.id) ?: 0
                            }
                            users.addAll(items)

                            TokenDataBoxResult(
                                data?.data?.pageMore.orFalse(),
                                data?.data?.nextPageToken
                            )
                        }
                    )

                }
            }
        }
    }
}

// One row of the streamer list: avatar, name, charm level, the coins received and the private
// chats, with the links to the streamer's party centre and a private chat.
@Composable
private fun StarRankItem(item: GiftSenderRank, modifier: Modifier, rank: Int) {
    Row(
        modifier = Modifier
            .padding(start = 7.dp, top = 15.dp, end = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Tapping the avatar opens the person page; without an account the id falls back to an
        // empty string.
        CircleNetImage(
            item.account?.avatar,
            45.dp,
            Modifier.noIndicationClickable {
                navigate(PersonMainPage(item.account?.id ?: ""))
            }
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.account?.name ?: "",
                color = middleTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            // With no account or charm info, the badge falls back to charm level 0. Tapping it
            // opens the level privilege page with argument 1.
            ResImage(
                res = getCharmUpgradeIc(item.account?.charmInfo?.charmLevel ?: 0),
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .size(width = 69.dp, height = 24.dp)
                    .noIndicationClickable {
                        navigate(LevelPrivilegePage(1))
                    }
            )
            // The score is joined into the text as is, with no formatting.
            Text(
                text = "收礼" + item.score + "咩币",
                color = ColorA(0xFA6400),
                fontSize = 11.sp
            )
            Text(
                text = "私聊" + item.userNum + "人",
                color = ColorA(0xFA6400),
                fontSize = 11.sp
            )
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "详情",
                modifier = Modifier
                    .padding(start = 0.dp, top = 7.dp)
                    .noIndicationClickable {
                        // The party centre gets both the id and the whole account object, which
                        // may be null.
                        navigate(PartyCenterPage(item.account?.id ?: "", item.account))
                    }
                    .border(1.dp, lightThemeColor, RoundedCornerShape(14.dp))
                    .padding(horizontal = 11.dp, vertical = 4.dp),
                color = lightThemeColor,
                fontSize = 14.sp
            )
            Text(
                text = "私聊",
                modifier = Modifier
                    .padding(start = 0.dp, top = 7.dp)
                    .noIndicationClickable {
                        // Hands the row's item to MemberConversationOpener, run inside
                        // WelbelioClient.work.
                        WelbelioClient.work { MemberConversationOpener(item).invoke(it) }
                    }
                    .border(1.dp, lightThemeColor, RoundedCornerShape(14.dp))
                    .padding(horizontal = 11.dp, vertical = 4.dp),
                color = lightThemeColor,
                fontSize = 14.sp
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Preview with an empty guild id, so any new-list request sends an empty id.
    MyVoiceRoomManagePageContent("")
}
