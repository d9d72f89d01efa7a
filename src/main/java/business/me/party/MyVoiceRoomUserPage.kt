/*
 * Shows the owner's voice room users in three tabs: contribution ranking, first gift and declining
 * activity. Each pager page keeps its own list and passes loading to loadVoiceRoomUsers along with
 * the page index and paging token. A header above each list explains the ranking rule of that tab,
 * and MyVoiceRoomUser draws the rows.
 */
package business.me.party

import androidx.compose.runtime.Composable
import platform.RouteScreen
import library.widget.scaffold.Scaffold
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.user_medal
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.GiftSenderRank
import library.databox.ListDataBox
import library.extension.ColorA
import library.extension.rememberSaveableMutableStateListOf
import library.widget.image.ResImage
import library.widget.pager.TabView

/**
 * Route screen with no arguments; the content decides what to load only from the tab index.
 */
class MyVoiceRoomUserPage : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "myVoiceRoomUserPage"
    }

    @Composable
    override fun Content() {
        MyVoiceRoomUserPageContent()
    }
}

@Composable
fun MyVoiceRoomUserPageContent() {
    Scaffold(
        title = "我的用户"
    ) {
        val coroutineScope = rememberCoroutineScope()
        val items = listOf("贡献榜单", "首次送礼", "活跃下降")
        // The page count comes from the three tab names, so pages run from 0 to 2.
        val state = rememberPagerState { items.size }
        // The coroutine scope lets TabView scroll the pager when a tab is tapped, and the weight
        // modifier is given to each tab.
        TabView(items, state, coroutineScope, Modifier.fillMaxWidth(), Modifier.weight(1f))
        HorizontalPager(state, modifier = Modifier.fillMaxSize()) { page: Int ->
            val list = rememberSaveableMutableStateListOf<GiftSenderRank>()
            // The onRequest lambda is remembered with page and list as keys, so ListDataBox gets
            // the same instance across recompositions until either key changes.
            ListDataBox(
                items = list,
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxSize(),
                onRequest = remember(page, list) {
                    { token: String? -> loadVoiceRoomUsers(page, list, token) }
                },
                headerContent = {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 10.dp)
                            .fillMaxWidth()
                            .border(
                                width = 0.5.dp,
                                color = ColorA(0xFF5D23),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .background(
                                color = ColorA(0xFFE8DE),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A small medal icon of fixed size sits before the rule text.
                        ResImage(
                            res = Res.drawable.user_medal,
                            modifier = Modifier
                                .padding(end = 6.dp)
                                .size(width = 13.dp, height = 14.dp)
                        )
                        // Explains the ranking rule of the current tab
                        val value = when (page) {
                            // Page 0 is the contribution ranking and page 1 the first-gift list;
                            // every other index, which with three tabs is only page 2, gets the
                            // last text.
                            0 -> {
                                "历史对你送礼排名前200的用户"
                            }

                            1 -> {
                                "近7日第一次对你送礼的用户，根据时间倒序排名"
                            }

                            else -> {
                                "历史对你送过礼的用户中，近7日未送礼的用户"
                            }
                        }
                        Text(
                            text = value,
                            fontSize = 13.sp,
                            color = ColorA(0xFA6400)
                        )
                    }
                },
                itemContent = {
                    MyVoiceRoomUser(it, false)
                }
            )
        }
    }
}

/**
 * Renders the whole page for preview, including its header and tabs.
 */
@PreviewScreen
@Composable
private fun Preview() {
    MyVoiceRoomUserPageContent()
}
