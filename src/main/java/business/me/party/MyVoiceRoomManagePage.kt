package business.me.party

import androidx.compose.runtime.Composable
import library.widget.lightTextColor
import business.account.model.singleton.widget.AccountAvatar
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.width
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

class MyVoiceRoomManagePage(val guildId: String) : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        /**
         * Every guild uses the same route; guildId is passed through the constructor instead.
         */
        const val ROUTE = "myVoiceRoomManagePage"
    }

    @Composable
    override fun Content() {
        MyVoiceRoomManagePageContent(guildId)
    }
}

@Composable
fun MyVoiceRoomManagePageContent(guildId: String) {
    val scope = rememberCoroutineScope()

    Scaffold(
        title = "我的管理",
        actions = { }
    ) {

        val tab = listOf("主播榜单", "新人榜单")
        // The page count follows the label list, so adding a label adds an outer page; its inner
        // tabs and dateType mapping then need a new branch.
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
            // Remembered inside each outer page, so each list keeps its own inner tab, sized 4 or
            // 2 to match its labels.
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

                    // The highlight follows pager2.currentPage, so swiping the inner pager updates
                    // the chips as well as tapping them.
                    tab.forEachIndexed { index, s ->
                        val selected = index == pager2.currentPage
                        val color = if (selected) themeColor else darkTextColor
                        val border = if (selected) themeColor else ColorA(0xdddddd)

                        Text(
                            text = s,
                            modifier = Modifier
                                .noIndicationClickable {
                                    // scrollToPage is a suspend call, so it runs in the page
                                    // scope; it jumps without animation.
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

                    // Tab index to dateType: anchor list 昨日→4, 今日→1, 7日→2, 总榜→3; newcomer list
                    // 今日→1, 7日→2. A blank token means a first load, so the list is cleared before
                    // adding items; later pages append. Each inner page keeps its own saveable
                    // list.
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
                                // Streamers missing from the count map show 0; a missing account
                                // entry leaves account null.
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

// One row of the star ranking: position (from 1), avatar, name, the room's online count and the
// star score.
@Composable
private fun StarRankItem(item: GiftSenderRank, modifier: Modifier, rank: Int) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = (rank + 1).toString(),
            modifier = Modifier.width(24.dp),
            color = if (rank < 3) themeColor else lightTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        AccountAvatar(item.account, 44.dp)
        Column(Modifier.weight(1f)) {
            Text(
                text = item.account?.name.orEmpty(),
                color = darkTextColor,
                fontSize = 15.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = item.userNum.toString(),
                color = lightTextColor,
                fontSize = 12.sp
            )
        }
        Text(
            text = item.score.toString(),
            color = themeColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Preview
@Composable
private fun Preview() {
    MyVoiceRoomManagePageContent("")
}
